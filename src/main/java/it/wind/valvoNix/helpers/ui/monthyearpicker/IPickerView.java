/*
 * The contract for a month and year picker made of two NumberPickers: setting values, listening
 * for changes, setting the month count and short labels, and pushing date updates tagged with a
 * PickerField.
 */
package it.wind.valvoNix.helpers.ui.monthyearpicker;

import android.widget.NumberPicker;

import java.util.Calendar;

public interface IPickerView {

    void setOnValueChanged(NumberPicker.OnValueChangeListener onValueChangeListener);

    void monthSetValue(int value);
    void yearSetValue(int value);

    NumberPicker getMonthSpinner();
    NumberPicker getYearSpinner();

    void dateUpdate(PickerField type, int month, int year, Calendar calendar);

    void setNumberOfMonth(int numberOfMonths);
    void setShortMonth(String[] shortMonths);
}
