/*
 * Stand-in for Google's User Messaging Platform (consent SDK) internal entry point, which this build does not include.
 */
package com.google.android.gms.internal.consent_sdk;

import android.content.Context;

public final class zza {
    public static zza zza(Context context) {
        return new zza();
    }

    public zzj zzb() {
        return new zzj();
    }
}
