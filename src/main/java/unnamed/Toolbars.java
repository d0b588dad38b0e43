/*
 * Wires the search box of the lists screen. allItems is the full set and items the shown subset,
 * so each filter pass starts again from allItems.
 */
package unnamed;

import androidx.appcompat.widget.SearchView;

import com.jalvivo.gtvplayer.Ui.Activities.AllLists;

import java.util.Map;

public final class Toolbars {
    // A submitted query is searched; typing narrows the shown entries to those whose name holds the text.
    public static void setup(AllLists lists) {
        lists.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                AllLists.search(lists, query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String text) {
                // Rebuilding from allItems on every change lets a shorter text widen the list
                // again. Matching ignores case, so "SP" keeps "sport", and an empty text keeps
                // every entry.
                lists.items.clear();
                for (Object entry : lists.allItems) {
                    // An entry with no name reads as "", which only an empty text matches.
                    String name = TextUtils.asString(((Map) entry).get(StringDecoder.decode("")));
                    if (name.toLowerCase().contains(text.toLowerCase())) lists.items.add(entry);
                }
                lists.updateEmptyState();
                return true;
            }
        });
    }
}
