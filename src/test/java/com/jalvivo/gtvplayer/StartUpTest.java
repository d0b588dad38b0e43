package com.jalvivo.gtvplayer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import com.google.android.gms.common.GooglePlayServicesUtilLight;
import com.jalvivo.gtvplayer.Ui.Activities.AllLists;
import com.jalvivo.gtvplayer.Ui.Activities.GPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import unnamed.StringTable;

// Firebase is observed through its own log lines. A config of its own gives this class its own Robolectric sandbox:
// Play services caches its meta-data check and FA its client for the whole sandbox, and other tests' screens made
// them without the meta-data below.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.google.firebase.analytics")
public class StartUpTest {
    @Before
    public void letMeasurementStart() {
        // What a Gradle build merges in from Play services; without it FA's start-up fails and drops every event.
        Application app = RuntimeEnvironment.getApplication();
        ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        info.metaData = new Bundle();
        info.metaData.putInt("com.google.android.gms.version", GooglePlayServicesUtilLight.GOOGLE_PLAY_SERVICES_VERSION_CODE);
    }

    private static boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.startsWith(message));
    }

    @Test
    public void eitherScreenAsksThePermissionAndStartsFirebase() {
        for (Class<? extends Activity> screen : List.of(AllLists.class, GPlayer.class)) {
            ShadowLog.clear();
            PermissionsRequest request = shadowOf(Robolectric.buildActivity(screen).setup().get()).getLastRequestedPermission();
            assertArrayEquals(new String[]{StringTable.decode("")}, request.requestedPermissions);
            assertEquals(1, request.requestCode);
            // FirebaseApp.initializeApp finds no options (no google-services config) and gives null.
            assertTrue(logged("FirebaseApp", "Default FirebaseApp failed to initialize because no default options"));
        }
    }

    @Test
    public void finishingSendsTheScreenView() throws Exception {
        GPlayer player = Robolectric.buildActivity(GPlayer.class).setup().get();
        ShadowLog.clear();
        player.finish();
        // The screen name is the hidden "": FA takes the screen_view event and rejects the empty name.
        assertTrue(LocalServer.await(() -> logged("FA", "Invalid screen name length for screen view. Length: 0")));
    }
}
