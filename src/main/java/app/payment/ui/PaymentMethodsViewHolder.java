/*
 * Holds direct references to the views of a payment-methods layout so callers can read and change
 * them without repeated lookups. The constructor hands its root view to bindViews, which fills
 * every public field by id from that root, and callers then use the fields directly. Calling
 * bindViews again with another root replaces all the references at once; the class keeps no other
 * state.
 */
package app.payment.ui;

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
import it.wind.valvoNix.helpers.wind.pmw.PaymentMethodsSelectorWidget;

public class PaymentMethodsViewHolder {

    /**
     * Every field below is public and mutable, and holds null when the root's hierarchy has no
     * view with the matching id, because findViewById returns null on a miss.
     */
    public PaymentMethodsSelectorWidget paymentMethodsSelector;
    public TextView creditCardPan;
    public View creditCard;
    public TextView creditCardExpireDate;
    public ImageView creditCardExpireDateImageView;
    public ImageView creditCardNetworkIcon;
    public View newCreditCard;
    public CheckBox newCreditCardSave;
    public TextView topUpTermsPayTextView;
    public Button movementsBillsPayButton;
    public View mailContainer;
    public EmailErrorCheck pecEmailEditText;

    public View payPalAgreement;
    public View newPayPalAgreement;
    public CheckBox newPayPalAgreementSave;
    public View noBillingAccount;
    public View billingAccount;
    public TextView billingAccountFormattedNumber;
    public View scratchCard;
    public EditText scratchCardCode;
    public TextView scratchCardCodeError;
    public CardView creditCardCard;
    public CardView billingAccountCard;
    public TextView paymentMethodsTerms;

    public ImageView imageHelpMail;

    public ImageView newCreditCardSaveHelpIcon;
    public ImageView newPayPalAgreementSaveHelpIcon;
    public TextView newPayPalAgreementSaveLabel;

    public PaymentMethodsViewHolder(@NonNull final View rootView) {
        bindViews(rootView);
    }

    /**
     * Final because the constructor calls it: a subclass override would run before that subclass's
     * own field initializers. Each lookup is independent, so the order of the assignments below
     * does not matter.
     */
    public final void bindViews(@NonNull final View rootView) {
        // findViewById is generic and casts to the field's type, so a view of another class under
        // this id throws ClassCastException here; the same holds for each line below.
        paymentMethodsSelector = rootView.findViewById(R.id.payment_methods_selector);
        creditCardPan = rootView.findViewById(R.id.credit_card_pan);
        creditCardCard = rootView.findViewById(R.id.credit_card_card);
        creditCard = rootView.findViewById(R.id.credit_card);
        creditCardExpireDate = rootView.findViewById(R.id.credit_card_expire_date);
        creditCardExpireDateImageView = rootView.findViewById(R.id.credit_card_expire_date_image_view);
        creditCardNetworkIcon = rootView.findViewById(R.id.credit_card_network_icon);
        newCreditCard = rootView.findViewById(R.id.new_credit_card);
        newCreditCardSave = rootView.findViewById(R.id.new_credit_card_save);
        newCreditCardSaveHelpIcon = rootView.findViewById(R.id.new_credit_card_save_help_icon);
        topUpTermsPayTextView = rootView.findViewById(R.id.top_up_terms_pay_text_view);
        movementsBillsPayButton = rootView.findViewById(R.id.movements_bills_pay_button);
        // The view under this id must be an EmailErrorCheck or a subclass of it, or the cast on
        // this assignment fails.
        pecEmailEditText = rootView.findViewById(R.id.pec_email_edit_text);
        // This id and imageHelpMail below are camelCase unlike the rest; the layout must declare
        // them with exactly these names.
        mailContainer = rootView.findViewById(R.id.mailContainer);
        payPalAgreement = rootView.findViewById(R.id.pay_pal_agreement);
        newPayPalAgreement = rootView.findViewById(R.id.new_pay_pal_agreement);
        newPayPalAgreementSave = rootView.findViewById(R.id.new_pay_pal_agreement_save);
        newPayPalAgreementSaveHelpIcon = rootView.findViewById(R.id.new_pay_pal_agreement_save_help_icon);
        newPayPalAgreementSaveLabel = rootView.findViewById(R.id.new_pay_pal_agreement_save_label);
        noBillingAccount = rootView.findViewById(R.id.no_billing_account);
        billingAccount = rootView.findViewById(R.id.billing_account);
        billingAccountCard = rootView.findViewById(R.id.billing_account_card);
        billingAccountFormattedNumber = rootView.findViewById(R.id.billing_account_formatted_number);
        scratchCard = rootView.findViewById(R.id.scratch_card);
        scratchCardCode = rootView.findViewById(R.id.scratch_card_code);
        scratchCardCodeError = rootView.findViewById(R.id.scratch_card_code_error);
        paymentMethodsTerms = rootView.findViewById(R.id.payment_methods_terms);
        imageHelpMail = rootView.findViewById(R.id.imageHelpMail);
    }
}
