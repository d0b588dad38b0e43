/*
 * Reads the ad settings, a JSON text stored under one key of a separate prefs file, and builds one
 * slot for each network number that appears in the order list or as the default. A read or parse
 * failure leaves an empty JSONObject, which means ads enabled, no order and default network 0.
 * When ads are disabled no slot is built and loadBanner hides the container. Numbers without a
 * case, such as 2, build nothing.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.jalvivo.gtvplayer.Ui.Activities.AllLists;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdManager {
    // The app's settings, where AllLists keeps the network whose turn it is; the ad settings are a file of their own.
    public final Prefs prefs = TextUtils.prefs;
    /**
     * Holds the order's entries as Integers with duplicates kept; optInt turns an entry that is
     * not a number into 0.
     */
    public final ArrayList networkOrder = new ArrayList();
    public boolean adsDisabled;
    public int defaultNetwork;
    public AdMobSlot adMobSlot;
    public UnitySlot unitySlot;
    public FacebookSlot facebookSlot;
    public InterstitialSlot interstitialSlot;
    public AppnextSlot appnextSlot;
    public YandexSlot yandexSlot;

    public AdManager(AllLists activity) {
        JSONObject settings;
        try {
            settings = new JSONObject(new Prefs(activity, StringTable.decode("")).getString(StringTable.decode(""), ""));
        } catch (Exception e) {
            settings = new JSONObject();
        }
        adsDisabled = settings.optBoolean(StringTable.decode(""));
        JSONArray order = settings.optJSONArray(StringTable.decode(""));
        for (int index = 0; order != null && index < order.length(); index++) {
            networkOrder.add(order.optInt(index));
        }
        defaultNetwork = settings.optInt(StringTable.decode(""), 0);
        if (adsDisabled) {
            return;
        }
        // The set drops duplicates so each slot is built once. For example, order [0, 3, 0] with
        // default 4 builds slots 0, 3 and 4.
        HashSet networks = new HashSet(networkOrder);
        networks.add(defaultNetwork);
        for (Object network : networks) {
            // The cast holds because optInt and defaultNetwork are autoboxed to Integer when
            // added.
            switch ((Integer) network) {
                case 0:
                    adMobSlot = new AdMobSlot(activity, settings.optString(StringTable.decode(""), ""));
                    break;
                case 1:
                    unitySlot = new UnitySlot(activity, settings.optString(StringTable.decode(""), ""));
                    break;
                case 3:
                    facebookSlot = new FacebookSlot(activity, settings.optString(StringTable.decode(""), ""));
                    break;
                case 4:
                    interstitialSlot = new InterstitialSlot(activity, settings.optString(StringTable.decode(""), ""));
                    break;
                case 5:
                    appnextSlot = new AppnextSlot(activity, settings.optString(StringTable.decode(""), ""));
                    break;
                case 6:
                    yandexSlot = new YandexSlot(activity, settings.optString(StringTable.decode(""), ""));
                    break;
            }
        }
    }

    public void loadBanner(LinearLayout container) {
        // No banner SDK is part of this build: the container only keeps its place while ads are enabled.
        container.setVisibility(adsDisabled ? View.GONE : View.VISIBLE);
    }
}
