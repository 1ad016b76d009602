/*
 * Lists expiring credits, one row per item showing its credit and expiration date. setItems swaps
 * in a list and redraws all rows; until then the list is null and no rows show.
 */
package it.wind.valvoNix.flows.myline.selsanex.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import it.wind.valvoNix.windmanager.model.movements.ExpiringCredit;

import it.wind.valvoNix.R;

import java.util.List;

public class AutoChargeCreditAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = AutoChargeCreditAdapter.class.getSimpleName();
    private Context mContext;
    private List<ExpiringCredit> mItemList;

    public AutoChargeCreditAdapter(@NonNull Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout and holder type, so onBindViewHolder can cast without
        // checking.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_movement_autocharge_credit, parent, false);
        return new AutoChargeCreditAdapter.ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AutoChargeCreditAdapter.ItemViewHolder viewHolder = (AutoChargeCreditAdapter.ItemViewHolder) holder;
        // position is always below getItemCount, so a non-null list has been set by the time this
        // runs.
        ExpiringCredit autoChargeCredit = mItemList.get(position);
        String msg = "onBindViewHolder: " + autoChargeCredit.getCredit()
                + " end period -> " + autoChargeCredit.getExpirationDate();
        viewHolder.mCreditTextView.setText(autoChargeCredit.getCredit());
        viewHolder.mExpiryDateTextView.setText(autoChargeCredit.getExpirationDate());
    }

    @Override
    public int getItemCount() {
        // A null list reads as empty instead of throwing before the first setItems.
        return mItemList != null ? mItemList.size() : 0;
    }

    public void setItems(@NonNull List<ExpiringCredit> items) {
        // Keeps the caller's list itself, so later edits to it appear only after another
        // notifyDataSetChanged.
        mItemList = items;
        notifyDataSetChanged();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView mCreditTextView;
        TextView mExpiryDateTextView;

        ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            mCreditTextView = itemView.findViewById(R.id.expiry_credit_value);
            mExpiryDateTextView = itemView.findViewById(R.id.expiry_date_value);
        }
    }
}
