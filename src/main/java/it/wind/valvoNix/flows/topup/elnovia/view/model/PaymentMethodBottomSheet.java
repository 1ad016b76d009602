package it.wind.valvoNix.flows.topup.elnovia.view.model;

import g.a.a.w0.p.PaymentMethodType;

import java.io.Serializable;

/**
 * Serializable pair of a payment method type and a method value. A non-serializable T makes
 * serialization of this object fail.
 */
public class PaymentMethodBottomSheet<T> implements Serializable {

  // region --- ATTRIBUTES ---
  private PaymentMethodType mPaymentMethodType;
  private T mPaymentMethod;
  // endregion

  // region --- CONSTRUCTOR ---

  public PaymentMethodBottomSheet(PaymentMethodType paymentMethodType, T paymentMethod) {
    mPaymentMethodType = paymentMethodType;
    mPaymentMethod = paymentMethod;
  }
  // endregion

  // region --- GETTER/SETTER ---

  public T getPaymentMethod() {
    return mPaymentMethod;
  }

  public PaymentMethodType getPaymentMethodType() {
    return mPaymentMethodType;
  }

  public void setPaymentMethod(T paymentMethod) {
    mPaymentMethod = paymentMethod;
  }

  public void setPaymentMethodType(PaymentMethodType paymentMethodType) {
    mPaymentMethodType = paymentMethodType;
  }
  // endregion

}
