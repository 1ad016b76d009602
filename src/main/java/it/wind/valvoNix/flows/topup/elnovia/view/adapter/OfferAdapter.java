package it.wind.valvoNix.flows.topup.elnovia.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.topup4.TopUpOffer;

import it.wind.valvoNix.R;

import java.util.List;

/**
 * Shows at most two offers. The full list is kept separately in mItemsComplete.
 */
public class OfferAdapter extends RecyclerView.Adapter<OfferAdapter.ViewHolder> {

    /**
     * View Holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView mNameTextView;
        TextView mDateTextView;

        ViewHolder(@NonNull View itemView) {
            super(itemView);

            mNameTextView = itemView.findViewById(R.id.top_up_item_offer_text_view);
            mDateTextView = itemView.findViewById(R.id.top_up_item_date_text_view);
        }
    }

    // I dati nella RecyclerView
    private List<TopUpOffer> mItems;

    // Lista completa
    private List<TopUpOffer> mItemsComplete;

    /**
     * Costruttore.
     */
    public OfferAdapter() {

        super();
    }

    /**
     * Metodo getItemCount, restituisce la quantità di {@link TopUpOffer} della lista.
     *
     * @return quantità.
     */
    @Override
    public int getItemCount() {
        return (mItems != null) ? mItems.size() : 0;
    }

    /**
     * Metodo setList, permette di impostare la lista di {@link TopUpOffer}.
     *
     * @param items lista di {@link TopUpOffer}.
     */
    public void setList(@NonNull List<TopUpOffer> items) {

        mItemsComplete = items;

        // With fewer than two offers the whole list is shown; otherwise only the first two, so 5
        // offers show 2. subList is a view backed by the caller's list, so structural changes to
        // that list afterwards leave the view undefined.
        if (items.size() < 2) {

            mItems = mItemsComplete;

        } else {

            // Mostro al massimo 2 elementi
            mItems = mItemsComplete.subList(0, 2);
        }

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Only name getName() and date getFormattedRenewalDate() are bound; no click handling is attached.
        TopUpOffer item = mItems.get(position);

        holder.mNameTextView.setText(item.getName());
        holder.mDateTextView.setText(item.getFormattedRenewalDate());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.item_top_up_offer, parent, false);

        return new ViewHolder(v);
    }

}
