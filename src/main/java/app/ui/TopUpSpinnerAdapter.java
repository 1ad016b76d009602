/*
 * Feeds a spinner with name/value items, showing the first item as a disabled title row and the
 * others as dropdown rows, each displaying the item's name. Items are added to the ArrayAdapter
 * one by one at construction. ArrayAdapter's default view for the closed spinner shows each item's
 * toString, which returns the name.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import it.wind.valvoNix.R;

import java.util.List;

/**
 * Adapter for the top-up spinner; the first item is shown as a non-selectable title.
 */
public class TopUpSpinnerAdapter extends ArrayAdapter<TopUpSpinnerAdapter.SpinnerItem> {

    /**
     * Kept so getDropDownView can obtain a LayoutInflater.
     */
    public Context context;

    public TopUpSpinnerAdapter(@NonNull final Context context, @NonNull final List<SpinnerItem> values) {
        // ArrayAdapter uses this layout for the closed spinner. Adding the items one at a time
        // puts them in the adapter's own list, so the caller's list is not kept.
        super(context, R.layout.item_top_up_spinner);
        this.context = context;
        for (SpinnerItem spinnerItem : values) {
            super.add(spinnerItem);
        }
    }

    /**
     * Same as the other constructor, but with a layout chosen by the caller for the closed
     * spinner.
     */
    public TopUpSpinnerAdapter(@NonNull final Context context, @NonNull final List<SpinnerItem> values, @NonNull final int resource) {
        super(context, resource);
        this.context = context;
        for (SpinnerItem spinnerItem : values) {
            super.add(spinnerItem);
        }
    }

    @Override
    public boolean isEnabled(int position) {
        // Position 0 is the title row, so it cannot be picked from the dropdown, while every other
        // position can.
        if (position == 0) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Stays null if the inflater service is unavailable. convertView is never reused, so each
        // call inflates a new row.
        View mView = null;

        // The title row uses its own layout and text view id, separate from the regular dropdown
        // rows.
        if (position == 0) {
            final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (layoutInflater != null) {
                mView = layoutInflater.inflate(R.layout.item_top_up_spinner_title, parent, false);
                TextView tv = (TextView) mView.findViewById(R.id.top_up_item_spinner_text_view);
                SpinnerItem si = getItem(0);
                if (si != null) {
                    tv.setText(si.getName());
                }
            }
        } else {
            final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (layoutInflater != null) {
                mView = layoutInflater.inflate(R.layout.item_top_up_spinner_dropdown, parent, false);
                TextView tv = (TextView) mView.findViewById(R.id.top_up_item_spinner_drop_down_text_view);
                SpinnerItem si = getItem(position);
                if (si != null) {
                    tv.setText(si.getName());
                }
            }
        }

        return mView;
    }

    public static class SpinnerItem {
        public String name;
        /**
         * Nullable, so an item such as the title can carry no value.
         */
        public Integer value;

        public SpinnerItem(@NonNull final String name, @Nullable final Integer value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public Integer getValue() {
            return value;
        }

        @Override
        @NonNull
        public String toString() {
            // Returning the name is what makes ArrayAdapter's default view display it.
            return getName();
        }
    }
}
