package unnamed;

import org.jsoup.nodes.Element;

public class HtmlNode extends BaseNode {
    public HtmlNode(Element element) {
        super(element);
    }

    public String attr(String key) {
        return attribute(key);
    }

    public boolean hasAttr(String key) {
        return hasAttribute(key);
    }

    public HtmlElement nextSibling() {
        return HtmlElement.wrap(element.nextElementSibling());
    }
}
