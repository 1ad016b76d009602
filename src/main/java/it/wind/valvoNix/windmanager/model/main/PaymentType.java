package it.wind.valvoNix.windmanager.model.main;

/**
 * Define the constants for the payment types.
 */
public enum PaymentType {
  /**
   * Contract.paymentType() maps server strings onto these names with valueOf; renaming a constant
   * breaks that mapping.
   */
  PRE,
  POST
}
