/*
 * Keeps the screen on while the player activity's window is shown.
 */
package unnamed;

import android.view.WindowManager;

import com.jalvivo.gtvplayer.Ui.Activities.GPlayer;

public final class ActivityHelper {
    public static void setUp(GPlayer activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
