/*
 * A callable whose selector picks the loader and the parse. Selector 0 loads a SubscriptionParser
 * through ParseTask.load and parses by kind, 23 loads a SuggestionLoader and builds results, and
 * any other collects its items.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class LoadTask implements Callable {
    public final int selector;
    public final Object parser;
    public final String link;

    public LoadTask(int selector, Object parser, String link) {
        this.selector = selector;
        this.parser = parser;
        this.link = link;
    }

    // The loader reads the page at the link through its own createDocument.
    public static SuggestionLoader load(SuggestionLoader loader, String link) {
        // The query is stored before createDocument runs, and the same loader is returned so that
        // calls can chain.
        loader.query = link;
        loader.document = loader.createDocument();
        return loader;
    }

    @Override
    public Object call() {
        switch (selector) {
            case 0:
                return ParseTask.load((SubscriptionParser) parser, link).parseByKind(link);
            case 23:
                return load((SuggestionLoader) parser, link).buildResults(link);
            default:
                return load((SuggestionLoader) parser, link).collectItems();
        }
    }
}
