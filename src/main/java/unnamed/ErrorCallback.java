/*
 * Logs a consent-update failure message as a warning only when built with mode 13; any other mode
 * ignores the failure.
 */
package unnamed;

import android.util.Log;

import com.google.android.ump.ConsentInformation;

public final class ErrorCallback implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final int mode;

    public ErrorCallback(int mode) {
        this.mode = mode;
    }

    @Override
    public void onConsentInfoUpdateFailure(String message) {
        switch (mode) {
            case 13:
                Log.w(StringDecoder.decode(""), message);
                break;
        }
    }
}
