package unnamed;

import android.view.View;

import com.jalvivo.gtvplayer.Ui.Activities.AllLists;

public final class Dialogs {
    // Shows the progress bar, with the message as its description, until the screen shows a list or its empty text.
    public static void showProgress(AllLists lists, String message) {
        boolean shown = lists.listView.getVisibility() == View.VISIBLE || lists.noMatchesText.getVisibility() == View.VISIBLE;
        lists.progressBar.setContentDescription(message);
        lists.progressBar.setVisibility(shown ? View.GONE : View.VISIBLE);
    }
}
