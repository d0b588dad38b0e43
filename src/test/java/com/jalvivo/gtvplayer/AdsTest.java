/*
 * Robolectric tests of the ad rotation AllLists runs at start. Each start writes the ad settings
 * JSON, marks the AdMob slot with a known object and sets showAdOnStart. It then builds the
 * screen, which must clear that flag, and returns the banner's visibility. The stored next network
 * and the count of Unity no-fill warnings show which networks were asked.
 */
package com.jalvivo.gtvplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.jalvivo.gtvplayer.Ui.Activities.AllLists;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import unnamed.AdMobSlot;
import unnamed.Prefs;
import unnamed.StringTable;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final Prefs prefs = new Prefs(RuntimeEnvironment.getApplication());
    private final Prefs adSettings = new Prefs(RuntimeEnvironment.getApplication(), StringTable.decode(""));
    // AdMob's slot replaces it when made (the stand-in's load gives null).
    private final InterstitialAd unasked = new InterstitialAd() {};

    private int start(String settings) {
        adSettings.saveGroup(StringTable.decode(""), settings);
        // Resetting the AdMob slot before each start lets a test tell whether that start made a
        // new one.
        AdMobSlot.interstitialAd = unasked;
        AllLists.showAdOnStart = true;
        // Clearing the log makes each Unity count cover this start only.
        ShadowLog.clear();
        AllLists lists = Robolectric.buildActivity(AllLists.class).setup().get();
        assertFalse(AllLists.showAdOnStart);
        return lists.findViewById(R.id.all_lists_ad_view).getVisibility();
    }

    private Object stored() {
        return prefs.preferences.getAll().get(StringTable.decode(""));
    }

    // Unity's no-fill answers: one when its slot loads, one more when AllLists shows Unity and loads again.
    private long unityAsked() {
        return ShadowLog.getLogs().stream().filter(log -> log.type == Log.WARN && "no fill".equals(log.msg)).count();
    }

    @Test
    public void rotationShowsTheTurnAndStoresTheNextNetwork() {
        // With order [1,3,5] and nothing stored yet, the banner shows and 3 is stored as the next
        // network.
        assertEquals(View.VISIBLE, start("{\"\":[1,3,5]}"));
        assertEquals(2, unityAsked());
        assertEquals(3, stored());
        // The default network (0: the order is no int) gets its slot too.
        assertNull(AdMobSlot.interstitialAd);
        // The second start picks up the stored 3 and stores 5, and only the Unity slot's own load
        // warns this time.
        start("{\"\":[1,3,5]}");
        assertEquals(1, unityAsked());
        assertEquals(5, stored());
        // The last network of the order is followed by the first.
        start("{\"\":[1,3,5]}");
        assertEquals(1, stored());
    }

    @Test
    public void emptyOrderShowsTheDefaultNetworkAndStoresNothing() {
        // An order that is a single number, not an array, counts as empty: the banner still shows
        // and Unity is asked, but no next network is stored.
        assertEquals(View.VISIBLE, start("{\"\":1}"));
        assertEquals(2, unityAsked());
        assertNull(stored());
    }

    @Test
    public void disabledAdsAskNoNetworkAndHideTheBanner() {
        // A true value turns ads off: the banner is hidden, Unity is never loaded, the AdMob slot
        // keeps the marker object and nothing is stored.
        assertEquals(View.GONE, start("{\"\":true}"));
        assertEquals(0, unityAsked());
        assertSame(unasked, AdMobSlot.interstitialAd);
        assertNull(stored());
    }
}
