package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// Finds the playable links (http or https, .m3u8, .mp4 or .ts) in a text: one entry each, numbered from
// index, each link carrying the request headers as MapFormatter writes them.
public final class ResultBuilder {
    public static final Pattern LINK = Pattern.compile(
            "https?://[^\\s\"'<>]+?\\.(?:m3u8|mp4|ts)(?:\\?[^\\s\"'<>]*)?(?=[\\s\"'<>]|$)", Pattern.CASE_INSENSITIVE);

    public ArrayList build(String content, String kind, String separator, int index, HashMap headers) {
        ArrayList entries = new ArrayList();
        String carried = headers.isEmpty() ? "" : separator + MapFormatter.format(headers);
        Matcher matcher = LINK.matcher(content);
        while (matcher.find()) {
            HashMap entry = new HashMap();
            entry.put(StringDecoder.decode(""), String.valueOf(index + entries.size() + 1));
            entry.put(StringDecoder.decode(""), kind);
            entry.put(StringDecoder.decode(""), matcher.group() + carried);
            entries.add(entry);
        }
        return entries;
    }
}
