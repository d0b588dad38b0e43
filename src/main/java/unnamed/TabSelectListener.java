/*
 * A tab listener for the lists screen: selector 0 handles a new selection, and unselecting or
 * reselecting a tab does nothing.
 */
package unnamed;

import com.google.android.material.tabs.TabLayout;
import com.jalvivo.gtvplayer.Ui.Activities.AllLists;

public final class TabSelectListener implements TabLayout.OnTabSelectedListener {
    public final AllLists lists;
    public final int selector;

    public TabSelectListener(AllLists lists, int selector) {
        this.lists = lists;
        this.selector = selector;
    }

    // The chosen tab's stored entries are shown.
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        switch (selector) {
            case 0:
                // currentTab takes the tab's id, not its position; ListsScreenTest selects
                // position 1 and expects 2.
                lists.currentTab = tab.getId();
                lists.items.clear();
                lists.allItems.clear();
                // Both lists are cleared and refilled from the JSON the channel store holds, and a
                // missing or unreadable value gives no entries. allItems then copies items, so the
                // search filter in Toolbars has the full set to narrow.
                lists.items.addAll(TextUtils.parseList(lists.channelStore.getString(StringTable.decode(""), StringTable.decode(""))));
                lists.allItems.addAll(lists.items);
                lists.showChannels(lists.items, false);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
