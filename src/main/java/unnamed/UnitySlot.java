/*
 * Holds a Unity Ads placement. placementId is static, so every reload asks for the id of the
 * newest slot, and making a slot loads it at once.
 */
package unnamed;

import android.app.Activity;

import com.unity3d.ads.UnityAds;

public final class UnitySlot {
    public static String placementId;
    public final Activity activity;

    public UnitySlot(Activity activity, String unitId) {
        this.activity = activity;
        placementId = unitId;
        reload();
    }

    public void reload() {
        UnityAds.load(placementId, new UnityShowListener());
    }
}
