/*
 * Billing account item that also carries how many payment methods are registered. Its texts are
 * fixed string resources, except the amount text. That text is the formatted billing account once
 * the item is complete, meaning the account is present and has a non-empty billing code.
 */
package app.product;

import android.content.Context;
import android.text.TextUtils;

import app.topup4.BillingAccount;
import app.topup4.TimeProvider;
import app.util.AppUtils;

import it.wind.valvoNix.R;

public class BillingAccountItem extends FavoritePaymentMethodItem<BillingAccount> {

    /**
     * Set once from the constructor and only read back through getPaymentMethodsCount; none of the
     * item's texts use it.
     */
    public int paymentMethodsCount;

    public BillingAccountItem(BillingAccount mFavoritePaymentMethod, int registeredPaymentMethodsSize, int viewType) {
        super(mFavoritePaymentMethod, viewType);

        this.paymentMethodsCount = registeredPaymentMethodsSize;
    }

    @Override
    public String getChooseOtherText(Context context) {
        return context.getResources().getString(R.string.top_up_auto_choose_other_billing_account);
    }

    @Override
    public String getAmountText(Context context, TimeProvider timeProvider) {

        // Returns empty text for an incomplete item, such as a null account or one whose billing
        // code is null or empty. In that case the formatter is never called.
        return isComplete()? String.valueOf(AppUtils.formatBillingAccount(paymentMethod, context)): "";
    }

    @Override
    public String getTitle(Context context) {
        return context.getResources().getString(R.string.top_up_auto_billing_account);
    }

    @Override
    public String getSubtitle(Context context) {
        return context.getResources().getString(R.string.top_up_auto_billing_account_type);
    }

    @Override
    public boolean isComplete() {
        return this.paymentMethod != null && !TextUtils.isEmpty(this.paymentMethod.getBillingCode());
    }

    public int getPaymentMethodsCount() {
        return paymentMethodsCount;
    }

}
