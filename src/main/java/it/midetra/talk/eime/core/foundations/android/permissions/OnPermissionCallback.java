/*
 * Single-method callback that receives whether a requested permission was granted.
 */
package it.midetra.talk.eime.core.foundations.android.permissions;

public interface OnPermissionCallback {
    void onResult(boolean value);
}
