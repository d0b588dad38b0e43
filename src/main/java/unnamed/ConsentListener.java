/*
 * Routes the player activity's launch intent into its player fragment, both when consent info
 * updates successfully and when run directly, as DelayedPoster does after a delay.
 */
package unnamed;

import com.google.android.ump.ConsentInformation;
import com.jalvivo.gtvplayer.Ui.Activities.GPlayer;

public final class ConsentListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener, Runnable {
    public final GPlayer activity;

    public ConsentListener(GPlayer activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        run();
    }

    @Override
    public void run() {
        IntentRouter.route(activity, activity.getIntent(), activity.getSupportFragmentManager());
    }
}
