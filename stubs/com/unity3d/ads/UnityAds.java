/*
 * Stand-in for the Unity Ads SDK, which this build does not include.
 * No ad server exists here: load reports no fill to its listener, and show (of an ad that never loaded) does nothing.
 */
package com.unity3d.ads;

import android.app.Activity;

public final class UnityAds {
    public static void load(String placementId, IUnityAdsLoadListener listener) {
        listener.onUnityAdsFailedToLoad(placementId, "no fill");
    }

    public static void show(Activity activity, String placementId, IUnityAdsShowListener listener) {
    }
}
