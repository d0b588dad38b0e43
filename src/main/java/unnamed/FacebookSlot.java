/*
 * Builds an interstitial for the unit id and starts loading it right away; reload requests a fresh
 * ad on the same object.
 */
package unnamed;

import android.app.Activity;

import com.facebook.ads.InterstitialAd;

public final class FacebookSlot {
    public final InterstitialAd interstitialAd;

    public FacebookSlot(Activity activity, String unitId) {
        interstitialAd = new InterstitialAd(activity, unitId);
        reload();
    }

    public void reload() {
        interstitialAd.loadAd();
    }
}
