/*
 * Lists bills with their number, due date and formatted amount, and reports taps on a row's
 * calendar icon to the listener passed to the constructor. setItems replaces the list and redraws
 * all rows; a null list counts as zero rows.
 */
package it.wind.valvoNix.flows.myline.selsanex.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import billing.BillToProof;
import it.wind.valvoNix.R;
import it.wind.valvoNix.helpers.data.LocaleHelper;

import java.util.List;

public class BillToProofAdapter extends RecyclerView.Adapter<BillToProofAdapter.ViewHolder> {

    private Context mContext;
    private List<BillToProof> mItemList;
    private OnBillProofAdapterClickListener mListener;

    /**
     * Receives the bill bound to the row whose calendar icon was tapped.
     */
    public interface OnBillProofAdapterClickListener {
        void onBillProofClick(@NonNull BillToProof bill);
    }

    public BillToProofAdapter(@NonNull Context context, @NonNull OnBillProofAdapterClickListener listener) {
        mContext = context;
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        // Shows zero rows until setItems supplies a list.
        return mItemList == null ? 0 : mItemList.size();
    }

    public void setItems(@NonNull List<BillToProof> items) {
        mItemList = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final BillToProof item = mItemList.get(position);
        holder.mBillNumberTextView.setText(item.getBillNumber());
        holder.mBillDateTextView.setText(item.getDataScadenza());
        // The amount goes through the euro format string using the locale from LocaleHelper, which
        // sets the decimal and grouping symbols for numeric conversions.
        holder.mBillAmountTextView.setText(String.format(LocaleHelper.getCurrentLocale(mContext), mContext.getString(R.string.generic_euro_formatter), item.getAmountDue()));

        // The lambda captures this bind's item, and each bind replaces the click listener. A
        // recycled row therefore reports its current bill, not an earlier one.
        holder.mBillCalendarImageView.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onBillProofClick(item);
            }
        });
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The holder type comes from the adapter's generic parameter, so onBindViewHolder needs no
        // cast.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movements_bill_proof, parent, false);
        return new ViewHolder(v);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mBillCalendarImageView;
        TextView mBillNumberTextView;
        TextView mBillDateTextView;
        TextView mBillAmountTextView;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mBillCalendarImageView = itemView.findViewById(R.id.movements_item_bills_to_proof_image_view);
            mBillDateTextView = itemView.findViewById(R.id.movements_item_bills_to_proof_expire_text_view);
            mBillAmountTextView = itemView.findViewById(R.id.movements_item_bills_to_proof_amount_text_view);
            mBillNumberTextView = itemView.findViewById(R.id.movements_item_bills_to_proof_number_text_view);
        }
    }
}
