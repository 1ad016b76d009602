/*
 * Adapts the shared thank-you panel to a newly added card. populate lets the base class fill its
 * fields, then overwrites the amount label, title, subtitle and button text. The confirm button
 * reports back through onBackToCardList, so the listener held by the base class must implement
 * this Listener.
 */
package it.wind.dalvara.flows.topup.elnovia.view.paymentmethods;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.topup4.ResultStatus;
import app.util.FunctionsKt;

import it.wind.valvoNix.R;
import it.wind.dalvara.flows.main.view.widget.ThankYouPageWidget;

import java.util.List;

public class NewCreditCardThankYouPageWidget extends ThankYouPageWidget {

    public NewCreditCardThankYouPageWidget(Context context) {
        super(context);
    }

    public NewCreditCardThankYouPageWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NewCreditCardThankYouPageWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Adds the card-list callback to the base listener. The fragment hosting the panel implements
     * this type.
     */
    public interface Listener extends ThankYouPageWidget.Listener {

        void onBackToCardList();
    }

    @Override
    public void bindViews(View widgetRoot) {
        super.bindViews(widgetRoot);
        // Replaces whatever click handling the base class gave the OK button with the card-list
        // callback.
        okButton.setOnClickListener(v -> onOkClicked(v));

    }

    @Override
    public void populate(String refillAmount, String transactionID,
                         List<String> bcode, ResultStatus paymentStatus) {
        // The base class runs first, and the texts set after it overwrite its amount label, title,
        // subtitle and button.
        super.populate(refillAmount, transactionID, bcode, paymentStatus);
        amountLabel.setText(context.getResources().getString(R.string.bills_thank_you_page_ok_amount_label));
        amountLabel.setAllCaps(true);

        // Title and subtitle come from getBusinessMessage, given a message key and a string
        // resource.
        titleView.setText(FunctionsKt.getBusinessMessage(context, "PSD2_TKN_PAGE_ADD_CCX_TITLE",
                R.string.psd2_tnk_page_add_ccx_title));
        subtitleView.setText(FunctionsKt.getBusinessMessage(context, "PSD2_TKN_PAGE_ADD_CCX_SUBTITLE",
                R.string.generic_deep_empty_value));
        okButton.setText(context.getResources().getString(R.string.top_up_thank_you_page_go_to_payment_methods));

    }


    /**
     * Casts the base listener, so a listener that does not implement this Listener throws
     * ClassCastException on click.
     */
    private void onOkClicked(View v) {
        ((Listener) listener).onBackToCardList();
    }
}
