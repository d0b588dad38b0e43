package unnamed;

import java.io.IOException;
import java.util.ArrayList;

public final class FetchTask implements Runnable {
    public final int selector;
    public final Network request;
    public final String link;

    public FetchTask(int selector, Network request, String link) {
        this.selector = selector;
        this.request = request;
        this.link = link;
    }

    // The request for the link: a form POST of formData when it has fields, else a GET. The entries of
    // the response go to the listener through the handler.
    @Override
    public void run() {
        switch (selector) {
            case 15:
                request.url = link;
                try {
                    request.body = HtmlSanitizer.request(link, request.headers,
                            request.formData.isEmpty() ? null : request.formData, false);
                } catch (IOException e) {
                    request.body = "";
                }
                request.responses.add(request.body);
                ArrayList entries = TextUtils.parseList(request.body);
                request.handler.post(() -> request.listener.onLoaded(link, entries));
        }
    }
}
