/*
 * Receives a date picked in DatePickerFragmentDialog as three separate strings.
 */
package it.wind.valvoNix.fragment.trafficocosti;

public interface DialogCallback {
	void onSend(String day, String month, String year);
}
