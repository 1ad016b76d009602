/*
 * PayPal agreement item that is complete when an agreement is present with a non-empty agreement
 * id. Title and subtitle switch between the saved-PayPal and add-PayPal strings on that test,
 * while the choose-other and amount texts are always empty.
 */
package app.product;

import android.content.Context;
import android.text.TextUtils;

import app.topup4.PayPalAgreement;
import app.topup4.TimeProvider;

import it.wind.valvoNix.R;

public class PayPalItem extends FavoritePaymentMethodItem<PayPalAgreement> {


    public PayPalItem(PayPalAgreement mFavoritePaymentMethod, int viewType) {
        super(mFavoritePaymentMethod, viewType);
    }

    @Override
    public String getChooseOtherText(Context context) {
        return "";
    }

    @Override
    public String getAmountText(Context context, TimeProvider timeProvider) {
        return "";
    }

    @Override
    public String getTitle(Context context) {
        boolean isComplete = isComplete();
        // For example, an agreement whose id is empty picks top_up_auto_add_paypal, the same as a
        // null agreement.
        int res = isComplete? R.string.top_up_auto_saved_paypal: R.string.top_up_auto_add_paypal;
        return context.getResources().getString(res);
    }

    @Override
    public String getSubtitle(Context context) {
        boolean isComplete =isComplete();
        int res = isComplete? R.string.top_up_auto_saved_paypal_account: R.string.top_up_auto_paypal_account;
        return context.getResources().getString(res);
    }

    @Override
    public boolean isComplete() {
        return this.paymentMethod != null && !TextUtils.isEmpty(this.paymentMethod.getAgreementId());
    }

}
