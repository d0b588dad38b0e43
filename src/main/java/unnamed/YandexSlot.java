/*
 * Holds an interstitial for one ad unit. Building the slot loads it at once, and each reload
 * replaces interstitialAd with a newly loaded one.
 */
package unnamed;

import android.app.Activity;

import com.yandex.mobile.ads.interstitial.InterstitialAd;

public final class YandexSlot {
    public InterstitialAd interstitialAd;
    public final Activity activity;
    public final String unitId;

    public YandexSlot(Activity activity, String unitId) {
        this.activity = activity;
        this.unitId = unitId;
        reload();
    }

    public void reload() {
        interstitialAd = InterstitialAd.load(activity, unitId);
    }
}
