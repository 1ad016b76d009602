/*
 * The two month-name styles, short and long, for the month and year picker.
 */
package it.wind.valvoNix.helpers.ui.monthyearpicker;

public enum MonthFormat
{
    /**
     * Short
     */
    SHORT,
    /**
     * Long
     */
    LONG
}
