/*
 * Spinner adapter for spending-limit thresholds, built on ArrayAdapter with a fixed list of
 * SpendingLimitValueItem. Both the closed spinner view and the dropdown rows show each item's
 * label, with the euro string resource appended only when the label is numeric.
 */
package it.wind.valvoNix.flows.myline.lineinfoflow.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import it.wind.valvoNix.R;
import it.wind.valvoNix.helpers.extensions.Extensions;
import app.category.SpendingLimitValueItem;

import java.util.List;

/*
 * Adapter generico utilizzato per l'inserimento del costo delle soglie
 * */
public class LineInfoTreServiceThresholdSpinnerAdapter extends ArrayAdapter<SpendingLimitValueItem> {

    private static final String TAG = "LineInfoTreServiceThres";

    private Context mContext;

    public LineInfoTreServiceThresholdSpinnerAdapter(@NonNull Context context, @NonNull List<SpendingLimitValueItem> objects) {
        // Only the layout id is passed to super, so ArrayAdapter uses the layout's root as the
        // text view; getView relies on that root being a TextView.
        super(context, R.layout.item_info_line_threshold_spinner);
        this.mContext = context;
        // Items are added one by one into the adapter's own list, so changes to the caller's list
        // later are not reflected.
        for (SpendingLimitValueItem item : objects) {
            super.add(item);
        }
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    // Aggiunge il simbolo dell'euro solo ai valori numerici
    private String wrapCost(String cost) {
        String retval = cost;
        // For example, label "10" gets the euro_string resource appended, while a non-numeric
        // label such as "Nessuna" is shown unchanged.
        if (Extensions.isNumber(cost)){
            retval = cost.concat(mContext.getString(R.string.euro_string));
        }
        return retval;
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {

        // A new dropdown row is inflated on every call and convertView is never reused; if no
        // inflater is available, null is returned.
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);

        View view = null;

        if (layoutInflater != null) {

            view = layoutInflater.inflate(R.layout.item_top_up_spinner_dropdown, parent, false);
            TextView itemCardTextView = view.findViewById(R.id.top_up_item_spinner_drop_down_text_view);

            SpendingLimitValueItem item = getItem(position);
            // A null item leaves the row's text as it is in the layout.
            if (item != null) {
                itemCardTextView.setText( wrapCost(item.getLabel()) );
            }
        }

        return view;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        // The base view already shows the item's default text, and it is replaced here with the
        // label so the closed spinner matches the dropdown.
        view.setText(wrapCost(super.getItem(position).getLabel()));
        return view;
    }

    @Override
    public SpendingLimitValueItem getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves.
        return position;
    }
}
