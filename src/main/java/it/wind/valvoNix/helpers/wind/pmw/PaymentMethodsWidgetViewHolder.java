/*
 * Keeps direct references to the child views of the payment-methods widget layout so that code in
 * this package can read and change them without searching the view tree again. The constructor
 * looks up every view once from an inflated root, and each layout id maps to one field. The views
 * fall into groups for each payment option: saved and new credit card, PayPal agreement, billing
 * account and scratch card. Alongside these are the mail field and the shared pay button,
 * disclaimer and terms. Nothing here shows, hides or fills a view.
 */
package it.wind.valvoNix.helpers.wind.pmw;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import it.wind.valvoNix.R;
import it.wind.dalvara.helpers.ui.EmailErrorCheck;

public class PaymentMethodsWidgetViewHolder {

    /**
     * Every field is package-private, so other classes in this package use them directly. A field
     * stays null when the root has no view with its id, because findViewById returns null in that
     * case.
     */
    PaymentMethodsSelectorWidget mPaymentMethodsSelector;
    CardView mCreditCardCard;
    View mCreditCardRoot;
    ImageView mCreditCardNetworkIcon;
    ImageView mCreditCardExpireDateImageView;
    TextView mCreditCardPan;
    TextView mCreditCardExpireDate;
    View mNewCreditCardRoot;
    ImageView mNewCreditCardSaveHelpIcon;
    CheckBox mNewCreditCardSave;
    TextView mDisclaimerPay;
    Button mPayButton;

    View mMailContainer;
    EditText mScratchCardCode;
    TextView mScratchCardCodeError;

    //Mail Component
    EmailErrorCheck mMailField;
    ImageView mImageHelpMail;

    //PAy pal

    View mPayPalAgreementRoot;
    View mNewPayPalAgreementRoot;
    ImageView mNewPayPalAgreementSaveHelpIcon;
    TextView mNewPayPalAgreementSaveHelpText;
    CheckBox mNewPayPalAgreementSave;

    View mNoBillingAccountRoot;
    View mBillingAccountRoot;
    TextView mBillingAccountFormattedNumber;
    CardView mBillingAccountCard;
    View mScratchCardRoot;
    TextView mTerms;

    /**
     * The constructor is package-private, so only classes in this package can build a holder. The
     * root must already be inflated with the widget layout, since every lookup runs here and is
     * never repeated.
     */
    PaymentMethodsWidgetViewHolder(@NonNull View root) {
        findViews(root);
    }

    private void findViews(@NonNull View root) {
        // Generic findViewById casts to the field's type, so a view with this id that is not a
        // PaymentMethodsSelectorWidget throws ClassCastException at lookup time.
        mPaymentMethodsSelector = root.findViewById(R.id.payment_methods_selector);
        mCreditCardPan = root.findViewById(R.id.credit_card_pan);
        mCreditCardCard = root.findViewById(R.id.credit_card_card);
        mCreditCardRoot = root.findViewById(R.id.credit_card);
        mCreditCardExpireDate = root.findViewById(R.id.credit_card_expire_date);
        mCreditCardExpireDateImageView = root.findViewById(R.id.credit_card_expire_date_image_view);
        mCreditCardNetworkIcon = root.findViewById(R.id.credit_card_network_icon);
        mNewCreditCardRoot = root.findViewById(R.id.new_credit_card);
        mNewCreditCardSave = root.findViewById(R.id.new_credit_card_save);
        mNewCreditCardSaveHelpIcon = root.findViewById(R.id.new_credit_card_save_help_icon);
        mDisclaimerPay = root.findViewById(R.id.top_up_terms_pay_text_view);
        mPayButton = root.findViewById(R.id.movements_bills_pay_button);
        // The same cast rule applies here: the view with this id must be an EmailErrorCheck.
        mMailField = root.findViewById(R.id.pec_email_edit_text);
        mMailContainer = root.findViewById(R.id.mailContainer);

        mPayPalAgreementRoot = root.findViewById(R.id.pay_pal_agreement);
        mNewPayPalAgreementRoot = root.findViewById(R.id.new_pay_pal_agreement);
        mNewPayPalAgreementSave = root.findViewById(R.id.new_pay_pal_agreement_save);
        mNewPayPalAgreementSaveHelpIcon = root.findViewById(R.id.new_pay_pal_agreement_save_help_icon);
        mNewPayPalAgreementSaveHelpText = root.findViewById(R.id.new_pay_pal_agreement_save_label);

        mNoBillingAccountRoot = root.findViewById(R.id.no_billing_account);
        mBillingAccountRoot = root.findViewById(R.id.billing_account);
        mBillingAccountCard = root.findViewById(R.id.billing_account_card);
        mBillingAccountFormattedNumber = root.findViewById(R.id.billing_account_formatted_number);

        mScratchCardRoot = root.findViewById(R.id.scratch_card);
        mScratchCardCode = root.findViewById(R.id.scratch_card_code);
        mScratchCardCodeError = root.findViewById(R.id.scratch_card_code_error);

        mTerms = root.findViewById(R.id.payment_methods_terms);

        mImageHelpMail = root.findViewById(R.id.imageHelpMail);
    }

}
