/*
 * Shows a list of offers in a RecyclerView, one row per offer, with only the offer's name filled
 * in. setItemList swaps in a whole new list and redraws everything, onCreateViewHolder inflates a
 * row, and onBindViewHolder writes the name into the text view that the holder found once.
 */
package it.wind.valvoNix.flows.offer.valmenex.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import it.wind.valvoNix.R;
import app.model3.ChangeOrderOutOrder;

import java.util.List;

public class OfferDeactivationAdapter extends RecyclerView.Adapter<OfferDeactivationAdapter.ViewHolder> {

    private List<ChangeOrderOutOrder> mOfferList;

    @Override
    public int getItemCount() {

        // The list is null until setItemList is first called, so reporting zero rows here keeps
        // onBindViewHolder from reading a null list.
        return mOfferList != null ? mOfferList.size() : 0;
    }

    public void setItemList(@NonNull List<ChangeOrderOutOrder> offerList) {

        // The caller's list is kept as given, so later changes to it appear on screen only after
        // another notify call.
        mOfferList = offerList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        ChangeOrderOutOrder offer = mOfferList.get(position);
        holder.mDeactivationOfferNameTextView.setText(offer.getName());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The parent is passed so the row's layout params resolve, and attachToRoot is false
        // because RecyclerView attaches rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_offer_deactivation, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView mDeactivationOfferNameTextView;

        ViewHolder(@NonNull View itemView) {

            super(itemView);

            // The lookup runs once per holder, so rebinding a recycled row only sets text.
            mDeactivationOfferNameTextView = itemView.findViewById(R.id.deactivation_offer_name);
        }
    }
}
