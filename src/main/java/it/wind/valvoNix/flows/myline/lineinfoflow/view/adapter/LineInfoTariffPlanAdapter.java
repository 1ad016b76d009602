/*
 * RecyclerView adapter for tariff plan details. setItems stores the list of OfferDetail, and each
 * row shows the offer's title as its label and its value box and description box as one value
 * string.
 */
package it.wind.valvoNix.flows.myline.lineinfoflow.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.model2.OfferDetail;

import it.wind.valvoNix.R;

import java.util.List;

public class LineInfoTariffPlanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "LineInfoTariffPlanAdapt";

    private Context mContext;
    private List<OfferDetail> mItemList;

    class ItemViewHolder extends RecyclerView.ViewHolder{

        TextView mLabelTextView;
        TextView mValueTextView;

        ItemViewHolder(@NonNull View itemView) {

            super(itemView);

            mLabelTextView = itemView.findViewById(R.id.line_info_tariff_plan_label);
            mValueTextView = itemView.findViewById(R.id.line_info_tariff_plan_value);

        }

    }

    public LineInfoTariffPlanAdapter(@NonNull Context context){

        this.mContext = context;

    }

    @Override
    public int getItemCount() {

        // No list means 0 rows, so the adapter can be attached before setItems is called.
        return mItemList != null ? mItemList.size() : 0;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_info_line_tariff_plan, parent, false);

        return new ItemViewHolder(layout);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        OfferDetail tempItem = mItemList.get(position);

        // onCreateViewHolder only ever creates ItemViewHolder, so this cast always holds.
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

        itemViewHolder.mLabelTextView.setText(tempItem.getTitle());
        // Value and description are joined by one space, e.g. value 10 and description "GB" show "10 GB"; a
        // null part prints as "null".
        itemViewHolder.mValueTextView.setText(tempItem.getValueBox() + " " + tempItem.getDescriptionBox());

    }

    public void setItems(@NonNull List<OfferDetail> itemList){

        // The list is kept by reference and all rows are redrawn.
        this.mItemList = itemList;
        notifyDataSetChanged();

    }


}
