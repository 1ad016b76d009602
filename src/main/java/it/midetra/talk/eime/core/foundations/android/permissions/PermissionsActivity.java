/*
 * Activity base that checks runtime permissions and asks the system for any that are missing. The
 * callback variant of checkPermission stores its callback. When everything is already granted it
 * returns true without invoking the callback. Otherwise it starts a request and returns false, and
 * the system's answer later reaches the callback through onRequestPermissionsResult.
 */
package it.midetra.talk.eime.core.foundations.android.permissions;

import android.annotation.TargetApi;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

public class PermissionsActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    public static final int PERMISSIONS_REQUEST = 9100;
    private OnPermissionCallback onPermissionCallback;

    @TargetApi(23)
    private boolean checkGranted(final String[] permission) {
        boolean grantedAll = true;
        // Null entries are skipped, so an empty or all-null array counts as granted.
        for (String aPermission : permission)
            if (aPermission != null) {
                grantedAll = grantedAll && (checkSelfPermission(aPermission) == PackageManager.PERMISSION_GRANTED);
            }
        return grantedAll;
    }

    public boolean checkPermission(final String[] permissions) {
        return checkGranted(permissions);
    }

    @Override
    public void onRequestPermissionsResult(
            final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        // Only the first permission's result is read and the request code is not checked; an empty
        // result array, as on a cancelled request, counts as denied.
        final boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (this.onPermissionCallback != null) {
            this.onPermissionCallback.onResult(granted);
        }
    }

    public boolean checkPermission(final String[] permissions, final OnPermissionCallback permissionResult) {
        this.onPermissionCallback = permissionResult;
        if (!checkGranted(permissions)) {
            requestPermissions(permissions, PERMISSIONS_REQUEST);
            return false;
        }
        return true;
    }

}
