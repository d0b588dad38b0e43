/*
 * A click handler for the buttons of the lists screen, chosen by selector. 0 closes the screen, 1
 * toggles the search view, and 2 and 3 run ActionListener's refresh with modes 2 and 4.
 */
package unnamed;

import android.view.View;

import com.jalvivo.gtvplayer.R;
import com.jalvivo.gtvplayer.Ui.Activities.AllLists;

public final class ViewClickListener implements View.OnClickListener {
    public final AllLists lists;
    public final int selector;

    public ViewClickListener(AllLists lists, int selector) {
        this.lists = lists;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        switch (selector) {
            case 0:
                lists.finish();
                // Each break keeps a case from falling through into the next button's action.
                break;
            case 1:
                // The search toggle: Close while the search view is open, Search while it is shut.
                boolean open = lists.searchView.getVisibility() != View.VISIBLE;
                lists.searchView.setVisibility(open ? View.VISIBLE : View.GONE);
                lists.searchToggleButton.setImageResource(open ? R.drawable.close : R.drawable.search);
                // Clearing the query on close sends an empty text to the query listener, which
                // refills the list with every entry, as ListsScreenTest checks.
                if (!open) lists.searchView.setQuery("", false);
                break;
            case 2:
                new ActionListener(lists, 2).onRefresh();
                break;
            case 3:
                new ActionListener(lists, 4).onRefresh();
        }
    }
}
