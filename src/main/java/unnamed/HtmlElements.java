package unnamed;

import java.util.ArrayList;

public class HtmlElements extends ArrayList {
    public Object first() {
        return isEmpty() ? null : get(0);
    }
}
