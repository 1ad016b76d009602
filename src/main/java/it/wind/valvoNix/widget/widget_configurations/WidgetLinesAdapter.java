/*
 * Spinner adapter over the widget's lines, with an extra null title row at position 0. The
 * constructor copies the lines and then inserts the null. getDropDownView draws either the title
 * row or a line's id, getView draws the collapsed spinner, and isEnabled keeps the title row from
 * being picked.
 */
package it.wind.valvoNix.widget.widget_configurations;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.model2.Line;
import org.jetbrains.annotations.NotNull;

import it.wind.valvoNix.R;

import java.util.List;

/**
 * Adapter delle linee da mostrare nel drop down del profilo widget
 */
@SuppressLint("ViewHolder")
public class WidgetLinesAdapter extends ArrayAdapter<Line> {

    private Context mContext;

    /**
     * Costruttore del WidgetLinesAdapter; in posizione 0 aggiunge la riga del titolo
     */
    public WidgetLinesAdapter(@NonNull Context context, List<Line> list) {
        // The layout given here is never used for drawing, because both view methods inflate their
        // own.
        super(context, R.layout.widget_configuration_spinner_item );

        mContext = context;

        for(Line line : list){
            super.add(line);
        }

        // The null is inserted after the lines, at index 0: [A, B] becomes [null, A, B], which is
        // why the activity selects position 1 to get the first line.
        super.insert(null,0);

    }

    /**
     * Implementazione del metodo della classe Adapter
     */
    @Override
    public View getDropDownView(int position, View convertView, @NotNull ViewGroup parent) {

        // Each call inflates a fresh view and ignores convertView, which the ViewHolder lint
        // suppression on the class allows.
        if(position == 0){
            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.widget_configuration_spinner_title_item, parent, false);
            TextView title = convertView.findViewById(R.id.spinner_title_text);
            title.setText(mContext.getResources().getString(R.string.widget_select_line));
            return convertView;
        }

        // Assign the layout
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = layoutInflater.inflate(R.layout.widget_configuration_spinner_dropdown_item, parent, false);

        // The Strings to populate the Spinner
        TextView textViewName = convertView.findViewById(R.id.spinner_text);

        Line line = getItem(position);

        // Guards against a null entry, which leaves the layout's own text in place.
        if(line != null){
            textViewName.setText(line.getId());
        }

        return convertView;
    }

    @Override
    @NotNull
    public View getView(int position, View convertView, @NotNull ViewGroup parent) {

        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = layoutInflater.inflate(R.layout.widget_configuration_spinner_item, parent, false);

        TextView textViewName = convertView.findViewById(R.id.spinner_text);

        // At position 0 the item is null, so the collapsed spinner keeps the layout's default
        // text.
        Line line = getItem(position);
        if(line != null)
            textViewName.setText(line.getId());

        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        // Disabling position 0 makes the title row unselectable in the drop-down, so tapping it
        // selects nothing.
        return position != 0;
    }

}
