/*
 * Specializes the base thank-you widget for this top-up flow. init wires the go-to button to the
 * flow's own dashboard callback. setValues first lets the base class fill the page. It then
 * replaces the title and subtitle with business messages looked up by code, each with a string
 * resource passed alongside, relabels the button for the dashboard, and hides the amount label and
 * value.
 */
package it.wind.valvoNix.flows.topup_psd2.elnovia.view.auto;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import c.a.a.s0.y.i0;

import it.wind.valvoNix.R;
import it.wind.valvoNix.flows.main.view.widget.ThankYouPageWidget;
import it.wind.valvoNix.helpers.extensions.FunctionsKt;

import java.util.List;

public class ElmeLinThankYouPageWidget extends ThankYouPageWidget {

    /**
     * Message codes passed to getBusinessMessageByCode for the page title and subtitle.
     */
    private final String PSD2_TNK_PAGE_ELMELIN_TITLE = "PSD2_TNK_PAGE_ELMELIN_TITLE";
    private final String PSD2_TNK_PAGE_ELMELIN_SUBTITLE = "PSD2_TNK_PAGE_ELMELIN_SUBTITLE";


    public ElmeLinThankYouPageWidget(Context context) {
        super(context);
    }
    @Override
    protected void init() {
        super.init();
        // The listener is cast on every click, so mThankYouPageClickListener must implement
        // ElmeLinThankYouPageListener or the click throws ClassCastException.
        mGoToButton.setOnClickListener(view -> ((ElmeLinThankYouPageListener) mThankYouPageClickListener).goToDashboard());
    }

    @Override
    public void setValues(String description, String details, List<String> icon, i0 payment_method) {

        // The base call runs first, so the texts and visibility set below are the ones left in
        // place, whatever the base call set on the same views.
        super.setValues(description, details, icon, payment_method);
        mDescriptionTextView.setText(FunctionsKt.getBusinessMessageByCode(mContext, PSD2_TNK_PAGE_ELMELIN_TITLE, R.string.psd2_tnk_page_wk_title));
        mSubDescriptionTextView.setText(FunctionsKt.getBusinessMessageByCode(mContext,PSD2_TNK_PAGE_ELMELIN_SUBTITLE, R.string.psd2_tnk_page_elmelin_subtitle));
        mGoToButton.setText(mContext.getResources().getString(R.string.top_up_thank_you_page_go_to_dashboard));

        // Hide the amount
        mAmountValueTextView.setVisibility(View.GONE);
        mAmountLabelTextView.setVisibility(View.GONE);

    }

    public ElmeLinThankYouPageWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ElmeLinThankYouPageWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The listener handed to the widget as mThankYouPageClickListener must implement this
     * interface, because the go-to button's click handler casts to it to reach goToDashboard.
     */
    public interface ElmeLinThankYouPageListener extends ThankYouPageWidget.ThankYouPageListener{

        void goToDashboard();
    }

}
