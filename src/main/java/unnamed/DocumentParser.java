package unnamed;

import org.jsoup.Jsoup;

public final class DocumentParser {
    public static RootNode parse(String html, String baseUri) {
        return new RootNode(Jsoup.parse(html, baseUri));
    }
}
