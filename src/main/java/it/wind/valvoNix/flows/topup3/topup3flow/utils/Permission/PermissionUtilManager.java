package it.wind.valvoNix.flows.topup3.topup3flow.utils.Permission;

import android.app.Activity;

/**
 * Tells a top-up screen in which state its permissions are: held, still to ask, or refused for good
 * (then only the app settings can grant them); the screen that asks registers as the listener.
 */
public final class PermissionUtilManager {

    public enum Permission {
        GRANTED,
        DENIED,
        NEVER_ASK_AGAIN
    }

    public interface PermissionUtilManagerListener {
        void onEnableService();

        void onNeverAskAgain();

        void onRequestPermission();
    }

    private static PermissionUtilManager sInstance;
    private PermissionUtilManagerListener mListener;

    private PermissionUtilManager() {
    }

    public static synchronized PermissionUtilManager getInstance() {
        if (sInstance == null) {
            sInstance = new PermissionUtilManager();
        }
        return sInstance;
    }

    /**
     * The listener replaces the one registered before.
     */
    public void addPermissionUtilManagerListenerWithRemove(PermissionUtilManagerListener listener) {
        mListener = listener;
    }

    /**
     * GRANTED when every permission is held; NEVER_ASK_AGAIN when one was refused for good; DENIED
     * otherwise.
     */
    public Permission checkPermissionStatus(Activity activity, String[] permissions) {
        boolean allGranted = true;
        for (String permission : permissions) {
            if (!PermissionManager.checkSelfPermission(activity, permission)) {
                allGranted = false;
                if (PermissionUtils.neverAskAgainSelected(activity, permission)) {
                    return Permission.NEVER_ASK_AGAIN;
                }
            }
        }
        return allGranted ? Permission.GRANTED : Permission.DENIED;
    }

    /**
     * Records that these permissions have been asked for (the system's dialog has answered).
     */
    public void setPermissionsResponse(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            PermissionUtils.setShouldShowStatus(activity, permission);
        }
    }
}
