/*
 * Loads an interstitial for one unit id on construction and on each reload into a static field, so
 * the last load from any instance, InterstitialSlot included, is the ad held.
 */
package unnamed;

import android.app.Activity;

import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class AdMobSlot {
    public static InterstitialAd interstitialAd;
    public final Activity activity;
    public final String unitId;

    public AdMobSlot(Activity activity, String unitId) {
        this.activity = activity;
        this.unitId = unitId;
        reload();
    }

    public void reload() {
        interstitialAd = InterstitialAd.load(activity, unitId);
    }
}
