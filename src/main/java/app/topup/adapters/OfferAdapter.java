/*
 * Shows top-up offers as rows of name and formatted renewal date, capped at the first two offers.
 * submitOffers stores both the full list and the capped view. Binding and counting read only the
 * capped view.
 */
package app.topup.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import it.wind.valvoNix.R;

import java.util.List;

import app.topup4.TopUpOffer;

public class OfferAdapter extends RecyclerView.Adapter<OfferAdapter.OfferViewHolder> {
	public List<TopUpOffer> allOffers;
	/**
	 * Holds at most two entries. When capped, it is a subList view backed by allOffers.
	 */
	public List<TopUpOffer> visibleOffers;

	public class OfferViewHolder extends RecyclerView.ViewHolder {
        public TextView dateText;
        public TextView offerText;

        public OfferViewHolder(@NonNull final View itemView) {
            super(itemView);
	
			offerText = itemView.findViewById(R.id.top_up_item_offer_text_view);
            dateText = itemView.findViewById(R.id.top_up_item_date_text_view);
        }
	}

	public OfferAdapter() {
	}
	
	@Override
	@NonNull
	public OfferViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, final int index) {
		LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
		View rootView = layoutInflater.inflate(R.layout.item_top_up_offer, viewGroup, false);
		return new OfferViewHolder(rootView);
    }

	@Override
    public void onBindViewHolder(@NonNull final OfferViewHolder holder, final int index) {
        // Rows come only from visibleOffers, never from allOffers.
        TopUpOffer topUpOffer = visibleOffers.get(index);

        holder.offerText.setText(topUpOffer.getName());
        holder.dateText.setText(topUpOffer.getFormattedRenewalDate());
	}

	public void submitOffers(@NonNull final List<TopUpOffer> offers){
    	this.allOffers = offers;
    	// Lists of zero or one offer are shown as they are. With five offers, for example, only
    	// indexes 0 and 1 become rows.
    	if(allOffers.size() < 2){
    		this.visibleOffers = offers;
	    } else {
            this.visibleOffers = allOffers.subList(0,2);
        }

		notifyDataSetChanged();
	}

	@Override
    public int getItemCount() {
        if (visibleOffers != null) {
            return visibleOffers.size();
        }
        return 0;
    }
}
