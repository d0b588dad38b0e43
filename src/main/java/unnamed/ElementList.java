package unnamed;

public class ElementList extends HtmlElements {
}
