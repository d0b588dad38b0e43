package unnamed;

import org.jsoup.nodes.Element;

public class JsonObjectWrapper extends HtmlElement {
    public JsonObjectWrapper(String tag) {
        super(tag);
    }

    public JsonObjectWrapper(Element element) {
        super(element);
    }

    public ElementList selectAll(String query) {
        return select(query);
    }
}
