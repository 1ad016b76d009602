package it.wind.valvoNix.flows.offer.valmenex.view;

/**
 * Where the user opened a news item from; it is passed on to the news detail and its tracking.
 */
public enum OpenNewsOrigin {
    NEWS,
    PUSH,
    LANDING,
    DEEPLINK,
    WILL,
    BANNER_HP,
    BEST_OFFER,
    MULTI_OFFER
}
