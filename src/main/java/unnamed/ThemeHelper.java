package unnamed;

import android.graphics.Color;

import com.jalvivo.gtvplayer.Ui.Activities.AllLists;

public final class ThemeHelper {
    // The lists screen is dark: its system bars take its black.
    public static void apply(AllLists lists) {
        lists.getWindow().setStatusBarColor(Color.BLACK);
        lists.getWindow().setNavigationBarColor(Color.BLACK);
    }
}
