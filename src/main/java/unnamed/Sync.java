package unnamed;

import android.content.SharedPreferences;

import com.jalvivo.gtvplayer.Ui.Activities.AllLists;

// Keeps the lists screen in step with the app's settings: when they change, the shown list is redrawn.
public final class Sync {
    public static AllLists lists;
    public static final SharedPreferences.OnSharedPreferenceChangeListener listener = (preferences, key) -> {
        if (lists != null) lists.notifyAdapterChanged();
    };

    public static void attach(AllLists screen) {
        lists = screen;
    }

    public static void register(Prefs prefs) {
        prefs.preferences.registerOnSharedPreferenceChangeListener(listener);
    }
}
