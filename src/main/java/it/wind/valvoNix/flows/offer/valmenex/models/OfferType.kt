package it.wind.valvoNix.flows.offer.valmenex.models

/**
 * Where an offer card comes from: the change-order catalogue or a pushcamp news.
 */
enum class OfferType {
    OFFER_CATALOG,
    OFFER_PUSHCAMP
}
