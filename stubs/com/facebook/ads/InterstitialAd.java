/*
 * Stand-in for the Facebook Audience Network SDK's InterstitialAd, which this build does not include.
 * No ad server exists here: loading reports no fill (the ad never loads), and show does nothing.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }
}
