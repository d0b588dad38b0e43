package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

// Fetches the text of pages for the parsers.
public final class HtmlSanitizer {
    public static String process(String url, HashMap headers) {
        try {
            return request(url, headers, null, true);
        } catch (Exception e) {
            return "";
        }
    }

    // An HTTP GET, or a form POST of `form` when it is given, with `headers`; gives the response text.
    public static String request(String url, HashMap headers, HashMap form, boolean useCache) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setUseCaches(useCache);
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        for (Object item : headers.entrySet()) {
            Map.Entry header = (Map.Entry) item;
            String name = TextUtils.asString(header.getKey());
            // A header needs a name: one whose name is blank is not sent.
            if (!name.isEmpty()) connection.setRequestProperty(name, TextUtils.asString(header.getValue()));
        }
        try {
            if (form != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                connection.getOutputStream().write(MapFormatter.format(form).getBytes("UTF-8"));
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int read; (read = in.read(buffer)) != -1; ) out.write(buffer, 0, read);
                return out.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }
}
