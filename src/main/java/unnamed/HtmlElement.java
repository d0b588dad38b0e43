package unnamed;

import org.jsoup.nodes.Element;

public class HtmlElement extends HtmlNode {
    public HtmlElement(String tag) {
        super(new Element(tag));
    }

    public HtmlElement(Element element) {
        super(element);
    }

    public static JsonObjectWrapper wrap(Element element) {
        return element == null ? null : new JsonObjectWrapper(element);
    }

    public ElementList select(String query) {
        ElementList list = new ElementList();
        for (Element found : element.select(query)) list.add(wrap(found));
        return list;
    }

    public JsonObjectWrapper selectFirst(String query) {
        return wrap(element.selectFirst(query));
    }

    public String text() {
        return element.text();
    }
}
