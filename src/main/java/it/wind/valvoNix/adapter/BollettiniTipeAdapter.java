/*
 * Spinner adapter over a string array whose first element acts as a prompt: it cannot be selected
 * and appears in the drop-down with the title layout. The closed view capitalizes the first letter
 * and lowercases the rest, so "ABC DEF" shows as "Abc def". Drop-down rows show the strings
 * unchanged.
 */
package it.wind.valvoNix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import it.wind.valvoNix.R;

public class BollettiniTipeAdapter extends ArrayAdapter<String> {
    private final Context mContext;

    public BollettiniTipeAdapter(Context context, String[] items) {
        super(context, R.layout.spinner_item);
        this.mContext = context;

        // Strings are added in array order; a null array throws here.
        for (String k: items) {
            super.add(k);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        String itm = getItem(position);
        View rowView = inflater.inflate(R.layout.spinner_item, parent, false);

        TextView txt_data = rowView.findViewById(R.id.spinner_text);
        // Each string needs at least one character, since substring(0, 1) throws on an empty one.
        String rackingSystem = itm.substring(0, 1).toUpperCase() + itm.substring(1).toLowerCase();
        txt_data.setText(rackingSystem);

        return rowView;
    }

    @Override
    public boolean isEnabled(int position)
    {
        // The prompt at position 0 is disabled.
        if(position == 0)
            return false;
        else
            return true;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        View rowView;
        if(position == 0) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.spinner_title_item, parent, false);

            TextView txt_data = rowView.findViewById(R.id.spinner_title_text);
            txt_data.setText(getItem(0));

        }else{
            String itm = getItem(position);

            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            rowView = inflater.inflate(R.layout.spinner_dropdown_item, parent, false);

            TextView txt_data = rowView.findViewById(R.id.spinner_text);
            txt_data.setText(itm);
        }

        return rowView;
    }
}
