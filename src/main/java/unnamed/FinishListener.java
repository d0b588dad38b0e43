/*
 * Forwards the entries, with the parser's input link, to its callback for selectors 9 and 20; any
 * other selector drops the entries.
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

public final class FinishListener implements Consumer {
    public final SubscriptionParser parser;
    public final int selector;

    public FinishListener(SubscriptionParser parser, int selector) {
        this.parser = parser;
        this.selector = selector;
    }

    @Override
    public void accept(Object entries) {
        switch (selector) {
            case 9:
            case 20:
                parser.callback.onLoaded(parser.input, (List) entries);
        }
    }
}
