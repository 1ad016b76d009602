/*
 * Thank-you screen shown after a new credit card is added. It reuses the base widget's value setup
 * and then overwrites the amount label, the description texts and the button text. Its button
 * routes to goToPaymentMethods on the listener, which must implement
 * NewCreditCardThankYouPageListener.
 */
package it.wind.valvoNix.flows.topup.elnovia.view.paymentmethods;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.topup4.ResultStatus;

import it.wind.valvoNix.R;
import it.wind.valvoNix.flows.main.view.widget.ThankYouPageWidget;
import it.wind.valvoNix.helpers.extensions.FunctionsKt;

import java.util.List;

public class NewCreditCardThankYouPageWidget extends ThankYouPageWidget {
  //region --- CONSTRUCTORS ---

  public NewCreditCardThankYouPageWidget(Context context) {
    super(context);
  }

  public NewCreditCardThankYouPageWidget(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public NewCreditCardThankYouPageWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
  //endregion

  //region --- ThankYouPageWidget methods ---

  @Override
  protected void init(View view) {
    super.init(view);

    // The stored listener is cast on click, so a listener that does not implement
    // NewCreditCardThankYouPageListener throws ClassCastException when the button is pressed.
    mGoToButton.setOnClickListener(view1 -> ((NewCreditCardThankYouPageListener) mThankYouPageClickListener).goToPaymentMethods());
  }

  @Override
  public void setValues(final String amount, final String transactionId, List<String> descriptions, ResultStatus status) {
    // The base fills in the values first; the lines below then overwrite the label, description,
    // subdescription and button texts it may have set.
    super.setValues(amount, transactionId, descriptions, status);

    mAmountLabelTextView.setText(mContext.getResources().getString(R.string.bills_thank_you_page_ok_amount_label));
    mAmountLabelTextView.setAllCaps(true);

    // Both texts are looked up by business message code, each with a string resource id passed
    // alongside.
    mDescriptionTextView.setText(FunctionsKt.getBusinessMessageByCode(mContext, "PSD2_TKN_PAGE_ADD_CCX_TITLE", R.string.psd2_tnk_page_add_ccx_title));
    mSubDescriptionTextView.setText(FunctionsKt.getBusinessMessageByCode(mContext, "PSD2_TKN_PAGE_ADD_CCX_SUBTITLE", R.string.generic_deep_empty_value));

    mGoToButton.setText(mContext.getResources().getString(R.string.top_up_thank_you_page_go_to_payment_methods));
  }

  //endregion

  public interface NewCreditCardThankYouPageListener extends ThankYouPageListener {

    /**
     * Called from the go-to button set up in init.
     */
    void goToPaymentMethods();

  }
}
