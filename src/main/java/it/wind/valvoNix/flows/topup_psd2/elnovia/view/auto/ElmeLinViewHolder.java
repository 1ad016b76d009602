/*
 * Holds direct references to the views of the automatic top-up screen, so other classes in the
 * package can read and toggle them without repeated lookups. The constructor resolves all
 * references once from the root view. After that, the show methods switch the screen between its
 * four mutually exclusive panels (edit, pending, summary and response) and, inside the edit panel,
 * between the credit-card, billing-account and PayPal forms. Besides the views, the holder keeps
 * only the context, the root view and one stored string. What is visible is therefore whatever the
 * last calls left, and callers must order them with that in mind.
 */
package it.wind.valvoNix.flows.topup_psd2.elnovia.view.auto;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import c.a.a.s0.y.g0;

import it.wind.valvoNix.R;
import it.wind.valvoNix.helpers.ui.EmailErrorCheck;
import it.wind.valvoNix.helpers.wind.pmw.PaymentMethodsSelectorWidget;

class ElmeLinViewHolder {

    private static final String TAG = "ElmeLinViewHolder";
    ImageView imageHelpMail;
    EmailErrorCheck emailField;
    ConstraintLayout emailContainer;
    TextView mailDisclaimer;
    TextView disclaimerContinueWebViewSaveCard;
    private View mRootView;
    /**
     * Fields without a modifier are package-private, so the screen's other classes in this package
     * use them directly. Each field is null until the constructor runs, and stays null if its id
     * is missing from the inflated layout. The show methods call setVisibility on these fields
     * without null checks.
     */
    View
    //General Views
    mEditLayout, mSummaryLayout, mResponseLayout, mPendingLayout, mPendingUpdateButton, mCreditCardRegisteredLayout,
    mCreditCardRegisteredGroup, mNoCreditCardRegisteredGroup, mBillingAccountRegisteredLayout, mBillingAccountRegisteredGroup, mBillingAccountSelector;

    // billing account views
    TextView mBillingAccountNumberTextView, mBillingAccountEmptyTextView;

    ImageView
            //general
            mCreditCardExpireImageView, mPayPalHelpRememberImageView;

    //EDIT VIEWS
    View mEditOffersLayout, mEditCreditCardPaymentLayout, mEditPayPalPaymentLayout, mEditBillingAccountPaymentLayout;
    Button  mEditSubmitButton;
    TextView
            mEditTermsTextView, mEditSwitchLabelTextView, mEditAmountsLabelTextView, mEditPhoneNumberTextView,
            mEditPaypalRegisteredTextView, mEditPaypalUnregisteredTextView, mEditDescriptionTextView;

    PaymentMethodsSelectorWidget mEditPaymentMethodWidget;

    RecyclerView mEditOffersRecyclerView;
    SwitchCompat mEditDisableSwitchCompat;
    Spinner mEditAmountsSpinner, mEditRenewalOptionsSpinner;

    //SUMMARY VIEWS
    Button mSummaryEnableEditModeButton;
    Group  mSummaryOffersTableGroup;
    RecyclerView mSummaryOffersRecyclerView;
    SwitchCompat mSummaryDisableSwitchCompat;

    //RESPONSE VIEWS
    Button mResponseRetryButton, mResponseUpdateButton;
    Group mResponseOffersTableGroup;
    RecyclerView mResponseOffersRecyclerView;
    TextView  mResponseTitleTextView, mResponseDateValueTextView, mResponseDateLabelTextView, mResponseAmountValueTextView,
            mResponseAmountLabelTextView, mResponsePaymentMethodTextView, mResponseRenewalOptionLabelTextView,
            mResponseRenewalOptionValueTextView, mResponsePhoneNumberTextView, mResponseElmeLinDescriptionTextView;

    private Group mPayPalRememberGroup;
    /**
     * Written only by setEndsWith and read only by getEndsWith; no method here derives or uses it.
     */
    private String endsWith;
    private Context mContext;
    ImageView mEditHelpImageView;

