package it.wind.valvoNix.flows.offer.valmenex.viewmodel;

/**
 * How the tied order pays its instalments: with the payment method already saved for the
 * customer, or by moving it to a credit card.
 */
public enum TiedPaymentMethodFlow {
    SAVED,
    UPDATE_TO_CREDIT_CARD
}
