/*
 * A parser callback that shows the loaded entries under the query it was built with, not under the
 * link the parser reports, with freshStart true; only selector 0 acts.
 */
package unnamed;

import com.jalvivo.gtvplayer.Ui.Activities.AllLists;

import java.util.List;

public final class ResultCallback implements ParserCallback {
    public final AllLists lists;
    public final String query;
    public final int selector;

    public ResultCallback(AllLists lists, String query, int selector) {
        this.lists = lists;
        this.query = query;
        this.selector = selector;
    }

    @Override
    public void onLoaded(String link, List entries) {
        switch (selector) {
            case 0:
                lists.onDataLoaded(query, entries, true);
        }
    }
}
