/*
 * Abstract base for the payment method card models. It holds the favourite payment method, and
 * each subclass turns it into display labels. Subclasses decide through hasPaymentMethodSaved
 * which labels to show, so every label is computed from the current field on each call.
 */
package it.wind.valvoNix.flows.topup.elnovia.view.model;

import android.content.Context;

import app.topup4.TimeProvider;

import java.io.Serializable;

public abstract class PaymentMethodCardModel<T> implements Serializable {

  //region --- ATTRIBUTES ---

  protected T mFavoritePaymentMethod;
  //endregion

  //region --- CONSTRUCTORS ---
  public PaymentMethodCardModel(T favoritePaymentMethod) {
    // May be null; each subclass's hasPaymentMethodSaved checks for null before reading fields.
    mFavoritePaymentMethod = favoritePaymentMethod;
  }
  //endregion

  //region --- ABSTRACT METHODS ---

  public abstract String getPaymentMethodMainTitleLabel(Context context);

  public abstract String getPaymentMethodTypeLabel(Context context);

  public abstract String getFavoritePaymentMethodInfoLabel(Context context, TimeProvider paymentMethodInfo);

  public abstract String getChooseAnotherPaymentMethodLabel(Context context);

  /**
   * Subclasses define what counts as saved, and their label methods branch on this result.
   */
  public abstract boolean hasPaymentMethodSaved();
  //endregion

  //region --- GETTER/SETTER ---

  public T getFavoritePaymentMethod() {
    return mFavoritePaymentMethod;
  }

  /**
   * Labels are not cached, so after replacing the method the next label call reflects the new
   * value.
   */
  public void setFavoritePaymentMethod(T favoritePaymentMethod) {
    mFavoritePaymentMethod = favoritePaymentMethod;
  }
  //endregion

}