    /**
     * Both arguments must be non-null, and rootView must be the inflated layout that holds every
     * id looked up below. The order of the find calls does not matter, because each one fills its
     * own set of fields.
     */
    ElmeLinViewHolder(@NonNull View rootView, @NonNull Context context){
        mContext = context;
        mRootView = rootView;

        findEditViews(rootView);
        findPendingViews(rootView);
        findSummaryViews(rootView);
        findResponseViews(rootView);
        findCreditCardViews(rootView);
        findBillingAccountViews(rootView);
    }

    /**
     * The parameter shadows the field of the same name, so these lookups run on the argument
     * passed in by the constructor.
     */
    private void findBillingAccountViews(@NonNull View mRootView) {
        mBillingAccountRegisteredLayout = mRootView.findViewById(R.id.selected_billing_account_container);
        mBillingAccountRegisteredGroup = mRootView.findViewById(R.id.auto_top_up_at_least_one_billing_account_group);
        mBillingAccountNumberTextView = mRootView.findViewById(R.id.auto_top_billing_account_number_text_view);
        mBillingAccountSelector = mRootView.findViewById(R.id.selector);
        mBillingAccountEmptyTextView = mRootView.findViewById(R.id.auto_top_up_no_one_billing_account_text_view);
    }

    /**
     * Also resolves the PayPal remember image and the saved-card icon, digits and expiry fields,
     * which are declared further down in the class.
     */
    private void findCreditCardViews(@NonNull View rootView) {

        mPayPalHelpRememberImageView = rootView.findViewById(R.id.image_remember_pm);
        mCreditCardRegisteredLayout = rootView.findViewById(R.id.selected_credit_card_container);
        mCreditCardSavedIcon = rootView.findViewById(R.id.auto_top_up_credit_card_company_image_view);
        mCreditCardSavedEndsTextView = rootView.findViewById(R.id.auto_top_up_credit_card_pan_text_view);

        mCreditCardRegisteredGroup = rootView.findViewById(R.id.auto_top_up_at_least_one_credit_card_group);
        mNoCreditCardRegisteredGroup = rootView.findViewById(R.id.auto_top_up_no_credit_card_group);
        mCreditCardSavedExpireTextView = rootView.findViewById(R.id.auto_top_up_credit_card_expire_date_text_view);
        mCreditCardExpireImageView = rootView.findViewById(R.id.auto_top_up_credit_card_expire_date_image_view);

    }

