package unnamed;

import java.io.IOException;
import java.util.HashMap;

// Sends a form to a link: render posts the given fields, with params as headers, and gives the response text.
public final class TemplateEngine {
    public final String url;
    public HashMap params;

    public TemplateEngine(String url, HashMap params) {
        this.url = url;
        this.params = params;
    }

    public String render(HashMap fields) throws IOException {
        return HtmlSanitizer.request(url, params, fields, false);
    }
}
