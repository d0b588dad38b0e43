package unnamed;

import java.net.URLDecoder;
import java.util.HashMap;

// A link's query parameters (the part after '?', or the whole text when it has none) as a map.
public final class MetaParser {
    public static HashMap parse(String link) {
        HashMap map = new HashMap();
        String query = link.substring(link.indexOf('?') + 1);
        int hash = query.indexOf('#');
        for (String pair : (hash == -1 ? query : query.substring(0, hash)).split("&")) {
            int equals = pair.indexOf('=');
            if (equals != -1) {
                try {
                    map.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
                            URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                } catch (Exception ignored) {
                }
            }
        }
        return map;
    }
}
