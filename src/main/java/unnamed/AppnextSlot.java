/*
 * Creates an interstitial for the unit id and starts loading it at once; reload asks for another
 * ad.
 */
package unnamed;

import android.app.Activity;

import com.appnext.ads.interstitial.Interstitial;

public final class AppnextSlot {
    public final Interstitial interstitial;

    public AppnextSlot(Activity activity, String unitId) {
        interstitial = new Interstitial(activity, unitId);
        reload();
    }

    public void reload() {
        interstitial.loadAd();
    }
}
