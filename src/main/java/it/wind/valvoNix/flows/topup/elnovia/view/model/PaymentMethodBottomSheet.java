/*
 * A mutable, Serializable pair of a PaymentMethod type and a payment method object of any type T,
 * read and replaced through plain getters and setters.
 */
package it.wind.valvoNix.flows.topup.elnovia.view.model;

import app.model2.PaymentMethod;

import java.io.Serializable;

public class PaymentMethodBottomSheet<T> implements Serializable {

  // region --- ATTRIBUTES ---
  private PaymentMethod mPaymentMethodType;
  /**
   * Java serialization of this object only succeeds if the stored T value and the type value are
   * themselves serializable.
   */
  private T mPaymentMethod;
  // endregion

  // region --- CONSTRUCTOR ---

  public PaymentMethodBottomSheet(PaymentMethod paymentMethodType, T paymentMethod) {
    mPaymentMethodType = paymentMethodType;
    mPaymentMethod = paymentMethod;
  }
  // endregion

  // region --- GETTER/SETTER ---

  public T getPaymentMethod() {
    return mPaymentMethod;
  }

  public PaymentMethod getPaymentMethodType() {
    return mPaymentMethodType;
  }

  public void setPaymentMethod(T paymentMethod) {
    mPaymentMethod = paymentMethod;
  }

  public void setPaymentMethodType(PaymentMethod paymentMethodType) {
    mPaymentMethodType = paymentMethodType;
  }
  // endregion

}
