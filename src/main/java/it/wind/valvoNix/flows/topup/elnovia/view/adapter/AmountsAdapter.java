package it.wind.valvoNix.flows.topup.elnovia.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.topup4.TopUpOption;
import app.topup4.OfferItem;

import it.wind.valvoNix.R;

import java.util.List;

/**
 * Spinner adapter over OfferItem entries. Position 0 is always a title row, not a selectable amount.
 */
public class AmountsAdapter extends ArrayAdapter<OfferItem> {

    @NonNull
    private Context mContext;

    public AmountsAdapter(@NonNull Context context, @NonNull List<OfferItem> list) {
        // Only the layout id goes to super, so the adapter keeps its own list, filled by add()
        // below. Later changes to the caller's list are not seen. The caller's list must already
        // start with the title entry.
        super(context, R.layout.item_top_up_spinner);

        mContext = context;

        // Aggiungo tutti gli elementi alla lista (il primo è un TITLE)
        for (OfferItem amount : list) {

            super.add(amount);
        }
    }

    /**
     * Returning false for position 0 keeps the title row from being picked in the drop-down.
     */
    @Override
    public boolean isEnabled(int position) {

        // Disabilito il primo item della lista
        return position != 0;
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {

        // convertView is never reused because row 0 and the other rows use different layouts. The
        // result stays null if no inflater service is returned.
        View view = null;

        if (position == 0) {

            // Set TITLE
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater != null) {

                view = inflater.inflate(R.layout.item_top_up_spinner_title, parent, false);

                TextView textView = view.findViewById(R.id.top_up_item_spinner_text_view);

                OfferItem item = getItem(0);
                if (item != null) {

                    textView.setText(item.getName());
                }
            }

        } else {

            // Set DROP DOWN ITEM
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater != null) {

                view = inflater.inflate(R.layout.item_top_up_spinner_dropdown, parent, false);

                TextView textView = view.findViewById(R.id.top_up_item_spinner_drop_down_text_view);

                OfferItem item = getItem(position);
                if (item != null) {

                    // An entry whose text equals the generic_code string is shown with the
                    // scratch-card label instead of its own text.
                    if (item.getName().equals(mContext.getString(R.string.generic_code))) {

                        textView.setText(mContext.getString(R.string.top_up_spinner_amount_scratch_card));

                    } else {

                        textView.setText(item.getName());

                    }

                }
            }
        }

        return view;
    }

    /**
     * Ritorna l'indice dell'importo uguale a quello indicato.
     * Se nessun importo corrisponde, ritorna l'indice dell'ultimo importo per cui getDefaultAmount() è true,
     * altrimenti ritorna 0.
     *
     * @param feeValue importo da cercare.
     * @return indice
     */
    public int getIndexOfAmount(double feeValue) {

        // Stays 0, which is the title row, when nothing matches and no entry has getDefaultAmount() true.
        int index = 0;

        // Partiamo da 1 per ignorare il primo elemento spinner (TITLE)
        for (int i = 1; i < getCount(); i++) {

            OfferItem item = getItem(i);
            if (item != null) {

                TopUpOption topUpAmount = item.getOption();
                if (topUpAmount != null) {

                    // Exact double comparison, and the first match wins. For example, with [title,
                    // 5, 10, 15] and feeValue 10 the result is 2.
                    if (topUpAmount.getAmount() == feeValue) {

                        return i;

                    } else if (topUpAmount.getDefaultAmount()) {

                        // Overwritten on each hit, so the fallback is the last getDefaultAmount() entry. It is
                        // used only when no amount matches.
                        index = i;
                    }
                }
            }
        }

        return index;
    }
}
