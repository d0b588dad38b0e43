/*
 * Stand-in for the Google Mobile Ads (AdMob) SDK's InterstitialAd, which this build does not include.
 * No ad server exists here: load reports no fill (it hands back no ad), so there is never an ad to show.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

public abstract class InterstitialAd {
    public static InterstitialAd load(Context context, String adUnitId) {
        return null;
    }

    public void show(Activity activity) {
    }
}
