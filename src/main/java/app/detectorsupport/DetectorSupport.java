package app.detectorsupport;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

/**
 * Whether this device can run the spam-call detector: the detector screens the incoming calls,
 * so it needs a device with telephony.
 */
public final class DetectorSupport {

    private DetectorSupport() {
    }

    public static boolean isSupported(@NonNull Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }
}
