package unnamed;

import java.util.HashMap;
import java.util.Map;

// Writes a map as a query string (k=v&k=v, each part URL-encoded); MetaParser reads it back.
public final class MapFormatter {
    public static String format(HashMap map) {
        StringBuilder query = new StringBuilder();
        for (Object item : map.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            if (query.length() > 0) query.append('&');
            query.append(TextUtils.encodeValue(TextUtils.asString(entry.getKey())))
                    .append('=').append(TextUtils.encodeValue(TextUtils.asString(entry.getValue())));
        }
        return query.toString();
    }
}
