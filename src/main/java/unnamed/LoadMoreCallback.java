/*
 * With selector 0, parses a page's response text into entries and appends them to both the shown
 * list and the full list before redrawing; other selectors ignore the response.
 */
package unnamed;

import com.jalvivo.gtvplayer.Ui.Activities.AllLists;

import java.util.ArrayList;
import java.util.function.Consumer;

public final class LoadMoreCallback implements Consumer {
    public final AllLists lists;
    public final int selector;

    public LoadMoreCallback(AllLists lists, int selector) {
        this.lists = lists;
        this.selector = selector;
    }

    // The next page's entries are added to the shown list.
    @Override
    public void accept(Object response) {
        switch (selector) {
            case 0:
                ArrayList entries = TextUtils.parseList((String) response);
                lists.items.addAll(entries);
                lists.allItems.addAll(entries);
                // Both lists grow together, so closing a search, which refills items from
                // allItems, keeps the added page.
                lists.showChannels(lists.items, true);
        }
    }
}
