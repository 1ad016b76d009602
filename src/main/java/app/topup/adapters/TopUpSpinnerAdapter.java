/*
 * Feeds a spinner with offer items, where position 0 is a title that cannot be selected and later
 * positions are top-up amounts. The constructor adds every item in order. getDropDownView inflates
 * a title layout or a dropdown layout depending on position. findIndexOfAmount maps an amount back
 * to the position to preselect.
 */
package app.topup.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import it.wind.valvoNix.R;

import java.util.List;

import app.topup4.OfferItem;
import app.topup4.TopUpOption;

public class TopUpSpinnerAdapter extends ArrayAdapter<OfferItem> {
    public Context context;

    public TopUpSpinnerAdapter(@NonNull final Context context, @NonNull final List<OfferItem> offerItemList) {
        super(context, R.layout.item_top_up_spinner);

        this.context = context;

        for (OfferItem item : offerItemList) {
            super.add(item);
        }
    }

    @Override
    public boolean isEnabled(int position) {
        // disable first item in the list which is just a placeholder
        return position != 0;
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        if (position == 0) {
            // Both branches inflate a fresh view on each call; convertView is not reused.
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (layoutInflater != null) {
                View rootView = layoutInflater.inflate(R.layout.item_top_up_spinner_title, parent, false);

                TextView textView = rootView.findViewById(R.id.top_up_item_spinner_text_view);

                // The title text comes from the first item's name.
                OfferItem offerItem = getItem(position);

                if (offerItem != null) {
                    textView.setText(offerItem.getName());
                }

                return rootView;
            }
        } else {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (layoutInflater != null) {
                View rootView = layoutInflater.inflate(R.layout.item_top_up_spinner_dropdown, parent, false);

                TextView textView = rootView.findViewById(R.id.top_up_item_spinner_drop_down_text_view);

                OfferItem offerItem = getItem(position);

                if (offerItem == null) {
                    return rootView;
                }

                // the generic code item is shown as a scratch card amount
                if (offerItem.getName().equals(context.getString(R.string.generic_code))) {
                    textView.setText(context.getString(R.string.top_up_spinner_amount_scratch_card));
                } else {
                    textView.setText(offerItem.getName());
                }

                return rootView;
            }
        }

        return null;
    }

    /**
     * Scans from position 1, skipping the title, null items and items without an option. An exact
     * amount match wins at once; otherwise the last item flagged as default is kept, and 0 means
     * neither was found. With amounts 5, 10 (default) and 20 at positions 1 to 3, asking for 20
     * gives 3 and asking for 15 gives 2.
     */
    public int findIndexOfAmount(final double amount) {
        int selectedIndex = 0;

        for (int index = 1; index < this.getCount(); index++) {
            OfferItem offerItem = this.getItem(index);
            if (offerItem == null) {
                continue;
            }

            TopUpOption topUpOption = offerItem.getOption();

            if (topUpOption == null) {
                continue;
            }

            // return immediately if amount match
            if (topUpOption.getAmount() == amount) {
                selectedIndex = index;
                break;
            }

            // track item with default amount just in case
            if (topUpOption.getDefaultAmount()) {
                selectedIndex = index;
            }
        }

        return selectedIndex;
    }
}
