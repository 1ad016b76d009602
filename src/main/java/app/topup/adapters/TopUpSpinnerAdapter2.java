/*
 * Feeds a spinner of NamedValue items where the first item acts as a title: in the drop-down it
 * uses a title layout and cannot be chosen, while the other items use the drop-down row layout.
 * The constructor adds the items one by one to the ArrayAdapter's own list, so later changes to
 * the caller's list are not seen. The closed spinner uses ArrayAdapter's own view with the
 * item_top_up_spinner layout.
 */
package app.topup.adapters;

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

public class TopUpSpinnerAdapter2 extends ArrayAdapter<NamedValue> {

    public Context context;

    public TopUpSpinnerAdapter2(@NonNull Context context, @NonNull List<NamedValue> items) {
        super(context, R.layout.item_top_up_spinner);
        this.context = context;
        for(NamedValue item : items) {
            super.add(item);
        }
    }


    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        // convertView is never reused: each call inflates a new row, and the row stays null if no
        // inflater is available.
        View row = null;
        if(position == 0) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if(inflater != null) {
                row = inflater.inflate(R.layout.item_top_up_spinner_title, parent, false);
                TextView textView = row.findViewById(R.id.top_up_item_spinner_text_view);
                NamedValue item = getItem(0);
                if(item != null) {
                    textView.setText(item.getName());
                }
            }
        } else {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if(inflater != null) {
                row = inflater.inflate(R.layout.item_top_up_spinner_dropdown, parent, false);
                TextView textView = row.findViewById(R.id.top_up_item_spinner_drop_down_text_view);
                NamedValue item = getItem(position);
                if(item != null) {
                    textView.setText(item.getName());
                }
            }
        }
        return row;
    }



    @Override
    public boolean isEnabled(int position) {
        // Position 0, the title row, is disabled so it cannot be picked from the drop-down.
        return position != 0;
    }


}