    /**
     * Besides the edit form, this resolves the PayPal remember group used by showRememberMePayPal.
     * It also resolves the email container and the web-view disclaimer that showNewCreditCardForm
     * toggles.
     */
    private void findEditViews(@NonNull View rootView){
        mEditLayout = rootView.findViewById(R.id.auto_top_up_edit_layout);
        mEditOffersLayout = rootView.findViewById(R.id.auto_top_up_edit_offers_layout);
        mEditSubmitButton = rootView.findViewById(R.id.auto_top_up_edit_submit_button);
        mEditTermsTextView = rootView.findViewById(R.id.auto_top_up_edit_terms_text_view);
        mEditAmountsSpinner = rootView.findViewById(R.id.auto_top_up_edit_amounts_spinner);
        mEditPayPalPaymentLayout = rootView.findViewById(R.id.auto_top_up_edit_pay_pal_layout);
        mEditOffersRecyclerView = rootView.findViewById(R.id.auto_top_up_edit_offers_recycler_view);
        mEditDescriptionTextView = rootView.findViewById(R.id.auto_top_up_edit_description_text_view);
        mEditDisableSwitchCompat = rootView.findViewById(R.id.auto_top_up_edit_disable_switch_compat);
        mEditPaymentMethodWidget = rootView.findViewById(R.id.auto_top_up_edit_payment_method_widget);
        mEditPaypalRegisteredTextView = rootView.findViewById(R.id.top_up_pay_pal_agreement_text_view);
        mEditPaypalUnregisteredTextView = rootView.findViewById(R.id.top_up_pay_pal_text_view);
        mPayPalRememberGroup = rootView.findViewById(R.id.top_up_agreement_group);

        mEditSwitchLabelTextView = rootView.findViewById(R.id.auto_top_up_edit_disable_title_text_view);
        mEditAmountsLabelTextView = rootView.findViewById(R.id.auto_top_up_edit_amount_label_text_view);
        mEditHelpImageView = rootView.findViewById(R.id.auto_top_up_edit_renewal_option_help_image_view);
        mEditRenewalOptionsSpinner = rootView.findViewById(R.id.auto_top_up_edit_renewal_options_spinner);

        mEditCreditCardPaymentLayout = rootView.findViewById(R.id.auto_top_up_edit_new_credit_card_layout);
        mEditPhoneNumberTextView = rootView.findViewById(R.id.auto_top_up_edit_phone_number_value_text_view);

        mEditBillingAccountPaymentLayout = rootView.findViewById(R.id.auto_top_up_edit_billing_account_layout);


        // emailField is typed as EmailErrorCheck, so the view with this id must be that widget;
        // otherwise the assignment fails with a ClassCastException.
        emailField = rootView.findViewById(R.id.emailErrorCheck);
        emailContainer = rootView.findViewById(R.id.layout_top_up_email_psd2);
        mailDisclaimer = rootView.findViewById(R.id.top_up_terms_mail_text_view);
        imageHelpMail = rootView.findViewById(R.id.imageHelpMail);
        disclaimerContinueWebViewSaveCard = rootView.findViewById(R.id.auto_top_up_continue_webview_disclaimer);
    }



    private void findPendingViews(@NonNull View rootView){
        mPendingLayout = rootView.findViewById(R.id.auto_top_up_pending_layout);
        mPendingUpdateButton = rootView.findViewById(R.id.auto_top_up_pending_update_button);
    }

    private void findResponseViews(@NonNull View rootView){
        mResponseLayout = rootView.findViewById(R.id.auto_top_up_response_layout);
        mResponseRetryButton = rootView.findViewById(R.id.auto_top_up_response_retry_button);
        mResponseUpdateButton = rootView.findViewById(R.id.auto_top_up_response_update_button);
        mResponseOffersTableGroup = rootView.findViewById(R.id.auto_top_up_response_offers_group);
        mResponseTitleTextView = rootView.findViewById(R.id.auto_top_up_response_status_title_text_view);
        mResponseDateValueTextView = rootView.findViewById(R.id.auto_top_up_response_date_value_text_view);
        mResponseDateLabelTextView = rootView.findViewById(R.id.auto_top_up_response_date_label_text_view);
        mResponseOffersRecyclerView = rootView.findViewById(R.id.auto_top_up_response_offers_recycler_view);
        mResponseAmountValueTextView = rootView.findViewById(R.id.auto_top_up_response_amount_value_text_view);
        mResponseAmountLabelTextView = rootView.findViewById(R.id.auto_top_up_response_amount_label_text_view);
        mResponsePaymentMethodTextView = rootView.findViewById(R.id.auto_top_up_response_payment_method_value_text_view);
        mResponseRenewalOptionValueTextView = rootView.findViewById(R.id.auto_top_up_response_renewal_option_value_text_view);
        mResponseRenewalOptionLabelTextView = rootView.findViewById(R.id.auto_top_up_response_renewal_optiom_label_text_view);
        mResponsePhoneNumberTextView = rootView.findViewById(R.id.auto_top_up_response_auto_top_up_edit_phone_number_value_text_view_text_view);

        mResponseElmeLinDescriptionTextView = rootView.findViewById(R.id.response_text_view);
    }

