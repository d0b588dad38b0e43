/*
 * Once init has stored a handler and a listener, each run posts the listener to run one second
 * later. init must come first, and the activity passed to it is not kept.
 */
package unnamed;

import android.os.Handler;

import com.jalvivo.gtvplayer.Ui.Activities.GPlayer;

public final class DelayedPoster implements Runnable {
    public Handler handler;
    public ConsentListener listener;

    public void init(Handler handler, GPlayer activity, ConsentListener listener) {
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public void run() {
        handler.postDelayed(listener, 1000);
    }
}
