/*
 * Stand-in for the Unity Ads SDK's load listener (no ad server exists here, so loads only ever fail).
 */
package com.unity3d.ads;

public interface IUnityAdsLoadListener {
    void onUnityAdsFailedToLoad(String placementId, String message);
}
