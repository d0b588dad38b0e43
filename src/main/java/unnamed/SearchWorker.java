/*
 * The background search for selector 18. It loads the API link with the URL-encoded query appended
 * into the parser, then parses with the query and API link. The entries are posted to the main
 * thread, so the parser's callback runs there under the query. Other selectors do nothing.
 */
package unnamed;

import java.util.ArrayList;

public final class SearchWorker implements Runnable {
    public final SubscriptionParser parser;
    public final String apiUrl;
    public final String query;
    public final int selector;

    public SearchWorker(SubscriptionParser parser, String apiUrl, String query, int selector) {
        this.parser = parser;
        this.apiUrl = apiUrl;
        this.query = query;
        this.selector = selector;
    }

    @Override
    public void run() {
        switch (selector) {
            case 18:
                ParseTask.load(parser, apiUrl + TextUtils.encodeValue(query));
                ArrayList found = parser.parseWithSeparator(query, apiUrl);
                TextUtils.mainHandler.post(() -> parser.callback.onLoaded(query, found));
        }
    }
}
