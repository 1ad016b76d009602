/*
 * Feeds a Spinner with NamedValue entries in which entry 0 acts as a title: it cannot be selected
 * and its drop-down row uses a separate title layout. All other entries use the drop-down row
 * layout and show their name. The constructor adds the given values one by one to ArrayAdapter's
 * own list, so later changes to the caller's list don't reach the adapter.
 */
package it.wind.valvoNix.flows.topup.elnovia.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.topup4.NamedValue;

import it.wind.valvoNix.R;

import java.util.List;

public class TopUpSpinnerAdapter extends ArrayAdapter<NamedValue> {
    private Context mContext;

    public TopUpSpinnerAdapter(@NonNull Context context, @NonNull List<NamedValue> values) {
        // getView is not overridden, so the closed spinner uses ArrayAdapter's default view built
        // from this layout.
        super(context, R.layout.item_top_up_spinner);
        this.mContext = context;
        for(NamedValue item : values) {
            super.add(item);
        }
    }

    // The first entry is a non-selectable title
    @Override
    public boolean isEnabled(int position) {
        if (position == 0) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        // convertView is not reused: each call inflates a fresh row. If the inflater service is
        // unavailable, null is returned.
        View dropDownView = null;

        if (position == 0) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (inflater != null) {
                dropDownView = inflater.inflate(R.layout.item_top_up_spinner_title, parent,false);

                TextView item = dropDownView.findViewById(R.id.top_up_item_spinner_text_view);

                // The title row always shows the name of entry 0; a null entry leaves the layout's
                // default text.
                NamedValue top_up_spinner_item = getItem(0);

                if (top_up_spinner_item != null) {
                    item.setText(top_up_spinner_item.getName());
                }
            }

        } else {

            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (inflater != null) {
                dropDownView = inflater.inflate(R.layout.item_top_up_spinner_dropdown, parent,false);

                TextView item = dropDownView.findViewById(R.id.top_up_item_spinner_drop_down_text_view);

                // A null entry at this position leaves the layout's default text in the row.
                NamedValue top_up_spinner_item = getItem(position);

                if (top_up_spinner_item != null) {
                    item.setText(top_up_spinner_item.getName());
                }
            }
        }

        return dropDownView;
    }
}
