/*
 * Specializes ThankYouPageWidget for a top-up result. setValues first lets the base class fill the
 * page, then overwrites the description, sub-description, amount label and button text. The
 * description and sub-description are picked from the transaction result and the result code, and
 * each comes from FunctionsKt.getBusinessMessageByCode, given a code constant from this class and
 * a string resource id. init wires the go-to button to goToDashboard on the stored click listener.
 */
package it.wind.valvoNix.flows.topup_psd2.elnovia.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import c.a.a.s0.y.i0;
import c.a.a.s0.y.j0;

import org.jetbrains.annotations.NotNull;

import it.wind.valvoNix.R;
import it.wind.valvoNix.flows.main.view.widget.ThankYouPageWidget;
import it.wind.valvoNix.helpers.extensions.FunctionsKt;

import java.util.List;

public class TopUpThankYouPageWidget extends ThankYouPageWidget {

    /**
     * Adds goToDashboard to the base listener contract; the go-to button set up in init is its
     * only caller here.
     */
    public interface TopUpThankYouPageListener extends ThankYouPageWidget.ThankYouPageListener {
        void goToDashboard();
    }

    private static final String TAG = "TopUpThankYouPageWidget";

    /**
     * Message codes handed to getBusinessMessageByCode together with a string resource id; OK and
     * WK pairs cover the two branches of the transaction result.
     */
    private final String PSD2_TNK_PAGE_TOPUP_OK_TITLE = "PSD2_TNK_PAGE_TOPUP_OK_TITLE";
    private final String PSD2_TNK_PAGE_TOPUP_OK_SUBTITLE = "PSD2_TNK_PAGE_TOPUP_OK_SUBTITLE";
    private final String PSD2_TNK_PAGE_TOPUP_WK_TITLE = "PSD2_TNK_PAGE_TOPUP_WK_TITLE";
    private final String PSD2_TNK_PAGE_TOPUP_WK_SUBTITLE = "PSD2_TNK_PAGE_TOPUP_WK_SUBTITLE";
    private final String PSD2_TOPUP_SPECIAL_RESULT_OK = "PSD2_TOPUP_SPECIAL_RESULT_OK";

    public TopUpThankYouPageWidget(Context context) {
        super(context);
    }

    public TopUpThankYouPageWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TopUpThankYouPageWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        super.init();
        // The cast happens at click time, so the object stored in mThankYouPageClickListener must
        // implement TopUpThankYouPageListener or the click throws ClassCastException.
        mGoToButton.setOnClickListener(v -> ((TopUpThankYouPageListener)mThankYouPageClickListener).goToDashboard());
    }

    @Override
    public void setValues(String title, String description, List<String> items, i0 transactionResult, j0 psd2TopupResultCode) {
        // The base call runs first, so every text set below replaces whatever the base class put
        // in the same views; title and items are left to the base class alone.
        super.setValues(title, description, items, transactionResult, psd2TopupResultCode);

        mDescriptionTextView.setText(getDescription(transactionResult));

        mSubDescriptionTextView.setText(getSubDescription(transactionResult, psd2TopupResultCode));

        // The amount label and button text are fixed resources and do not depend on the result.
        mAmountLabelTextView.setText(mContext.getResources().getString(R.string.top_up_thank_you_page_ok_amount_label));
        mAmountLabelTextView.setAllCaps(true);


        mGoToButton.setText(mContext.getResources().getString(R.string.top_up_thank_you_page_go_to_dashboard));
    }

    @NotNull
    private String getDescription(i0 transactionResult) {

        String toReturn;

        // Only i0.OK selects the OK title; any other value, null included, falls through to the WK
        // title.
        if (transactionResult == i0.OK) {
            toReturn = FunctionsKt.getBusinessMessageByCode(mContext, PSD2_TNK_PAGE_TOPUP_OK_TITLE, R.string.psd2_tnk_page_topup_ok_title);

        } else {
            toReturn = FunctionsKt.getBusinessMessageByCode(mContext, PSD2_TNK_PAGE_TOPUP_WK_TITLE, R.string.psd2_tnk_page_wk_title);
        }
        String logMessage = "getDescription: " + toReturn;

        return toReturn;
    }

    @NotNull
    private String getSubDescription(i0 transactionResult, j0 psd2TopupResultCode) {
        String toReturn;

        // The result-code check comes first, so when d() is true its message wins even if
        // transactionResult is OK; the null check lets callers pass no code without a
        // NullPointerException.
        if(psd2TopupResultCode != null && psd2TopupResultCode.d()) {
            toReturn = FunctionsKt.getBusinessMessageByCode(mContext, PSD2_TOPUP_SPECIAL_RESULT_OK, R.string.psd2_tnk_page_topup_special_result_ok);
        } else if (transactionResult == i0.OK) {
            // OK and WK sub-descriptions share the same fallback resource and differ only in the
            // message code they pass.
            toReturn = FunctionsKt.getBusinessMessageByCode(mContext, PSD2_TNK_PAGE_TOPUP_OK_SUBTITLE, R.string.psd2_tnk_page_topup_subtitle);
        } else {
            toReturn = FunctionsKt.getBusinessMessageByCode(mContext, PSD2_TNK_PAGE_TOPUP_WK_SUBTITLE, R.string.psd2_tnk_page_topup_subtitle);
        }
        String logMessage = "getSubDescription: " + toReturn;
        return toReturn;
    }
}
