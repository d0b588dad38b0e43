package unnamed;

import java.util.HashMap;

public final class TextTools {
    public static String textOf(Object value) {
        return TextUtils.asString(value);
    }

    public static String normalize(String text) {
        return TextUtils.normalize(text);
    }

    public static String getValue(String key, String fallback, HashMap map) {
        return TextUtils.lookup(key, fallback, map);
    }

    public static String findMatch(String regex, String text) {
        return TextUtils.extract(regex, text);
    }

    public static String extract(String text, String... parts) {
        return TextUtils.stripAll(text, parts);
    }

    public static String baseUrl(String url) {
        return TextUtils.baseUrl(url);
    }
}
