/*
 * Hands a parser's entries to its callback together with the link it read, but only for selectors
 * 7 and 14; any other selector drops the entries.
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

public final class CompleteListener implements Consumer {
    public final SubscriptionParser parser;
    public final int selector;

    public CompleteListener(SubscriptionParser parser, int selector) {
        this.parser = parser;
        this.selector = selector;
    }

    @Override
    public void accept(Object entries) {
        switch (selector) {
            case 7:
            case 14:
                parser.callback.onLoaded(parser.input, (List) entries);
        }
    }
}
