/*
 * Passes loaded entries to the callback of whichever loader it holds. Selector 1 treats it as a
 * SubscriptionParser and reports its input link; selectors 4 and 20 treat it as a SuggestionLoader
 * and report its query.
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

public final class DoneListener implements Consumer {
    public final Object parser;
    public final int selector;

    public DoneListener(Object parser, int selector) {
        this.parser = parser;
        this.selector = selector;
    }

    @Override
    public void accept(Object entries) {
        switch (selector) {
            case 1:
                // The cast throws ClassCastException when the parser and the selector do not
                // match.
                SubscriptionParser subscriptions = (SubscriptionParser) parser;
                subscriptions.callback.onLoaded(subscriptions.input, (List) entries);
                break;
            case 4:
            case 20:
                SuggestionLoader loader = (SuggestionLoader) parser;
                loader.callback.onLoaded(loader.query, (List) entries);
        }
    }
}
