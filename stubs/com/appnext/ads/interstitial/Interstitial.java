/*
 * Stand-in for the Appnext SDK's Interstitial, which this build does not include.
 * No ad server exists here: loading reports no fill (the ad never loads).
 */
package com.appnext.ads.interstitial;

import android.content.Context;

public class Interstitial {
    public Interstitial(Context context, String placementId) {
    }

    public void loadAd() {
    }
}
