/*
 * Listens for Unity Ads results. A failed load only logs its message as a warning, and AdsTest
 * counts these warnings.
 */
package unnamed;

import android.util.Log;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;

public final class UnityShowListener implements IUnityAdsShowListener, IUnityAdsLoadListener {
    @Override
    public void onUnityAdsFailedToLoad(String placementId, String message) {
        Log.w(StringDecoder.decode(""), message);
    }
}
