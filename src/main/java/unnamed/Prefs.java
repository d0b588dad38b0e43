package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

// The app's settings. Every key is a hidden string, so one key may hold values of several types:
// reads take what is stored without failing on its type.
public final class Prefs {
    public final SharedPreferences preferences;

    public Prefs(Context context) {
        this(context, context.getPackageName() + "_preferences");
    }

    public Prefs(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key, String fallback) {
        Object value = preferences.getAll().get(key);
        return value == null ? fallback : String.valueOf(value);
    }

    public int getInt(String key, int fallback) {
        Object value = preferences.getAll().get(key);
        if (value instanceof Number) return ((Number) value).intValue();
        try {
            return Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public void putInt(int value, String key) {
        preferences.edit().putInt(key, value).apply();
    }

    public void saveGroup(String name, String value) {
        preferences.edit().putString(name, value).apply();
    }
}
