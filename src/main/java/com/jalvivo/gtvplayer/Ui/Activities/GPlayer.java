/*
 * Hosts the player screen. On creation it sets a black window colour, starts a background task off
 * the main thread, requests a consent-information update, and posts a delayed task to the UI
 * handler. Later intents become the activity's current intent and are routed to fragments through
 * the support fragment manager. Picture-in-picture changes go to the player fragment found by tag:
 * entering hides its player view's controller (hideController), and leaving shows it (showController).
 */
package com.jalvivo.gtvplayer.Ui.Activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.media3.ui.PlayerView;

import com.jalvivo.gtvplayer.R;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import unnamed.BackgroundTask;
import unnamed.ActivityHelper;
import unnamed.ConsentListener;
import unnamed.DelayedPoster;
import unnamed.ErrorCallback;
import unnamed.IntentRouter;
import unnamed.PlayerFragment;
import unnamed.StringDecoder;
import unnamed.WindowUtils;

public class GPlayer extends BaseActivity {

    /**
     * Handler on the main looper, handed to the DelayedPoster together with a ConsentListener.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Stays null until onCreate fetches it.
     */
    public ConsentInformation consentInformation;
    public AlertDialog loadingDialog;


    public static final int INITIAL_STATE = 0;
    public boolean autoPlay = true;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.setUp(this);
        setContentView(R.layout.frags);
        final View content = findViewById(R.id.main);
        WindowUtils.setWindowColor(content,this,R.color.black);
        loadingDialog = new AlertDialog.Builder(this).create();
        // Runs on its own thread so the work does not hold up onCreate.
        new Thread(new BackgroundTask(this,0)).start();
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        // This ConsentListener is a separate instance from the one given to the poster below.
        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                new ConsentListener(this),
                new ErrorCallback(13)
        );
        DelayedPoster poster = new DelayedPoster();
        ConsentListener listener = new ConsentListener(this);
        poster.init(mainHandler, this, listener);
        WindowUtils.uiHandler.post(poster);

    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent means later getIntent calls return this one, not the
        // launching intent.
        super.setIntent(intent);
        IntentRouter.route(this,intent, getSupportFragmentManager());
    }

    @Override
    public final void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(StringDecoder.decode("ID8O\n"));
        // instanceof is also false when no fragment has the tag, so a null lookup is skipped.
        if (fragment instanceof PlayerFragment) {
            PlayerView playerView = ((PlayerFragment) fragment).playerView;
            if (playerView != null) {
                if (isInPictureInPictureMode) {
                    // With no controller attached, hideController hides nothing.
                    playerView.hideController();
                } else {
                    playerView.showController();
                }
            }
        }
    }

}
