package app.monitoring;

import android.content.Context;
import android.os.PowerManager;

/**
 * One partial wake lock, held while the monitoring tasks run so that the device does not sleep
 * in the middle of a collection or an upload.
 */
public final class WakeLockHelper {

    public static final long TIMEOUT_MILLIS = 10 * 60 * 1000L;

    private static PowerManager.WakeLock wakeLock;

    private WakeLockHelper() {
    }

    public static synchronized void acquire(Context context) {
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
            if (powerManager == null) {
                return;
            }
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "valvonix:networkmonitoring");
            wakeLock.setReferenceCounted(false);
        }
        wakeLock.acquire(TIMEOUT_MILLIS);
    }

    public static synchronized void release() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
}