    /**
     * Several fields assigned here are declared below the methods. Java allows this because field
     * declarations apply to the whole class regardless of their position.
     */
    private void findSummaryViews(@NonNull View rootView){
        mSummaryLayout = rootView.findViewById(R.id.auto_top_up_summary_layout);
        mSummaryOffersTableGroup = rootView.findViewById(R.id.auto_top_up_summary_offers_group);
        mSummaryOffersRecyclerView = rootView.findViewById(R.id.auto_top_up_summary_offers_recycler_view);
        mSummaryEnableEditModeButton = rootView.findViewById(R.id.auto_top_up_summary_enable_edit_button);
        mSummaryDisableSwitchCompat = rootView.findViewById(R.id.auto_top_up_summary_disable_switch_compat);
        mSummaryAmountValueTextView = rootView.findViewById(R.id.auto_top_up_summary_amount_value_text_view);
        mSummaryAmountLabelTextView = rootView.findViewById(R.id.auto_top_up_summary_amount_label_text_view);
        mSummaryElmeLinDescriptionTextView = rootView.findViewById(R.id.auto_top_up_summary_description_text_view);
        mSummaryPaymentMethodTextView = rootView.findViewById(R.id.auto_top_up_summary_payment_method_value_text_view);
        mSummaryRenewalOptionLabelTextView = rootView.findViewById(R.id.auto_top_up_summary_renewal_option_text_view_label);
        mSummaryRenewalOptionValueTextView = rootView.findViewById(R.id.auto_top_up_summary_renewal_option_valuew_text_view);
        mSummaryPhoneNumberTextViewView = rootView.findViewById(R.id.auto_top_up_summary_auto_top_up_edit_phone_number_value_text_view_text_view);

    }

    TextView mSummaryRenewalOptionLabelTextView;
    TextView mSummaryRenewalOptionValueTextView;
    TextView  mSummaryElmeLinDescriptionTextView;


    TextView mSummaryPaymentMethodTextView;
    ImageView mCreditCardSavedIcon;
    TextView mCreditCardSavedEndsTextView;
    TextView mCreditCardSavedExpireTextView;

    TextView mSummaryAmountValueTextView, mSummaryAmountLabelTextView, mSummaryPhoneNumberTextViewView;
    /**
     * Logs the value at debug level on every call, and the getter does the same on every read, so
     * both show up in the log.
     */
    public void setEndsWith(String data) {
        Log.d(TAG,"setEndsWith: "+data);
        this.endsWith = data;
    }
    public String getEndsWith() {
        Log.d(TAG,"getEndsWith: "+endsWith);
        return endsWith;
    }

    /**
     * Hides all three edit payment forms. Each of showCreditCard, showBillingAccount and
     * showPayPal sets all three forms at once, leaving exactly one visible, so switching methods
     * needs no call to this first.
     */
    void hideAllPaymentMethod() {

        mEditCreditCardPaymentLayout.setVisibility(View.GONE);
        mEditBillingAccountPaymentLayout.setVisibility(View.GONE);
        mEditPayPalPaymentLayout.setVisibility(View.GONE);

    }

    void showCreditCard() {

        mEditCreditCardPaymentLayout.setVisibility(View.VISIBLE);
        mEditBillingAccountPaymentLayout.setVisibility(View.GONE);
        mEditPayPalPaymentLayout.setVisibility(View.GONE);

    }

    void showBillingAccount() {

        mEditCreditCardPaymentLayout.setVisibility(View.GONE);
        mEditBillingAccountPaymentLayout.setVisibility(View.VISIBLE);
        mEditPayPalPaymentLayout.setVisibility(View.GONE);

    }
    void showPayPal() {

        mEditCreditCardPaymentLayout.setVisibility(View.GONE);
        mEditBillingAccountPaymentLayout.setVisibility(View.GONE);
        mEditPayPalPaymentLayout.setVisibility(View.VISIBLE);

    }


