/*
 * One Runnable reschedules itself on the handler it was given and reads the screen's progress bar
 * on each pass.
 */
package unnamed;

import android.app.AlertDialog;
import android.os.Handler;
import android.view.View;

import com.jalvivo.gtvplayer.Ui.Activities.AllLists;

// Keeps the loading dialog up while the screen is loading, checking again every half second.
public final class ShowDialogTask implements Runnable {
    public final AllLists lists;
    public final AlertDialog dialog;
    public final Handler handler;

    public ShowDialogTask(AllLists lists, AlertDialog dialog, Handler handler) {
        this.lists = lists;
        this.dialog = dialog;
        this.handler = handler;
    }

    @Override
    public void run() {
        // The loop ends here: once the screen is finishing or the progress bar is no longer
        // visible, the dialog is dismissed and nothing is reposted.
        if (lists.isFinishing() || lists.progressBar.getVisibility() != View.VISIBLE) {
            dialog.dismiss();
            return;
        }
        // The isShowing check stops later passes from calling show on a dialog that is already up.
        // Each pass then reposts itself 500 ms later.
        if (!dialog.isShowing()) dialog.show();
        handler.postDelayed(this, 500);
    }
}
