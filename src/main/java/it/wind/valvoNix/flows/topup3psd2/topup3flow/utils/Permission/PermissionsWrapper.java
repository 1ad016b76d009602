/*
 * Builds the list of phone-state and fine-location permissions a context still lacks, and checks
 * whether every entry of a permission-request result array was granted.
 */
package it.wind.valvoNix.flows.topup3psd2.topup3flow.utils.Permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import it.wind.valvoNix.flows.topup3.topup3flow.utils.Permission.PermissionManager;

import java.util.ArrayList;

public class PermissionsWrapper {

    /**
     * Adds a permission only when the checker reports it as not held, in the fixed order phone
     * state then fine location; when both are held the array is empty, meaning nothing is left to
     * request.
     */
    public static String[] getEssentialPermissions(Context context) {
        ArrayList<String> permissionList = new ArrayList<>();
        if (!it.wind.valvoNix.flows.topup3.topup3flow.utils.Permission.PermissionManager.checkSelfPermission(context,
                Manifest.permission.READ_PHONE_STATE)) {
            permissionList.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (!PermissionManager.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        return permissionList.toArray(new String[permissionList.size()]);
    }

    public static boolean arePermissionsAllGranted(int[] grantResults) {
        // A missing or empty result array counts as not granted, so it yields false rather than a
        // vacuous true.
        if (grantResults == null || grantResults.length == 0) {
            return  false;
        }
        boolean result = true;
        // Any one non-granted entry turns the result false, and the loop never sets it back to
        // true; for example {GRANTED, DENIED} gives false.
        for (int i=0; i<grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                result = false;
            }
        }
        return result;
    }
}
