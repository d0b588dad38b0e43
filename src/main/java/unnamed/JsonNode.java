package unnamed;

import org.jsoup.nodes.Document;

public class JsonNode extends JsonObjectWrapper {
    public JsonNode(Document document) {
        super(document);
    }

    public JsonObjectWrapper body() {
        return wrap(((Document) element).body());
    }
}
