/*
 * A thank-you page variant built on the base widget. After the base init, it replaces the main
 * button's click handler so that it calls goToDashboard on the listener. setValues lets the base
 * class fill everything, then overwrites the description and subtitle with business messages
 * looked up by code, each given a string resource. It also relabels the button and hides the
 * amount label and value. The nested listener interface adds goToDashboard on top of the base
 * listener.
 */
package it.wind.valvoNix.flows.topup.elnovia.view.auto;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.topup4.ResultStatus;

import it.wind.valvoNix.R;
import it.wind.valvoNix.flows.main.view.widget.ThankYouPageWidget;
import it.wind.valvoNix.helpers.extensions.FunctionsKt;

import java.util.List;

public class ElmeLinThankYouPageWidget extends ThankYouPageWidget {

    public ElmeLinThankYouPageWidget(Context context) {
        super(context);
    }


    public ElmeLinThankYouPageWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ElmeLinThankYouPageWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(View view) {
        super.init(view);

        // The listener is cast on click. A listener that does not implement
        // ElmeLinThankYouPageListener throws ClassCastException.
        mGoToButton.setOnClickListener(v -> {
            ((ElmeLinThankYouPageListener) mThankYouPageClickListener).goToDashboard();
        });
    }


    @Override
    public void setValues(String title,
                          String subtitle,
                          List<String> buySuggestions,
                          ResultStatus orderSummaryModel) {

        // The base class runs first, so the text and visibility changes below override what it
        // set.
        super.setValues(title, subtitle, buySuggestions, orderSummaryModel);
        mDescriptionTextView.setText(FunctionsKt.getBusinessMessageByCode(mContext, "PSD2_TNK_PAGE_ELMELIN_TITLE", R.string.psd2_tnk_page_wk_title));
        mSubDescriptionTextView.setText(FunctionsKt.getBusinessMessageByCode(mContext, "PSD2_TNK_PAGE_ELMELIN_SUBTITLE", R.string.psd2_tnk_page_elmelin_subtitle));

        mGoToButton.setText(mContext.getResources().getString(R.string.top_up_thank_you_page_go_to_dashboard));
        mAmountValueTextView.setVisibility(View.GONE);
        mAmountLabelTextView.setVisibility(View.GONE);
    }


    /**
     * Hosts must implement this interface, because the click handler in init casts the listener to
     * it.
     */
    public interface ElmeLinThankYouPageListener extends ThankYouPageListener {
        void goToDashboard();
    }
}
