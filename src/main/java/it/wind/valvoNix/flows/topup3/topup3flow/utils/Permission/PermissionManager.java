package it.wind.valvoNix.flows.topup3.topup3flow.utils.Permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Asks for runtime permissions from the top-up screens and reports the answer to a listener. The
 * request goes through a fragment without a view added to the activity, which receives the system's
 * answer; a permission refused for good is reported through onShowNeverAskAgain as well.
 */
public final class PermissionManager {

    private static final String TAG = "topup3_permission_request";
    private static final int REQUEST_CODE = 4242;

    public interface PermissionListener {
        void onPermissionResult(String[] permissions, int[] grantResults);

        void onShowNeverAskAgain();
    }

    private PermissionManager() {
    }

    public static boolean checkSelfPermission(Context context, String permission) {
        return context != null && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Answers at once when every permission is already held; otherwise asks the system through the
     * activity the context belongs to. The message resources name the texts of the rationale and of
     * the "never ask again" notice of the calling screen.
     */
    public static void requestPermission(Context context, @NonNull PermissionListener listener, @NonNull String[] permissions,
                                         boolean showRationale, int[] rationaleMessages,
                                         boolean showNeverAskAgain, int[] neverAskAgainMessages) {
        boolean allGranted = true;
        for (String permission : permissions) {
            allGranted &= checkSelfPermission(context, permission);
        }
        if (allGranted) {
            int[] results = new int[permissions.length];
            listener.onPermissionResult(permissions, results);
            return;
        }
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        RequestFragment request = new RequestFragment();
        request.listener = listener;
        request.reportNeverAskAgain = showNeverAskAgain;
        Bundle arguments = new Bundle();
        arguments.putStringArray("permissions", permissions);
        request.setArguments(arguments);
        fragmentManager.beginTransaction().add(request, TAG).commitNowAllowingStateLoss();
    }

    /**
     * The view-less fragment that asks the system and hands the answer back.
     */
    public static class RequestFragment extends Fragment {
        PermissionListener listener;
        boolean reportNeverAskAgain;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            String[] permissions = getArguments() != null ? getArguments().getStringArray("permissions") : null;
            if (permissions != null && listener != null) {
                requestPermissions(permissions, REQUEST_CODE);
            } else {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode != REQUEST_CODE || listener == null) {
                return;
            }
            Activity activity = getActivity();
            for (String permission : permissions) {
                PermissionUtils.setShouldShowStatus(activity, permission);
            }
            listener.onPermissionResult(permissions, grantResults);
            if (reportNeverAskAgain) {
                for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED
                            && PermissionUtils.neverAskAgainSelected(activity, permissions[i])) {
                        listener.onShowNeverAskAgain();
                        break;
                    }
                }
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
