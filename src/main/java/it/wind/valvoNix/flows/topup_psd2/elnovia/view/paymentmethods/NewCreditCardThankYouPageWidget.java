/*
 * Thank-you widget for a newly added credit card, built on ThankYouPageWidget. init wires the
 * widget's button to goToPaymentMethods on the listener, and setValues lets the parent fill the
 * page before replacing the amount label, description, sub-description and button text with
 * card-specific ones. Both description texts come from FunctionsKt.getBusinessMessageByCode, each
 * call given a message key and a string resource.
 */
package it.wind.valvoNix.flows.topup_psd2.elnovia.view.paymentmethods;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import c.a.a.s0.y.i0;

import it.wind.valvoNix.R;
import it.wind.valvoNix.flows.main.view.widget.ThankYouPageWidget;
import it.wind.valvoNix.helpers.extensions.FunctionsKt;

import java.util.List;

public class NewCreditCardThankYouPageWidget extends ThankYouPageWidget {

    private final String PSD2_TKN_PAGE_ADD_CCX_TITLE = "PSD2_TKN_PAGE_ADD_CCX_TITLE";
    private final String PSD2_TKN_PAGE_ADD_CCX_SUBTITLE = "PSD2_TKN_PAGE_ADD_CCX_SUBTITLE";

    public NewCreditCardThankYouPageWidget(Context context) {
        super(context);
    }

    public NewCreditCardThankYouPageWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NewCreditCardThankYouPageWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        super.init();

        // The stored listener is cast on every click, so it only needs to implement
        // NewCreditCardThankYouPageListener by the time the button is pressed; any other listener
        // type fails with ClassCastException.
        mGoToButton.setOnClickListener(view -> ((NewCreditCardThankYouPageListener)mThankYouPageClickListener).goToPaymentMethods());
    }

    @Override
    public void setValues(String code, String transactionId, List<String> panAlias, i0 status) {
        // The parent runs first so the assignments below overwrite whatever texts it set.
        super.setValues(code, transactionId, panAlias, status);

        mAmountLabelTextView.setText(mContext.getResources().getString(R.string.bills_thank_you_page_ok_amount_label));
        mAmountLabelTextView.setAllCaps(true);

        mDescriptionTextView.setText(FunctionsKt.getBusinessMessageByCode(
                mContext,
                PSD2_TKN_PAGE_ADD_CCX_TITLE,
                R.string.psd2_tnk_page_add_ccx_title));

        mSubDescriptionTextView.setText(FunctionsKt.getBusinessMessageByCode(
                mContext,
                PSD2_TKN_PAGE_ADD_CCX_SUBTITLE,
                R.string.generic_deep_empty_value));

        mGoToButton.setText(mContext.getResources().getString(R.string.top_up_thank_you_page_go_to_payment_methods));
    }

    public interface NewCreditCardThankYouPageListener extends ThankYouPageWidget.ThankYouPageListener {
        void goToPaymentMethods();
    }
}
