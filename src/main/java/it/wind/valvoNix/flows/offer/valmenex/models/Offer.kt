package it.wind.valvoNix.flows.offer.valmenex.models

import app.choose.ChooseValueItem

/**
 * One card of the offers tab: a catalogue offer (rowData is its ChangeOrderOffer) or a
 * personalised pushcamp offer (rowData is its News), with the texts the card shows. The value the
 * user picks on the card (number to call back, auto top-up amount) is kept on it.
 */
data class Offer(
    val offerType: OfferType,
    val id: String,
    val name: String,
    val actionLabel: String,
    val longText: String,
    val shortText: String,
    val imageURL: String?,
    val rowData: Any
) {
    var chooseValueItem: ChooseValueItem? = null
    var selectedNumber: String? = null
    var elmeLinAmount: String? = null
}
