/*
 * Stand-in for the Yandex Mobile Ads SDK's InterstitialAd, which this build does not include.
 * No ad server exists here: load reports no fill (it hands back no ad), so there is never an ad to show.
 */
package com.yandex.mobile.ads.interstitial;

import android.app.Activity;
import android.content.Context;

public interface InterstitialAd {
    static InterstitialAd load(Context context, String adUnitId) {
        return null;
    }

    void show(Activity activity);
}
