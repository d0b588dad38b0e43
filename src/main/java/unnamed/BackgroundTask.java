/*
 * A runnable whose mode picks its work. Only mode 0 does anything, installing the HTTP response
 * cache, and other modes return at once.
 */
package unnamed;

import com.jalvivo.gtvplayer.Ui.Activities.GPlayer;

public final class BackgroundTask implements Runnable {
    public final GPlayer activity;
    public final int mode;

    public BackgroundTask(GPlayer activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                Cache.init(activity);
                break;
        }
    }
}
