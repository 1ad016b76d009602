/*
 * Lists bill detail entries in a RecyclerView, one row per BillInfo, each showing a date, a time,
 * the called party, a volume description and an amount description. setItems replaces the whole
 * list and redraws. onCreateViewHolder inflates a row and caches its five text views, and
 * onBindViewHolder copies one entry's values into them.
 */
package it.wind.valvoNix.flows.myline.selsanex.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import billing.BillInfo;
import it.wind.valvoNix.R;

import java.util.List;

public class BillsInfoAdapter extends RecyclerView.Adapter<BillsInfoAdapter.ViewHolder> {
    /**
     * Null until setItems is first called. getItemCount reports zero rows in that state, so no row
     * is bound before a list is set.
     */
    private List<BillInfo> mItems;

    @Override public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, and redraws every row through
     * notifyDataSetChanged with no per-item diff. Later changes made to that same list appear only
     * after another notify.
     */
    public void setItems(@NonNull List<BillInfo> items) {
        mItems = items;
        notifyDataSetChanged();
    }

    @Override public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The date and time cells show the entry's formatted usage date and print time.
        BillInfo billInfo = mItems.get(position);
        holder.mBillInfoDateTextView.setText(billInfo.getFormattedUsageDate());
        holder.mBillInfoHourTextView.setText(billInfo.getFormattedPrintTime());
        holder.mBillInfoCalledTextView.setText(billInfo.getCalled());
        holder.mBillInfoDurationTextView.setText(billInfo.getVolumeDescription());
        holder.mBillInfoCostTextView.setText(billInfo.getAmountDescription());
    }

    /**
     * Looks each text view up once per inflated row, so binding only sets text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mBillInfoDateTextView;
        TextView mBillInfoHourTextView;
        TextView mBillInfoCalledTextView;
        TextView mBillInfoDurationTextView;
        TextView mBillInfoCostTextView;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mBillInfoDateTextView = itemView.findViewById(R.id.movements_bills_date_text_view);
            mBillInfoHourTextView = itemView.findViewById(R.id.movements_bills_hour_text_view);
            mBillInfoCostTextView = itemView.findViewById(R.id.movements_bills_amount_text_view);
            mBillInfoCalledTextView = itemView.findViewById(R.id.movements_bills_called_text_view);
            mBillInfoDurationTextView =
                itemView.findViewById(R.id.movements_bills_duration_text_view);
        }
    }

    @NonNull @Override public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_movements_bill_info, parent, false);
        return new ViewHolder(v);
    }
}
