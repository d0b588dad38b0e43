package unnamed;

import android.content.Context;
import android.os.Handler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.Consumer;

public final class Network {
    public String url;
    public HashMap headers = new HashMap();
    public HashMap formData;
    public ArrayList responses;
    public Handler handler;
    public String body;
    public ParserCallback listener;

    public Network() {
    }

    public Network(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    // An HTTP GET with `headers` off the main thread; the response text ("" when the fetch fails) goes to
    // the callback on the main thread. useCache: whether the installed HTTP response cache may answer.
    public void fetch(String link, Consumer callback, boolean useCache) {
        new Thread(() -> {
            String text;
            try {
                text = HtmlSanitizer.request(link, headers, null, useCache);
            } catch (IOException e) {
                text = "";
            }
            String response = text;
            handler.post(() -> callback.accept(response));
        }).start();
    }
}
