/*
 * Callback interface that hands back one string result through onMessageReturn.
 */
package it.wind.valvoNix;

public interface LinesCallback {
    public void onMessageReturn(String result);
}
