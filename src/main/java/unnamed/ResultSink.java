/*
 * A parser callback that passes each loaded page to the lists screen under the link the parser
 * reports, with the freshStart flag fixed at construction. Selectors 0 through 7 all take this
 * path, and any other selector drops the result.
 */
package unnamed;

import com.jalvivo.gtvplayer.Ui.Activities.AllLists;

import java.util.List;

public final class ResultSink implements ParserCallback {
    public final AllLists lists;
    public final boolean freshStart;
    public final int selector;

    public ResultSink(AllLists lists, boolean freshStart, int selector) {
        this.lists = lists;
        this.freshStart = freshStart;
        this.selector = selector;
    }

    @Override
    public void onLoaded(String link, List entries) {
        switch (selector) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                lists.onDataLoaded(link, entries, freshStart);
        }
    }
}
