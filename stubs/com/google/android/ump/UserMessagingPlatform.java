/*
 * Stand-in for Google's User Messaging Platform (consent SDK) entry point, which this build does not include.
 * Its consent information answers at once that it is up to date.
 */
package com.google.android.ump;

import android.content.Context;

public final class UserMessagingPlatform {
    public static ConsentInformation getConsentInformation(Context context) {
        return (activity, parameters, successListener, failureListener) -> successListener.onConsentInfoUpdateSuccess();
    }
}
