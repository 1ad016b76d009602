/*
 * Shows the thank-you result screen for a bill payment by reusing the ThankYouPageWidget layout
 * and logic and then changing its texts and its button action. init routes the go-to button to
 * goToMovementsList on the widget's click listener, which must implement
 * BillsPayThankYouPageListener. setValues lets the base class fill the page first and then sets
 * the amount label, description, sub-description and button caption for bill payments.
 */
package it.wind.valvoNix.flows.myline.selsanex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.topup4.ResultStatus;
import it.wind.valvoNix.R;
import it.wind.valvoNix.flows.main.view.widget.ThankYouPageWidget;
import it.wind.valvoNix.helpers.extensions.FunctionsKt;

import java.util.List;

public class BillsPayThankYouPageWidget extends ThankYouPageWidget {

    public BillsPayThankYouPageWidget(Context context) {
        super(context);
    }

    public BillsPayThankYouPageWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BillsPayThankYouPageWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(View widgetView) {
        super.init(widgetView);
        // The cast runs on each click, so a listener that does not implement
        // BillsPayThankYouPageListener throws ClassCastException only when the button is pressed,
        // not when init runs.
        mGoToButton.setOnClickListener(v -> ((BillsPayThankYouPageListener) mThankYouPageClickListener).goToMovementsList());
    }

    @Override
    public void setValues(String title,
                          String statusDescription,
                          List<String> operationInfoList,
                          ResultStatus creditFidProduct) {
        // The base setValues runs first, so the texts set below are the last ones written to these
        // views.
        super.setValues(title, statusDescription, operationInfoList, creditFidProduct);

        mAmountLabelTextView.setText(mContext.getResources().getString(R.string.bills_thank_you_page_ok_amount_label));
        mAmountLabelTextView.setAllCaps(true);
        // Both message lines are looked up by a business code, passing a key and a string
        // resource.
        mDescriptionTextView.setText(FunctionsKt.getBusinessMessageByCode(mContext, "PSD2_TNK_PAGE_PAYBILL_WK_TITLE", R.string.psd2_tnk_page_wk_title));
        mSubDescriptionTextView.setText(FunctionsKt.getBusinessMessageByCode(mContext, "PSD2_TNK_PAGE_PAYBILL_WK_SUBTITLE", R.string.generic_deep_empty_value));
        mGoToButton.setText(mContext.getResources().getString(R.string.top_up_thank_you_page_go_to_movements));
    }

    public interface BillsPayThankYouPageListener extends ThankYouPageWidget.ThankYouPageListener {
        void goToMovementsList();
    }
}
