/*
 * Enumerates eight payment method kinds, from cards and PayPal to postal bills.
 */
package it.wind.valvoNix.windmanager.model.main;

public enum PaymentMethodsType {
  CREDIT_CARD,
  PAYPAL,
  BILLING_ACCOUNT,
  CTL,
  BANK_ACCOUNT,
  SME,
  SCRATCH_CARD,
  POSTAL_BILL,
}