    /**
     * Shows the edit panel and hides the other three. It also resets the amount label, amount
     * spinner, offers layout and description to GONE. updateUIWithRenewalTypeAndAmount must
     * therefore be called after this, or this call hides what it revealed. For example, with
     * showDisableSwitch false, both the switch and its label end up GONE.
     */
    void showEdit(boolean showDisableSwitch, boolean disableContinueButton){
        mPendingLayout.setVisibility(View.GONE);
        mSummaryLayout.setVisibility(View.GONE);
        mResponseLayout.setVisibility(View.GONE);
        mEditLayout.setVisibility(View.VISIBLE);

        mEditAmountsLabelTextView.setVisibility(View.GONE);
        mEditAmountsSpinner.setVisibility(View.GONE);
        mEditOffersLayout.setVisibility(View.GONE);
        mEditDescriptionTextView.setVisibility(View.GONE);

        if(showDisableSwitch) {
            mEditSwitchLabelTextView.setVisibility(View.VISIBLE);
            mEditDisableSwitchCompat.setVisibility(View.VISIBLE);
        }else{
            mEditSwitchLabelTextView.setVisibility(View.GONE);
            mEditDisableSwitchCompat.setVisibility(View.GONE);
        }

        // Only true acts here. With false, the continue button keeps whatever state the widget
        // already had; nothing here re-enables it.
        if (disableContinueButton) {
            mEditPaymentMethodWidget.disableContoButton();
        }

    }

    /**
     * With true, the email container, the no-card group and the web-view disclaimer are shown, and
     * the saved-card group is hidden. With false, the saved-card group is shown and the other
     * three are hidden.
     */
    void showNewCreditCardForm(boolean showCCForm) {
        emailContainer.setVisibility(showCCForm ? View.VISIBLE : View.GONE);
        mCreditCardRegisteredGroup.setVisibility(showCCForm ? View.GONE : View.VISIBLE);
        mNoCreditCardRegisteredGroup.setVisibility(showCCForm ? View.VISIBLE : View.GONE);
        disclaimerContinueWebViewSaveCard.setVisibility(showCCForm ? View.VISIBLE : View.GONE);

    }

    /**
     * The two PayPal texts are always opposite. For example, true shows the unregistered text and
     * hides the agreement text; false does the reverse.
     */
    void showEmptyPaypalAccount(boolean isNotRegistered) {
        Log.d(TAG,"showEmptyPaypalAccount: show "+isNotRegistered);
        mEditPaypalRegisteredTextView.setVisibility(isNotRegistered ? View.GONE : View.VISIBLE);
        mEditPaypalUnregisteredTextView.setVisibility(isNotRegistered ? View.VISIBLE : View.GONE);
    }

