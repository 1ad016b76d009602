/*
 * Spinner adapter over autoricarica type configurations, copied in list order; a null list throws
 * in the constructor. Titles are parsed as HTML in the closed view and in every drop-down row
 * after the first. The first entry is drawn in the drop-down with the title layout and its raw
 * title, yet every position, including the first, can be selected.
 */
package it.wind.valvoNix.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import it.wind.valvoNix.R;
import it.wind.valvoNix.bean.AutoricaricaTypeConfig;

import java.util.List;

public class AutoricaricaTypeAdapter extends ArrayAdapter<AutoricaricaTypeConfig> {
    private final Context mContext;

    public AutoricaricaTypeAdapter(Context context, List<AutoricaricaTypeConfig> items) {
        super(context, R.layout.spinner_item);
        this.mContext = context;

        for (AutoricaricaTypeConfig k: items) {
            super.add(k);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        AutoricaricaTypeConfig itm = getItem(position);

        // A new row is inflated on every call; convertView is ignored.
        View rowView = inflater.inflate(R.layout.spinner_item, parent, false);

        TextView txt_data = rowView.findViewById(R.id.spinner_text);
        txt_data.setText(Html.fromHtml(itm.getTitle()));

        return rowView;
    }

    @Override
    public boolean isEnabled(int position)
    {
        // Both branches return true, so position 0 is selectable like any other.
        if(position == 0)
            return true;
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
            // Set as plain text, without HTML parsing, unlike the other rows.
            txt_data.setText(getItem(0).getTitle());
        }else{
            AutoricaricaTypeConfig itm = getItem(position);

            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            rowView = inflater.inflate(R.layout.spinner_dropdown_item, parent, false);

            TextView txt_data = rowView.findViewById(R.id.spinner_text);
            txt_data.setText(Html.fromHtml(itm.getTitle()));
        }

        return rowView;
    }
}
