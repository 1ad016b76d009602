/*
 * Static helpers for a card top-up form. They group a scratch code's digits by four, fill month
 * and year spinners with a hint row at index 0 followed by value rows, and choose a card network
 * icon. The two update methods select the spinner row that matches a given month or year. They
 * must run after the matching init method, because they cast the adapter and each row's value to
 * the types that init method stores.
 */
package it.wind.valvoNix.helpers.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.topup4.NamedIndex;
import app.topup4.NamedOrdinal;
import app.topup4.CardNetwork;
import app.topup4.NamedValue;

import it.wind.valvoNix.R;
import it.wind.valvoNix.flows.topup.elnovia.view.adapter.TopUpSpinnerAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TopUpHelper {
    private static final String TAG = "TopUpHelper";

    @NonNull
    public static String formatScratchCode(@Nullable String scratchCode) {
        // A null or empty code gives an empty string rather than null, matching the @NonNull
        // return.
        if (scratchCode == null || scratchCode.length() <= 0) {
            return "";
        }

        // Every non-digit is dropped first, so "12a3-4567" becomes "1234567" before grouping.
        String cleanString = scratchCode.replaceAll("[^0-9]", "");

        StringBuilder newString = new StringBuilder();

        // The counter counts digits since the last space, and a space follows each fourth digit.
        // "123456789" gives "1234 5678 9", and exactly eight digits give "1234 5678 " with a
        // trailing space.
        int counter = 0;
        for (int i = 0; i < cleanString.length(); i++) {
            newString.append(cleanString.charAt(i));
            counter++;

            if (counter == 4) {
                newString.append(" ");
                counter = 0;
            }
        }

        return newString.toString();
    }

    public static void initMonthSpinner(@NonNull Context context, @NonNull Spinner spinner) {
        List<NamedValue> items = new ArrayList<>();

        // The hint row carries a null value, which the selection loop skips by starting at index
        // 1.
        items.add(new NamedValue(context.getResources().getString(R.string.top_up_spinner_month), null));

        String[] monthArray =
                context.getResources().getStringArray(R.array.top_up_month_spinner_array);

        // Months are numbered by position in the resource array, starting at 1. The first array
        // entry gets index 1, the twelfth gets 12, and these are the numbers
        // updateCreditCardMonthSpinnerSelection compares against.
        int monthValue = 1;
        for (String month : monthArray) {
            NamedIndex value = new NamedIndex(month, monthValue);

            items.add(new NamedValue(month, value));
            monthValue++;
        }

        spinner.setAdapter(new TopUpSpinnerAdapter(context, items));
    }

    public static void initYearSpinner(@NonNull Context context, @NonNull Spinner spinner) {
        List<NamedValue> items = new ArrayList<>();

        items.add(
                new NamedValue(
                        context.getResources().getString(R.string.top_up_spinner_year), null));

        Calendar calendar = Calendar.getInstance();
        // The year list starts at the device calendar's current year, so it changes with the clock
        // and the device settings.
        int startYear = calendar.get(Calendar.YEAR);

        // Exactly ten year rows follow the hint row. If the current year is Y, rows 1 to 10 hold Y
        // to Y+9.
        for (int x = 0; x < 10; x++) {
            String currentYear = Integer.toString(startYear + x);

            NamedOrdinal value = new NamedOrdinal(currentYear, startYear + x);

            items.add(new NamedValue(currentYear, value));
        }

        spinner.setAdapter(new TopUpSpinnerAdapter(context, items));
    }

    public static void setCardNetworkIcon(@Nullable CardNetwork type, @NonNull ImageView icon) {
        // Visibility and the disabled state are set before the switch, so the branches only need
        // to set an image or hide the icon.
        icon.setVisibility(View.VISIBLE);
        icon.setEnabled(false);

        if (type != null) {
            switch (type) {
                case VISA:
                    {
                        icon.setImageResource(R.drawable.credit_card_icon_visa);
                        break;
                    }
                case MASTERCARD:
                    {
                        icon.setImageResource(R.drawable.credit_card_icon_mastercard);
                        break;
                    }
                case MAESTRO:
                    {
                        icon.setImageResource(R.drawable.credit_card_icon_maestro);
                        break;
                    }
                case POSTEPAY:
                    {
                        icon.setImageResource(R.drawable.credit_card_icon_postepay);
                        break;
                    }
                case AMERICAN_EXPRESS:
                    {
                        icon.setImageResource(R.drawable.credit_card_icon_amex);
                        break;
                    }
                case DINERS:
                    {
                        icon.setImageResource(R.drawable.credit_card_icon_diners);
                        break;
                    }
                // Any network without its own drawable hides the icon, the same as a null type.
                default:
                    {
                        icon.setVisibility(View.GONE);
                        break;
                    }
            }
        } else {
            icon.setVisibility(View.GONE);
        }
    }

    /**
     * The cast requires the adapter set by initMonthSpinner, and rows after 0 must hold NamedIndex
     * or null. The loop starts at 1 to skip the hint row. With no match, the hint row is selected.
     */
    public static void updateCreditCardMonthSpinnerSelection(
            @NonNull Spinner monthSpinner, int month) {
        TopUpSpinnerAdapter adapter = (TopUpSpinnerAdapter) monthSpinner.getAdapter();

        int selectedIndex = 0;
        for (int i = 1; i < adapter.getCount(); i++) {
            NamedValue currentItem = adapter.getItem(i);

            if (currentItem != null) {
                NamedIndex currentValue = (NamedIndex) currentItem.getValue();

                if (currentValue != null) {
                    // Matching uses the index stored by initMonthSpinner. Month 3 therefore
                    // selects row 3, one past its array position, because the hint sits at row 0.
                    if (currentValue.getIndex() == month) {
                        selectedIndex = i;
                        break;
                    }
                }
            }
        }
        String message = "updateCreditCardMonthSpinnerSelection: selectedIndex" + selectedIndex;

        monthSpinner.setSelection(selectedIndex);
    }

    /**
     * The cast requires the adapter set by initYearSpinner, and rows after 0 must hold NamedOrdinal
     * or null. A year outside the ten listed falls back to the hint row at index 0.
     */
    public static void updateCreditCardYearSpinnerSelection(
            @NonNull Spinner yearSpinner, int year) {
        TopUpSpinnerAdapter adapter = (TopUpSpinnerAdapter) yearSpinner.getAdapter();

        int selectedIndex = 0;
        for (int i = 1; i < adapter.getCount(); i++) {
            NamedValue currentItem = adapter.getItem(i);

            if (currentItem != null) {
                NamedOrdinal currentValue = (NamedOrdinal) currentItem.getValue();

                if (currentValue != null) {
                    // Matching uses the year stored by initYearSpinner. With a first year Y, year
                    // Y+2 selects row 3.
                    if (currentValue.getOrdinal() == year) {
                        selectedIndex = i;
                        break;
                    }
                }
            }
        }
        String message = "updateCreditCardYearSpinnerSelection: selectedIndex" + selectedIndex;

        yearSpinner.setSelection(selectedIndex);
    }
}
