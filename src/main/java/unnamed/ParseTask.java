/*
 * Loads a page into a SubscriptionParser, then runs the parse the selector picks: 13 parses with
 * fallback, 1 parses by kind, 7 collects entries, and any other reads subscriptions. The parser's
 * input and root change on every call.
 */
package unnamed;

import org.jsoup.Jsoup;

import java.util.concurrent.Callable;

public final class ParseTask implements Callable {
    public final int selector;
    public final SubscriptionParser parser;
    public final String link;

    public ParseTask(int selector, SubscriptionParser parser, String link) {
        this.selector = selector;
        this.parser = parser;
        this.link = link;
    }

    // The parser reads the page at the link, as its own parseSubscriptions loads one.
    public static SubscriptionParser load(SubscriptionParser parser, String link) {
        parser.input = link;
        // A failed fetch gives an empty text from process, so Jsoup parses an empty document
        // instead of throwing. The base URL from the link lets relative links resolve.
        parser.root = Jsoup.parse(HtmlSanitizer.process(link, parser.settings).trim(), TextUtils.baseUrl(link));
        return parser;
    }

    @Override
    public Object call() {
        // load runs first because each parse reads the root and input it sets.
        load(parser, link);
        switch (selector) {
            case 13:
                return parser.parseWithFallback(link);
            case 1:
                return parser.parseByKind(link);
            case 7:
                return parser.collectEntries();
            default:
                return parser.parseSubscriptions();
        }
    }
}
