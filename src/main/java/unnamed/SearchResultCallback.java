/*
 * A Consumer that parses a text response as a JSON list of entries, where anything else gives an
 * empty list. It shows them under the screen's initialQuery, read when the response arrives, with
 * the freshStart flag fixed at construction. Only selector 0 acts.
 */
package unnamed;

import com.jalvivo.gtvplayer.Ui.Activities.AllLists;

import java.util.function.Consumer;

public final class SearchResultCallback implements Consumer {
    public final AllLists lists;
    public final boolean freshStart;
    public final int selector;

    public SearchResultCallback(AllLists lists, boolean freshStart, int selector) {
        this.lists = lists;
        this.freshStart = freshStart;
        this.selector = selector;
    }

    @Override
    public void accept(Object response) {
        switch (selector) {
            case 0:
                lists.onDataLoaded(lists.initialQuery, TextUtils.parseList((String) response), freshStart);
        }
    }
}
