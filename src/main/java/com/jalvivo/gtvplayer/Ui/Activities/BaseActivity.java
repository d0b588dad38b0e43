/*
 * Common base for the app's activities. onCreate requests a runtime permission on Android 13 and
 * later, sets up shared prefs and starts Firebase Analytics, and finish logs a screen event.
 */
package com.jalvivo.gtvplayer.Ui.Activities;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

import unnamed.Analytics;
import unnamed.Prefs;
import unnamed.StringTable;
import unnamed.TextUtils;

public class BaseActivity extends AppCompatActivity {
    @Override
    public void finish() {
        super.finish();
        Analytics.logScreen(this, StringTable.decode(""));
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The permission is requested only when it is not yet granted, using request code 1.
            if (ContextCompat.checkSelfPermission(this, StringTable.decode("")) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{StringTable.decode("")}, 1);
            }
        }
        TextUtils.setupPrefs(new Prefs(this));
        FirebaseApp.initializeApp(this);

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // 120000 ms sets a two-minute analytics session timeout.
        firebaseAnalytics.setSessionTimeoutDuration(120000);
    }

}
