/*
 * Credit card item that is complete when the card is present with both a non-empty truncated PAN
 * and a non-empty alias. A complete card shows its formatted number as the title and its formatted
 * expiry, computed with the given TimeProvider, as the amount. An incomplete one shows the
 * add-card string and an empty amount.
 */
package app.product;

import android.content.Context;
import android.text.TextUtils;

import app.topup4.CreditCard;
import app.topup4.TimeProvider;
import app.util.AppUtils;

import it.wind.valvoNix.R;

public class CreditCardItem extends FavoritePaymentMethodItem<CreditCard> {

    public CreditCardItem(CreditCard mFavoritePaymentMethod, int viewType) {
        super(mFavoritePaymentMethod, viewType);

    }


    @Override
    public String getChooseOtherText(Context context) {
        return context.getResources().getString(R.string.top_up_auto_choose_other_credit_card);
    }

    @Override
    public String getAmountText(Context context, TimeProvider timeProvider) {
        return isComplete()? String.valueOf(AppUtils.formatCardExpiry(paymentMethod,context, timeProvider)): "";
    }

    @Override
    public String getTitle(Context context) {
        return isComplete()? String.valueOf(AppUtils.formatCardNumber(paymentMethod, context)): context.getResources().getString(R.string.top_up_auto_add_credit_card);
    }

    @Override
    public String getSubtitle(Context context) {
        return context.getResources().getString(R.string.credit_card);
    }


    @Override
    public boolean isComplete() {
        // Both fields must be present. For example, a card with a truncated PAN but an empty alias
        // counts as incomplete and shows the add-card title.
        return this.paymentMethod != null && !TextUtils.isEmpty(this.paymentMethod.getTruncatedPan()) && !TextUtils.isEmpty(this.paymentMethod.getAlias());
    }

}
