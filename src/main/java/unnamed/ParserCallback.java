package unnamed;

import java.util.List;

// Where a parser hands the entries it has read from a link.
public interface ParserCallback {
    void onLoaded(String link, List entries);
}
