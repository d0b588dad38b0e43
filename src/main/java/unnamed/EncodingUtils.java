package unnamed;

import java.util.HashMap;

public final class EncodingUtils {
    public static String encode(HashMap map) {
        return MapFormatter.format(map);
    }
}