    /**
     * Like the PayPal toggle, exactly one of the selected-account group and the empty-state text
     * is visible. For example, true shows only the empty-state text.
     */
    void showEmptyBillingAccount(boolean isEmpty) {
        mBillingAccountRegisteredGroup.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        mBillingAccountEmptyTextView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    /**
     * Swaps panels only. The views inside the edit, summary and response panels keep their
     * visibility, so going back to one of them shows it as it was left.
     */
    void showPending(){
        mEditLayout.setVisibility(View.GONE);
        mSummaryLayout.setVisibility(View.GONE);
        mResponseLayout.setVisibility(View.GONE);
        mPendingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows or hides the whole remember group in one call.
     */
    public void showRememberMePayPal(boolean showRemember){
        if (showRemember){
            mPayPalRememberGroup.setVisibility(View.VISIBLE);
        }else{
            mPayPalRememberGroup.setVisibility(View.GONE);
        }
    }

    /**
     * For example, with isSuccess true and hasOffers false: the update button shows and retry
     * hides, the date label and value hide, the offers table hides, and the renewal and amount
     * rows show. A failure reverses the two buttons and shows the date.
     */
    void showResponse(boolean isSuccess, boolean hasOffers){
        mPendingLayout.setVisibility(View.GONE);
        mSummaryLayout.setVisibility(View.GONE);
        mEditLayout.setVisibility(View.GONE);
        mResponseLayout.setVisibility(View.VISIBLE);

        mResponseRetryButton.setVisibility(isSuccess ? View.GONE : View.VISIBLE);
        mResponseUpdateButton.setVisibility(isSuccess ? View.VISIBLE : View.GONE);

        mResponseDateValueTextView.setVisibility(isSuccess ? View.GONE : View.VISIBLE);
        mResponseDateLabelTextView.setVisibility(isSuccess ? View.GONE : View.VISIBLE);
        // The description view is set to GONE in both branches, so it is never visible in the
        // response panel after this call.
        if(hasOffers) {
            mResponseOffersTableGroup.setVisibility(View.VISIBLE);
            mResponseRenewalOptionLabelTextView.setVisibility(View.GONE);
            mResponseRenewalOptionValueTextView.setVisibility(View.GONE);
            mResponseAmountLabelTextView.setVisibility(View.GONE);
            mResponseAmountValueTextView.setVisibility(View.GONE);
            mResponseElmeLinDescriptionTextView.setVisibility(View.GONE);

        }else{
            mResponseOffersTableGroup.setVisibility(View.GONE);

            mResponseRenewalOptionLabelTextView.setVisibility(View.VISIBLE);
            mResponseRenewalOptionValueTextView.setVisibility(View.VISIBLE);
            mResponseAmountLabelTextView.setVisibility(View.VISIBLE);
            mResponseAmountValueTextView.setVisibility(View.VISIBLE);
            mResponseElmeLinDescriptionTextView.setVisibility(View.GONE);

        }
    }

    /**
     * The description is always shown. For example, with isOffersType true, the offers table shows
     * and the amount and renewal rows hide; with false, the table hides and both rows show.
     */
    void showSummary(boolean isOffersType){
        mPendingLayout.setVisibility(View.GONE);
        mResponseLayout.setVisibility(View.GONE);
        mEditLayout.setVisibility(View.GONE);
        mSummaryLayout.setVisibility(View.VISIBLE);

        mSummaryElmeLinDescriptionTextView.setVisibility(View.VISIBLE);

        mSummaryAmountLabelTextView.setVisibility(isOffersType ? View.GONE : View.VISIBLE);
        mSummaryAmountValueTextView.setVisibility(isOffersType ? View.GONE : View.VISIBLE);

        mSummaryRenewalOptionLabelTextView.setVisibility(isOffersType ? View.GONE : View.VISIBLE);
        mSummaryRenewalOptionValueTextView.setVisibility(isOffersType ? View.GONE : View.VISIBLE);

        mSummaryOffersTableGroup.setVisibility(isOffersType ? View.VISIBLE : View.GONE);

    }

    /**
     * Reveals the edit controls that match the renewal type. For example, CREDIT_THRESHOLD with
     * showDescription true shows the amount label, spinner and description, and hides the offers
     * layout. A null type throws a NullPointerException at the switch.
     */
    void updateUIWithRenewalTypeAndAmount(@NonNull g0 renewalType, boolean showDescription) {

        switch (renewalType) {

            case OFFER_RENEWAL:

                mEditAmountsLabelTextView.setVisibility(View.GONE);
                mEditAmountsSpinner.setVisibility(View.GONE);
                mEditOffersLayout.setVisibility(View.VISIBLE);
                // When showDescription is false, the description keeps its current visibility,
                // which is GONE if showEdit ran just before.
                if (showDescription) {
                    mEditDescriptionTextView.setVisibility(View.VISIBLE);
                    mEditOffersLayout.setVisibility(View.VISIBLE);
                }
                break;

            case CREDIT_THRESHOLD:
            case TIME:
                mEditAmountsLabelTextView.setVisibility(View.VISIBLE);
                mEditAmountsSpinner.setVisibility(View.VISIBLE);
                mEditOffersLayout.setVisibility(View.GONE);
                if (showDescription) {
                    mEditDescriptionTextView.setVisibility(View.VISIBLE);
                    mEditOffersLayout.setVisibility(View.GONE);
                }
                break;


            // Any other renewal type hides the description and the offers layout. The amount label
            // and spinner keep their current visibility.
            default:
                mEditDescriptionTextView.setVisibility(View.GONE);
                mEditOffersLayout.setVisibility(View.GONE);
                break;
        }
    }

}
