/*
 * Lists auto-charge details, filling each row's two inner lists from that item's top-ups and
 * usages. Every bind builds new layout managers and new AutoChargeItemTopUpAdapter and
 * AutoChargeItemUsagesAdapter for the row, so a recycled row never keeps another item's children.
 * setItems replaces the outer list and redraws all rows.
 */
package it.wind.valvoNix.flows.myline.selsanex.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import it.wind.valvoNix.windmanager.model.movements.AutoChargeDetail;

import it.wind.valvoNix.R;

import java.util.List;

/**
 * Each row has a title plus two nested vertical lists, one of top-ups and one of usages.
 */
public class AutoChargeCreditDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = AutoChargeCreditDetailAdapter.class.getSimpleName();
    private Context mContext;
    private List<AutoChargeDetail> mItemList;

    public AutoChargeCreditDetailAdapter(@NonNull Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_movement_autocharge_credit_detail, parent, false);

        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // position is always below getItemCount, so mItemList is non-null here.
        AutoChargeDetail actChargeItem = mItemList.get(position);
        String msg = "onBindViewHolder: elmelinItem title" + actChargeItem.getTitle();
        ItemViewHolder viewHolder = (ItemViewHolder) holder;

        viewHolder.mItemTitleTextView.setText(actChargeItem.getTitle());
        // A RecyclerView holds one layout manager, and setting a new one on each bind replaces the
        // one left from the row's previous use.
        viewHolder.mItemTopUpRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        viewHolder.mItemUsagesRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        // These adapters belong to this row only; they get the outer context and are dropped when
        // the row is rebound.
        AutoChargeItemTopUpAdapter topUpAdapter = new AutoChargeItemTopUpAdapter(mContext);
        AutoChargeItemUsagesAdapter usagesAdapter = new AutoChargeItemUsagesAdapter(mContext);

        // The lists are filled before the adapters are attached, so each inner list has its items
        // from the moment it is attached.
        topUpAdapter.setItems(actChargeItem.getTopUps());
        usagesAdapter.setItems(actChargeItem.getUsages());

        viewHolder.mItemTopUpRecyclerView.setAdapter(topUpAdapter);
        viewHolder.mItemUsagesRecyclerView.setAdapter(usagesAdapter);
    }

    @Override
    public int getItemCount() {
        String msg = "getItemCount: " + (mItemList != null ? mItemList.size() : 0);
        // A null list counts as zero rows until the first setItems.
        return mItemList != null ? mItemList.size() : 0;
    }

    public void setItems(@NonNull List<AutoChargeDetail> items) {
        // Stores the caller's list itself; changes made to it later show only after another
        // setItems.
        mItemList = items;
        notifyDataSetChanged();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView mItemTitleTextView;
        RecyclerView mItemTopUpRecyclerView;
        RecyclerView mItemUsagesRecyclerView;

        ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            mItemTitleTextView = itemView.findViewById(R.id.item_title_autocharge_credit_detail_title);
            mItemTopUpRecyclerView = itemView.findViewById(R.id.top_up_recycler);
            mItemUsagesRecyclerView = itemView.findViewById(R.id.usages_recycler);
        }
    }
}
