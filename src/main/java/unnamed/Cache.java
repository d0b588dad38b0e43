package unnamed;

import android.content.Context;
import android.net.http.HttpResponseCache;

import java.io.File;

public final class Cache {
    // Installs the HTTP response cache that the app's GET requests may use.
    public static void init(Context context) {
        try {
            if (HttpResponseCache.getInstalled() == null) {
                HttpResponseCache.install(new File(context.getCacheDir(), "http"), 10 * 1024 * 1024);
            }
        } catch (Exception e) {
            android.util.Log.w("Cache", e);
        }
    }
}
