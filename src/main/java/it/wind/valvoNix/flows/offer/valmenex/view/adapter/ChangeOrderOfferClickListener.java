package it.wind.valvoNix.flows.offer.valmenex.view.adapter;

import androidx.annotation.NonNull;

import it.dalvara.windmanager.model.offers.ChangeOrderOffer;

/**
 * Interface that handles the click listener on {@link ChangeOrderOffer} item
 */
public interface ChangeOrderOfferClickListener {

    /**
     * On offer clicked listener
     *
     * @param offer the clicked offer
     */
    void onChangeOrderOfferClick(@NonNull ChangeOrderOffer offer);
}
