// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): base of the chat's activities: keeps the SDK told of the foreground activity, handles the up button and runtime permissions.
package it.midetra.talk.eime.presentation;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import it.midetra.talk.eime.core.foundations.android.Android;
import it.midetra.talk.eime.core.foundations.android.permissions.OnPermissionCallback;

public class BaseActivity extends AppCompatActivity {
    private static final int PERMISSIONS_REQUEST = 4301;
    private OnPermissionCallback pendingPermissionCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Android.setCurrentActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Android.setCurrentActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (Android.getCurrentActivity() == this) {
            Android.setCurrentActivity(null);
        }
    }

    /**
     * Sets the activity's theme; called before onCreate so the layout is inflated with it.
     */
    public void setAppTheme(int themeResId) {
        setTheme(themeResId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * True when every permission is granted already; otherwise they are requested and the callback
     * hears whether all were granted.
     */
    public boolean checkPermission(String[] permissions, OnPermissionCallback callback) {
        boolean granted = true;
        for (String permission : permissions) {
            granted &= ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (!granted) {
            pendingPermissionCallback = callback;
            ActivityCompat.requestPermissions(this, permissions, PERMISSIONS_REQUEST);
        }
        return granted;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSIONS_REQUEST && pendingPermissionCallback != null) {
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            OnPermissionCallback callback = pendingPermissionCallback;
            pendingPermissionCallback = null;
            callback.onResult(granted);
        }
    }
}
