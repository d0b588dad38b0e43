/*
 * Paints one color resource on both the window's decor view and the given view so they match.
 * uiHandler is the main-thread handler that TextUtils also shares.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import androidx.core.content.ContextCompat;

public final class WindowUtils {
    public static final Handler uiHandler = TextUtils.mainHandler;

    public static void setWindowColor(View view, Activity activity, int colorRes) {
        int color = ContextCompat.getColor(activity, colorRes);
        activity.getWindow().getDecorView().setBackgroundColor(color);
        view.setBackgroundColor(color);
    }
}
