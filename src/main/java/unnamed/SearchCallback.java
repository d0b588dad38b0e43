/*
 * A Consumer for a text response: selector 1 parses it as a JSON list of entries, where unreadable
 * text gives an empty list, and shows them under the stored query with freshStart true. Other
 * selectors, 0 included, ignore the response.
 */
package unnamed;

import com.jalvivo.gtvplayer.Ui.Activities.AllLists;

import java.util.function.Consumer;

public final class SearchCallback implements Consumer {
    public final int selector;
    public final AllLists lists;
    public final String query;

    public SearchCallback(int selector, AllLists lists, String query) {
        this.selector = selector;
        this.lists = lists;
        this.query = query;
    }

    @Override
    public void accept(Object response) {
        switch (selector) {
            case 1:
                lists.onDataLoaded(query, TextUtils.parseList((String) response), true);
        }
    }
}
