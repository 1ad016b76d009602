/*
 * Enumerates tied payment method kinds, with NONE as an explicit absence value.
 */
package it.wind.valvoNix.windmanager.model.lineinfo.tied;

public enum TiedPaymentMethodType {
  CREDIT_CARD,
  BANK_ACCOUNT,
  POSTAL_BILL,
  FINANCING,
  NONE
}
