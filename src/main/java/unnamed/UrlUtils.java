/*
 * Resolves link against base the way java.net.URL does; a malformed base or link gives link back
 * unchanged.
 */
package unnamed;

import java.net.URL;

public final class UrlUtils {
    public static String resolve(String base, String link) {
        try {
            return new URL(new URL(base), link).toString();
        } catch (Exception e) {
            return link;
        }
    }
}
