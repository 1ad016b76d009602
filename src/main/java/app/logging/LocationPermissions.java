/*
 * Reports whether the app holds any one of the three phone-state or location permissions it
 * checks.
 */
package app.logging;

import android.content.Context;

import app.permission.PermissionChecker;

public abstract class LocationPermissions {
    public static boolean hasEssentialPermissions(Context context){
        // The checks short-circuit, so a granted phone-state permission skips both location
        // checks.
        boolean flag = PermissionChecker.hasPermission(context, "android.permission.READ_PHONE_STATE") || PermissionChecker.hasPermission(context, "android.permission.ACCESS_COARSE_LOCATION") || PermissionChecker.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION");
        LogHelper.log("LOCATION", "hasEssentialPermissions=" + flag);
        return flag;
    }
}
