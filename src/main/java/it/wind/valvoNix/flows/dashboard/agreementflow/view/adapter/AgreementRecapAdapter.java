/*
 * Lists Accord entries as single text rows and reports any row tap to one listener without saying
 * which row. Items only accumulate through addAccordList; nothing here removes them.
 */
package it.wind.valvoNix.flows.dashboard.agreementflow.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import tutorial.Accord;

import it.wind.valvoNix.R;

import java.util.ArrayList;
import java.util.List;

public class AgreementRecapAdapter extends RecyclerView.Adapter<AgreementRecapAdapter.ViewHolder> {

    private List<Accord> mItems;
    private AgreementRecapClickListener mListener;

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView mAgreementValue;

        ViewHolder(@NonNull View itemView) {
            super(itemView);

            mAgreementValue = itemView.findViewById(R.id.agreement_item_value);
        }
    }

    /**
     * Adds only entries not already present by equals, and that includes duplicates within the
     * same call: existing [A, B] plus [B, C, C] gives [A, B, C]. The list is created on first use,
     * and the whole set is redrawn after every call, even when nothing was added.
     */
    public void addAccordList(@NonNull List<Accord> items) {
        if(mItems == null) mItems = new ArrayList<>();
        for(Accord agreement : items) {
            if(!mItems.contains(agreement)) {
                mItems.add(agreement);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Reports zero until the first addAccordList call creates the list.
        return mItems != null ? mItems.size() : 0;
    }

    public void setListener(@NonNull AgreementRecapClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Accord agreement = mItems.get(position);

        // The click handler is set again on every bind because holders are reused; it reads
        // mListener at tap time, so a listener set after binding still receives clicks.
        holder.itemView.setOnClickListener(v -> {
            if(mListener != null) {
                mListener.onItemClick();
            }
        });

        holder.mAgreementValue.setText(agreement.getText());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ViewHolder(inflater.inflate(R.layout.item_agreement_recap, parent, false));
    }

    public interface AgreementRecapClickListener {
        void onItemClick();
    }

}
