/*
 * Names the picker field, year or month, that a dateUpdate call refers to.
 */
package it.wind.valvoNix.helpers.ui.monthyearpicker;

public enum PickerField {
    YEAR,
    MONTH
}
