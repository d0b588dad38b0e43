/*
 * A Runnable that redraws the lists screen with its current items, passing replaceAll on to
 * showChannels; only selector 0 does anything.
 */
package unnamed;

import com.jalvivo.gtvplayer.Ui.Activities.AllLists;

public final class RefreshTask implements Runnable {
    public final AllLists lists;
    public final boolean replaceAll;
    public final int selector;

    public RefreshTask(AllLists lists, boolean replaceAll, int selector) {
        this.lists = lists;
        this.replaceAll = replaceAll;
        this.selector = selector;
    }

    @Override
    public void run() {
        switch (selector) {
            case 0:
                lists.showChannels(lists.items, replaceAll);
        }
    }
}
