package unnamed;

import org.jsoup.nodes.Document;

public class RootNode extends JsonNode {
    public RootNode(Document document) {
        super(document);
    }

    public String html() {
        return element.html();
    }
}
