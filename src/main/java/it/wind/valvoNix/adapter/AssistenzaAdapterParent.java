/*
 * Renders each AssistenzaChild of the given list as an assistenza_parent_item row whose title text
 * is parsed as HTML.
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
import it.wind.valvoNix.bean.AssistenzaChild;

import java.util.List;

public class AssistenzaAdapterParent extends ArrayAdapter<AssistenzaChild> {
    private final Context mContext;
    private List<AssistenzaChild> items;

    public AssistenzaAdapterParent(Context context, List<AssistenzaChild> items) {
        super(context, R.layout.assistenza_parent_item, items);
        this.mContext = context;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The list is the same one given to the superclass, so positions match the adapter's
        // count.
        AssistenzaChild itm = items.get(position);

        // A new row is inflated on every call and convertView is not reused, so each row reflects
        // the current item.
        View rowView = inflater.inflate(R.layout.assistenza_parent_item, parent, false);

        TextView title = rowView.findViewById(R.id.txt_item_name);
        title.setText(Html.fromHtml(itm.getTitle()));

        return rowView;
    }
}
