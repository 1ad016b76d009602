/*
 * An ArrayAdapter for spinners whose rows are SpinnerItem name and value pairs, with the first row
 * used as a hint that can't be chosen. The constructors copy the items into the adapter's own
 * list. The closed spinner uses ArrayAdapter's default view on the given layout, which shows each
 * item's toString, that is, its name. Dropdown rows are inflated here, with one layout for the
 * hint row and another for the other rows.
 */
package it.wind.valvoNix.helpers.ui;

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

public class WindSpinnerAdapter extends ArrayAdapter<WindSpinnerAdapter.SpinnerItem> {
    private Context mContext;

    public WindSpinnerAdapter(@NonNull Context context, @NonNull List<SpinnerItem> items) {
        // With no text view id, ArrayAdapter needs this layout's root to be a TextView.
        super(context, R.layout.item_top_up_spinner);

        mContext = context;
        for (SpinnerItem item : items) {
            // Items are added one by one, so later changes to the passed list don't reach the
            // adapter.
            super.add(item);
        }
    }

    public WindSpinnerAdapter(@NonNull Context context, @NonNull List<SpinnerItem> items, @NonNull int layoutResourceId) {
        super(context, layoutResourceId);

        mContext = context;
        for (SpinnerItem item : items) {
            super.add(item);
        }
    }

    @Override
    public boolean isEnabled(int position) {
        if (position == 0) {
            // Disable the first item from Spinner
            // First item will be use for hint
            return false;
        } else {
            return true;
        }
    }



    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        // If the inflater service is unavailable, the view stays null and null is returned.
        View view = null;

        // Every call inflates a new view and convertView is never reused. The hint row gets the
        // title layout, so it looks different from the choosable rows.
        if (position == 0) {
            LayoutInflater inflater =
                    (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (inflater != null) {
                view = inflater.inflate(R.layout.item_top_up_spinner_title, parent, false);

                TextView viewText = view.findViewById(R.id.top_up_item_spinner_text_view);

                SpinnerItem item = getItem(0);

                if (item != null) {
                    viewText.setText(item.getName());
                }
            }
        } else {
            LayoutInflater inflater =
                    (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (inflater != null) {
                view = inflater.inflate(R.layout.item_top_up_spinner_dropdown, parent, false);

                TextView viewText = view.findViewById(R.id.top_up_item_spinner_drop_down_text_view);

                SpinnerItem item = getItem(position);

                if (item != null) {
                    viewText.setText(item.getName());
                }
            }
        }

        return view;
    }

    /**
     * An immutable pair in which the name is what rows display and the value is any object callers
     * read back through getValue, possibly null.
     */
    public static class SpinnerItem {
        private String name;
        private Object value;

        public SpinnerItem(@NonNull String name, @Nullable Object value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public Object getValue() {
            return value;
        }

        @NonNull
        @Override
        public String toString() {
            return getName();
        }

    }
}
