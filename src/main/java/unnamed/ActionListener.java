package unnamed;

import android.content.Intent;

import androidx.appcompat.widget.SearchView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalvivo.gtvplayer.Ui.Activities.AllLists;

import java.util.Map;
import java.util.function.Consumer;

public final class ActionListener implements Consumer, SwipeRefreshLayout.OnRefreshListener, SearchView.OnCloseListener {
    public final AllLists lists;
    public final int selector;

    public ActionListener(AllLists lists, int selector) {
        this.lists = lists;
        this.selector = selector;
    }

    // An entry clicked or long-pressed.
    @Override
    public void accept(Object entry) {
        switch (selector) {
            case 0:
                // Its link opens like a query: the lists screen with it, which leads on to the player.
                lists.startActivity(new Intent(lists, AllLists.class)
                        .putExtra(StringTable.decode(""), TextUtils.asString(((Map) entry).get(StringDecoder.decode("")))));
                break;
            case 1:
                lists.items.remove(entry);
                lists.allItems.remove(entry);
                lists.channelStore.saveGroup(StringTable.decode(""), TextUtils.asString(lists.allItems));
                lists.updateEmptyState();
        }
    }

    // Pull-to-refresh: the favourites again from their store, or the last query dispatched again.
    @Override
    public void onRefresh() {
        switch (selector) {
            case 2:
                lists.setupTabs();
                break;
            case 4:
                lists.dispatchSearch(lists.lastLoadedQuery, true);
        }
    }

    // The search view closed: the full list comes back.
    @Override
    public boolean onClose() {
        switch (selector) {
            case 3:
                lists.items.clear();
                lists.items.addAll(lists.allItems);
                lists.updateEmptyState();
        }
        return false;
    }
}
