/*
 * Supplies the card labels for a billing account payment method. Fixed titles come from string
 * resources, and the subtitle comes from a helper only when a billing code is saved. The
 * registered payment methods count is stored at construction and only read back through its
 * getter.
 */
package it.wind.valvoNix.flows.topup.elnovia.view.model;

import android.content.Context;
import android.text.TextUtils;

import app.topup4.BillingAccount;
import app.topup4.TimeProvider;

import it.wind.valvoNix.R;
import it.wind.valvoNix.helpers.extensions.Utils;

public class BillingAccountCardModel extends PaymentMethodCardModel<BillingAccount> {

  /**
   * Not read by any label method here; it only travels with the model for whoever calls the
   * getter.
   */
  protected int mRegisteredPaymentMethodsSize;

  //region --- CONSTRUCTORS ---
  public BillingAccountCardModel(BillingAccount billingAccount, int registeredPaymentMethodsSize) {
    super(billingAccount);
    mRegisteredPaymentMethodsSize = registeredPaymentMethodsSize;
  }
  //endregion

  //region --- PUBLIC METHODS ---

  public int getRegisteredPaymentMethodsSize() {
    return mRegisteredPaymentMethodsSize;
  }
  //endregion

  //region --- ABSTRACT METHODS IMPLEMENTATION ---

  @Override
  public String getPaymentMethodMainTitleLabel(Context context) {
    return context.getResources().getString(R.string.top_up_auto_billing_account);
  }

  @Override
  public String getPaymentMethodTypeLabel(Context context) {
    return context.getResources().getString(R.string.top_up_auto_billing_account_type);
  }

  @Override
  public String getFavoritePaymentMethodInfoLabel(Context context, TimeProvider paymentMethodInfo) {
    // Without a saved billing account this returns an empty string rather than calling the helper,
    // so the helper never gets a null or code-less account.
    return hasPaymentMethodSaved() ? String.valueOf(Utils.getBillingAccountSubTitle(mFavoritePaymentMethod, context)) : "";
  }

  @Override
  public String getChooseAnotherPaymentMethodLabel(Context context) {
    return context.getResources().getString(R.string.top_up_auto_choose_other_billing_account);
  }

  @Override
  public boolean hasPaymentMethodSaved() {
    // Saved means non-null with a non-empty billing code; TextUtils.isEmpty also treats a null
    // code as empty, so an account with no code counts as not saved.
    return mFavoritePaymentMethod != null && !TextUtils.isEmpty(mFavoritePaymentMethod.getBillingCode());
  }
  //endregion

}
