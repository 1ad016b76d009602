/*
 * Adapts the generic thank-you page for bill payments. After the parent binds its views, the OK
 * button is rewired to call onOpenAccountingDocuments on the listener, which must therefore
 * implement BillsPayListener. After the parent fills the page, populate overwrites the amount
 * label, title, subtitle and button text with bill-specific strings.
 */
package it.wind.dalvara.flows.myline.selsanex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.util.FunctionsKt;

import it.wind.valvoNix.R;
import it.wind.dalvara.flows.main.view.widget.ThankYouPageWidget;

import java.util.List;

import app.topup4.ResultStatus;

public class BillsPayThankYouPageWidget extends ThankYouPageWidget {

    /**
     * Adds the action that returns to the accounting documents; BillsPayThankYouFragment
     * implements it.
     */
    public interface BillsPayListener extends ThankYouPageWidget.Listener {
        void onOpenAccountingDocuments();
    }

    public BillsPayThankYouPageWidget(Context context) {
        super(context);
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        // Replaces any click listener the parent set on okButton during its own bindViews.
        this.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clickedView) {
                BillsPayThankYouPageWidget.this.onOpenAccountingDocumentsClick(clickedView);
            }
        });
    }

    /**
     * The cast throws ClassCastException if the listener set on the page does not implement
     * BillsPayListener.
     */
    private void onOpenAccountingDocumentsClick(View view) {
        ((BillsPayListener) this.listener).onOpenAccountingDocuments();
    }

    @Override
    public void populate(String amountValue, String orderCode, List<String> businessCodes, ResultStatus resultStatus) {
        // Calling super first lets the lines below overwrite what the parent set. resultStatus
        // goes only to the parent, so the title and subtitle keys here are the same for every
        // status.
        super.populate(amountValue, orderCode, businessCodes, resultStatus);
        this.amountLabel.setText(this.context.getResources().getString(R.string.bills_thank_you_page_ok_amount_label));
        this.amountLabel.setAllCaps(true);
        // The title and subtitle text comes from getBusinessMessage with a fixed key and a string
        // resource.
        this.titleView.setText(FunctionsKt.getBusinessMessage(this.context, "PSD2_TNK_PAGE_PAYBILL_WK_TITLE", R.string.psd2_tnk_page_wk_title));
        this.subtitleView.setText(FunctionsKt.getBusinessMessage(this.context, "PSD2_TNK_PAGE_PAYBILL_WK_SUBTITLE", R.string.generic_deep_empty_value));
        this.okButton.setText(this.context.getResources().getString(R.string.account_thank_you_page_to_accounting_documents_button));
    }

    public BillsPayThankYouPageWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BillsPayThankYouPageWidget(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
