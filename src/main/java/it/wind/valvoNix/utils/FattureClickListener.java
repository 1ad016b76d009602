/*
 * Callback that receives a tapped action's list position and the phone number tied to it.
 */
package it.wind.valvoNix.utils;

public interface FattureClickListener {
    void onActionClick(int position, String phoneNumber);
}
