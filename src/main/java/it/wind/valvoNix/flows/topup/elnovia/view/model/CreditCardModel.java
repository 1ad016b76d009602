/*
 * Supplies the card labels for a credit card payment method. The title and info label switch
 * between the saved card's details and an add-card prompt, depending on whether a card with both a
 * truncated PAN and an expiration date is held.
 */
package it.wind.valvoNix.flows.topup.elnovia.view.model;

import android.content.Context;
import android.text.TextUtils;

import app.topup4.CreditCard;
import app.topup4.TimeProvider;

import it.wind.valvoNix.R;
import it.wind.valvoNix.helpers.extensions.Utils;

public class CreditCardModel extends PaymentMethodCardModel<CreditCard> {

  //region --- CONSTRUCTORS ---

  public CreditCardModel(CreditCard creditCard) {
    super(creditCard);
  }
  //endregion

  //region --- ABSTRACT METHODS IMPLEMENTATION ---

  @Override
  public String getPaymentMethodMainTitleLabel(Context context) {
    // With a saved card the title comes from the helper for that card; otherwise it falls back to
    // the add-credit-card prompt, for example when the model was built with null.
    return hasPaymentMethodSaved() ? String.valueOf(Utils.getCreditCardItemTitle(mFavoritePaymentMethod, context)) : context.getResources().getString(R.string.top_up_auto_add_credit_card);
  }

  @Override
  public String getPaymentMethodTypeLabel(Context context) {
    return context.getResources().getString(R.string.credit_card);
  }

  @Override
  public String getFavoritePaymentMethodInfoLabel(Context context, TimeProvider paymentMethodInfo) {
    // The TimeProvider is passed straight through to the expiry helper; with no saved card the
    // label is empty and the helper is not called.
    return hasPaymentMethodSaved() ? String.valueOf(Utils.getCreditCardExpiryDate(mFavoritePaymentMethod, context, paymentMethodInfo)) : "";
  }

  @Override
  public String getChooseAnotherPaymentMethodLabel(Context context) {
    return context.getResources().getString(R.string.top_up_auto_choose_other_credit_card);
  }

  @Override
  public boolean hasPaymentMethodSaved() {
    // Both fields are required: a card with a truncated PAN but an empty expiration date counts as
    // not saved, so the title shows the add prompt.
    return mFavoritePaymentMethod != null && !TextUtils.isEmpty(mFavoritePaymentMethod.getTruncatedPan()) && !TextUtils.isEmpty(
        mFavoritePaymentMethod.getExpirationDate());
  }
  //endregion

}
