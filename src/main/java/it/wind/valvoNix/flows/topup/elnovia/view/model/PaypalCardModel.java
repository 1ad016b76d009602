/*
 * Supplies the card labels for a PayPal agreement. A non-empty email counts as saved. The title
 * and type labels each pick between a saved string and an add string, and the info and
 * choose-another labels are always empty.
 */
package it.wind.valvoNix.flows.topup.elnovia.view.model;

import android.content.Context;
import android.text.TextUtils;

import app.topup4.TimeProvider;
import app.topup4.PayPalAgreement;

import it.wind.valvoNix.R;

public class PaypalCardModel extends PaymentMethodCardModel<PayPalAgreement> {

  //region --- CONSTRUCTORS ---

  public PaypalCardModel(PayPalAgreement paypalAccount) {
    super(paypalAccount);
  }
  //endregion

  //region --- ABSTRACT METHODS IMPLEMENTATION ---

  @Override
  public String getPaymentMethodMainTitleLabel(Context context) {
    boolean isFavoritePaymentMethodSaved = hasPaymentMethodSaved();
    // For example, an agreement with an email gives the saved-PayPal title, while null or an empty
    // email gives the add-PayPal prompt.
    return context.getResources().getString(isFavoritePaymentMethodSaved ? R.string.top_up_auto_saved_paypal : R.string.top_up_auto_add_paypal);
  }

  @Override
  public String getPaymentMethodTypeLabel(Context context) {
    boolean isFavoritePaymentMethodSaved = hasPaymentMethodSaved();
    return context.getResources().getString(
        isFavoritePaymentMethodSaved ? R.string.top_up_auto_saved_paypal_account : R.string.top_up_auto_paypal_account);
  }

  @Override
  public String getFavoritePaymentMethodInfoLabel(Context context, TimeProvider paymentMethodInfo) {
    // No info line is shown for PayPal whatever the saved state or time provider.
    return "";
  }

  @Override
  public String getChooseAnotherPaymentMethodLabel(Context context) {
    // Returns an empty label in every case, unlike the card and billing account models.
    return "";
  }

  @Override
  public boolean hasPaymentMethodSaved() {
    return mFavoritePaymentMethod != null && !TextUtils.isEmpty(mFavoritePaymentMethod.getEmail());
  }
  //endregion

}
