/*
 * Loads into the static ad shared with AdMobSlot. show displays the held ad once, clears it, and
 * loads the next one.
 */
package unnamed;

import android.app.Activity;

import com.google.android.gms.ads.interstitial.InterstitialAd;

// Network 4 shows through the AdMob interstitial that AdMobSlot holds.
public final class InterstitialSlot {
    public final Activity activity;
    public final String unitId;

    public InterstitialSlot(Activity activity, String unitId) {
        this.activity = activity;
        this.unitId = unitId;
        reload();
    }

    public void reload() {
        InterstitialAd ad = InterstitialAd.load(activity, unitId);
        // A null load leaves any ad already held in place, such as one loaded by AdMobSlot.
        if (ad != null) {
            AdMobSlot.interstitialAd = ad;
        }
    }

    public void show() {
        if (AdMobSlot.interstitialAd != null) {
            AdMobSlot.interstitialAd.show(activity);
            // An interstitial is shown once.
            AdMobSlot.interstitialAd = null;
            // Reloading after the clear gives a later show an ad, if the load returns one.
            reload();
        }
    }
}
