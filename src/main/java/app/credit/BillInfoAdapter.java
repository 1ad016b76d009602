/*
 * Shows a read-only list of BillInfo entries, one row per item, with date, time, called value,
 * volume and amount text. The list starts null and is replaced wholesale through setItems, which
 * redraws every row. The adapter adds no click handling.
 */
package app.credit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import billing.BillInfo;

import it.wind.valvoNix.R;

import java.util.List;

public class BillInfoAdapter extends RecyclerView.Adapter<BillInfoAdapter.BillInfoViewHolder>  {

    /**
     * Stays null until setItems runs. getItemCount then reports 0, so onBindViewHolder is not
     * reached with a null list.
     */
    public List<BillInfo> items;

    @NonNull
    @Override
    public BillInfoViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movements_bill_info, parent, false);
        return new BillInfoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final BillInfoViewHolder itemViewHolder, final int position) {
        final BillInfo item = items.get(position);
        itemViewHolder.dateText.setText(item.getFormattedUsageDate());
        itemViewHolder.hourText.setText(item.getFormattedPrintTime());
        itemViewHolder.calledText.setText(item.getCalled());
        itemViewHolder.durationText.setText(item.getVolumeDescription());
        // Each text comes ready-formatted from the BillInfo getters; the adapter applies no locale
        // or number formatting itself.
        itemViewHolder.amountText.setText(item.getAmountDescription());
    }

    public void setItems(@NonNull final List<BillInfo> items) {
        this.items = items;
        // Stores the caller's list reference as is, so later changes to that list show only after
        // another notify call.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public class BillInfoViewHolder extends RecyclerView.ViewHolder {
        public TextView dateText;
        public TextView hourText;
        public TextView amountText;
        public TextView calledText;
        public TextView durationText;

        /**
         * Looks up the five text views once per holder, so binding a recycled row only sets text.
         */
        public BillInfoViewHolder(@NonNull final View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.movements_bills_date_text_view);
            hourText = itemView.findViewById(R.id.movements_bills_hour_text_view);
            amountText = itemView.findViewById(R.id.movements_bills_amount_text_view);
            calledText = itemView.findViewById(R.id.movements_bills_called_text_view);
            durationText = itemView.findViewById(R.id.movements_bills_duration_text_view);
        }
    }
}
