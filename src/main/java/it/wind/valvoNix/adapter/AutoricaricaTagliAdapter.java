/*
 * Spinner adapter for recharge amounts taken from a map. The map's values are added in its
 * iteration order, then an empty Amount is inserted at position 0 as a placeholder; a null map
 * leaves only the placeholder. The placeholder is disabled and shows the select-amount prompt in
 * both views, using the title layout in the drop-down. Real amounts show their importo with a euro
 * suffix.
 */
package it.wind.valvoNix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import it.wind.valvoNix.R;
import it.wind.valvoNix.bean.Amount;

import java.util.Map;

public class AutoricaricaTagliAdapter extends ArrayAdapter<Amount> {
    private final Context mContext;

    public AutoricaricaTagliAdapter(Context context, Map<String, Amount> items) {
        super(context, R.layout.spinner_item);
        this.mContext = context;

        if(items != null) {
            for (String k: items.keySet()) {
                super.add(items.get(k));
            }
        }
        // Inserted after the values, so real amounts start at position 1; a map with two amounts
        // gives three positions.
        super.insert(new Amount (),0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        Amount itm = getItem(position);

        // Inflated without a parent, and convertView is ignored, so every call builds a new view.
        View mainView = inflater.inflate(R.layout.spinner_item, null);

        TextView txt_data = mainView.findViewById(R.id.spinner_text);
        // The closed spinner shows the prompt for the placeholder and appends a literal " €" to real
        // amounts, while drop-down rows use R.string.euro.
        String text = position == 0
                ? mContext.getResources().getString(R.string.ricarica_seleziona_importo)
                : itm.getImporto() + " €";
        txt_data.setText(text);

        return mainView;
    }

    @Override
    public boolean isEnabled(int position)
    {
        // Keeps the placeholder from being selected.
        if(position == 0)
        {
            return false;
        }
        else
        {
            return true;
        }
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        View rowView;
        if(position == 0) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            rowView = inflater.inflate(R.layout.spinner_title_item, parent, false);

            TextView txt_data = rowView.findViewById(R.id.spinner_title_text);
            txt_data.setText(mContext.getResources().getString(R.string.ricarica_seleziona_importo));
        }else{
            Amount itm = getItem(position);

            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            rowView = inflater.inflate(R.layout.spinner_dropdown_item, parent, false);

            TextView txt_data = rowView.findViewById(R.id.spinner_text);
            // An importo of "10" becomes "10 " followed by the R.string.euro text.
            String text = itm.getImporto() + " " + mContext.getResources().getString(R.string.euro);
            txt_data.setText(text);
        }

        return rowView;
    }
}
