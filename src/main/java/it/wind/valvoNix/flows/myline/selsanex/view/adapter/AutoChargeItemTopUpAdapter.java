/*
 * Lists top-up entries for one auto-charge detail, each row showing a label and a value from a
 * TrafficItem. AutoChargeCreditDetailAdapter creates one of these per row and fills it through
 * setItems before attaching it.
 */
package it.wind.valvoNix.flows.myline.selsanex.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import billing.TrafficItem;

import it.wind.valvoNix.R;

import java.util.List;

public class AutoChargeItemTopUpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = AutoChargeItemTopUpAdapter.class.getSimpleName();
    private Context mContext;
    private List<TrafficItem> mItemList;

    public AutoChargeItemTopUpAdapter(@NonNull Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // All rows share one layout and one holder type, so the cast in onBindViewHolder always
        // holds.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_movement_autocharge_topup, parent, false);

        return new AutoChargeItemTopUpAdapter.ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // position is always below getItemCount, so the list is set by this point.
        TrafficItem actChargeTopUpItem = mItemList.get(position);
        AutoChargeItemTopUpAdapter.ItemViewHolder viewHolder = (AutoChargeItemTopUpAdapter.ItemViewHolder) holder;
        viewHolder.mLabelTextView.setText(actChargeTopUpItem.getLabel());
        viewHolder.mValueTextView.setText(actChargeTopUpItem.getValue());
    }

    @Override
    public int getItemCount() {
        // A null list means zero rows, so an adapter attached before setItems draws nothing.
        return mItemList != null ? mItemList.size() : 0;
    }

    public void setItems(@NonNull List<TrafficItem> items) {
        // Keeps the given list itself and redraws every row at once instead of diffing.
        mItemList = items;
        notifyDataSetChanged();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView mLabelTextView;
        TextView mValueTextView;

        ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            mLabelTextView = itemView.findViewById(R.id.auto_charge_top_up_label);
            mValueTextView = itemView.findViewById(R.id.auto_charge_top_up_value);
        }
    }
}
