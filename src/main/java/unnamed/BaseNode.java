package unnamed;

import org.jsoup.nodes.Element;

// The page model: a chain of thin wrappers over jsoup's elements (BaseNode, HtmlNode, HtmlElement,
// JsonObjectWrapper, JsonNode, RootNode), so that each parser reaches the same nodes under its own names.
public class BaseNode {
    public final Element element;

    public BaseNode(Element element) {
        this.element = element;
    }

    public String attribute(String key) {
        return element.attr(key);
    }

    public boolean hasAttribute(String key) {
        return element.hasAttr(key);
    }
}
