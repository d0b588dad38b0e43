/*
 * Plays the intent's data link in the activity's player fragment. It reuses the fragment found
 * under its tag, or else adds a new one that receives the link as an argument.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.jalvivo.gtvplayer.R;
import com.jalvivo.gtvplayer.Ui.Activities.GPlayer;

public final class IntentRouter {
    public static void route(GPlayer activity, Intent intent, FragmentManager manager) {
        // A delayed route may arrive after the activity is gone.
        if (activity.isDestroyed()) {
            return;
        }
        // An intent without data gives an empty link rather than null.
        String link = intent.getDataString() != null ? intent.getDataString() : "";
        Fragment fragment = manager.findFragmentByTag(StringDecoder.decode("ID8O\n"));
        // instanceof is false for null, so a missing fragment leads to a new one.
        if (fragment instanceof PlayerFragment) {
            ((PlayerFragment) fragment).play(link);
            return;
        }
        PlayerFragment player = new PlayerFragment();
        Bundle arguments = new Bundle();
        arguments.putString(StringDecoder.decode(""), link);
        player.setArguments(arguments);
        // Replaces whatever the main container holds. commitNow runs synchronously, and
        // AllowingStateLoss lets the commit go through even after state was saved, as can happen
        // with a delayed route.
        manager.beginTransaction().replace(R.id.main, player, StringDecoder.decode("ID8O\n")).commitNowAllowingStateLoss();
    }
}
