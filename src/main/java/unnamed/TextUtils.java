package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TextUtils {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static Prefs prefs;
    public final Context context;

    public TextUtils(Context context) {
        this.context = context;
    }

    public void styleSearchText(EditText input) {
        input.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        input.setSingleLine(true);
    }

    public static void setupPrefs(Prefs appPrefs) {
        prefs = appPrefs;
    }

    // Draws the screen behind the system bars and pads the root view by their size.
    public static void applyInsets(View root, Activity activity) {
        WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), false);
        ViewCompat.setOnApplyWindowInsetsListener(root, (view, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            return insets;
        });
    }

    public static String clean(CharSequence text) {
        return text == null ? "" : text.toString().trim();
    }

    public static String encodeValue(String value) {
        return Uri.encode(value);
    }

    // Grows the view from the given scale to its full size.
    public static void scale(int duration, float fromX, float fromY, View view) {
        view.setScaleX(fromX);
        view.setScaleY(fromY);
        view.animate().scaleX(1).scaleY(1).setDuration(duration).start();
    }

    // The JSON array of entry maps that the app stores and receives; anything else gives an empty list.
    public static ArrayList parseList(String json) {
        try {
            ArrayList list = new Gson().fromJson(json, new TypeToken<ArrayList<HashMap>>() {}.getType());
            return list == null ? new ArrayList() : list;
        } catch (Exception e) {
            return new ArrayList();
        }
    }

    public static String normalize(String text) {
        return text == null ? "" : text.trim();
    }

    // The first match's group 1, else the whole match, else "".
    public static String extract(String regex, String text) {
        Matcher matcher = Pattern.compile(regex).matcher(text);
        if (!matcher.find()) return "";
        return matcher.groupCount() > 0 && matcher.group(1) != null ? matcher.group(1) : matcher.group();
    }

    public static String lookup(String key, String fallback, Map map) {
        Object value = map == null ? null : map.get(key);
        return value == null ? fallback : asString(value);
    }

    // Text as it is; lists and maps as the JSON that parseList reads back.
    public static String asString(Object value) {
        if (value == null) return "";
        if (value instanceof Collection || value instanceof Map) return new Gson().toJson(value);
        return value.toString();
    }

    public static String stripAll(String text, String... parts) {
        for (String part : parts) text = text.replace(part, "");
        return text.trim();
    }

    // Scheme, host and port of a link, or "" when it has none.
    public static String baseUrl(String url) {
        Uri uri = Uri.parse(url);
        return uri.getScheme() == null || uri.getEncodedAuthority() == null ? "" : uri.getScheme() + "://" + uri.getEncodedAuthority();
    }
}
