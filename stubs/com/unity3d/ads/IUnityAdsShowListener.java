/*
 * Stand-in for the Unity Ads SDK's show listener (no ad server exists here, so no ad is ever shown or reported).
 */
package com.unity3d.ads;

public interface IUnityAdsShowListener {
}
