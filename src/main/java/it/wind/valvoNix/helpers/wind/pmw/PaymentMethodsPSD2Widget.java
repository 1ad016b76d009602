package it.wind.valvoNix.helpers.wind.pmw;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import c.a.a.s0.m.f0;
import c.a.a.s0.y.j;
import c.a.a.s0.y.n;
import c.a.a.s0.y.o;
import c.a.a.s0.y.o0;
import c.a.a.s0.y.v;

import it.wind.valvoNix.R;
import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsParameter;
import it.wind.valvoNix.arch.ArchBaseActivity;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.myline.selsanex.viewmodel.factory.MovementsViewModelFactory;
import it.wind.valvoNix.helpers.data.DateTimeHelper;
import it.wind.valvoNix.helpers.data.LocaleHelper;
import it.wind.valvoNix.helpers.data.StringsHelper;
import it.wind.valvoNix.helpers.data.ValidationHelper;
import it.wind.valvoNix.helpers.extensions.FunctionsKt;
import it.wind.valvoNix.helpers.ui.EmailErrorCheck;
import it.wind.valvoNix.helpers.ui.TopUpHelper;
import it.wind.valvoNix.helpers.wind.WindDialog;
import it.wind.valvoNix.helpers.wind.pmw.model.PaymentMethodsWidgetUpdate;
import it.wind.valvoNix.helpers.wind.pmw.view.PMWBillingAccountList;
import it.wind.valvoNix.helpers.wind.pmw.view.PMWPayPalWebViewFragment;
import it.wind.valvoNix.helpers.wind.pmw.viewmodel.PMWPSD2ViewModel;

import java.util.List;

import javax.inject.Inject;

/**
 * Payment methods widget for the PSD2 flow.
 *
 * <p/>
 * Client must set {@link AnalyticsManager} implementation by calling {@link #setAnalyticsManager(AnalyticsManager)}
 * before fragment start
 */
public class PaymentMethodsPSD2Widget extends WindFragment {

    private static final String TAG = "PaymentMethodsWidget";

    private o0 mTimeProvider;

    private PaymentMethodsWidgetPSD2ViewHolder mViewHolder;

    private PMWPSD2ViewModel mViewModel;

    private ArchBaseActivity mActivity;

    @Inject
    public MovementsViewModelFactory mViewModelFactory;

    /**
     * Transition from one payment method layout to another, starting with every layout hidden
     */
    private void changePaymentMethodLayout(@NonNull f0 type) {
        // Hide every payment layout first so that only what the chosen branch turns on is shown;
        // the scratch card case, for example, shows nothing but the code field.
        mViewHolder.mCreditCardRoot.setVisibility(View.GONE);
        mViewHolder.mScratchCardCode.setVisibility(View.GONE);
        mViewHolder.mNewCreditCardRoot.setVisibility(View.GONE);
        mViewHolder.mBillingAccountRoot.setVisibility(View.GONE);
        mViewHolder.mPayPalAgreementRoot.setVisibility(View.GONE);
        mViewHolder.mNoBillingAccountRoot.setVisibility(View.GONE);
        mViewHolder.mNewPayPalAgreementRoot.setVisibility(View.GONE);
        mViewHolder.mDisclaimerPay.setVisibility(View.GONE);
        mViewHolder.mMailContainer.setVisibility(View.GONE);

        // Starts invalid with toSave set; only branches that find usable data mark it valid, so
        // the scratch card update stays invalid until the text watcher sends a code.
        PaymentMethodsWidgetUpdate update = new PaymentMethodsWidgetUpdate();
        update.setType(type);
        update.setToSave(true);
        update.setValid(false);


        switch (type) {
            case SME:
            case CTL:
            case BILLING_ACCOUNT:
            case BANK_ACCOUNT:
                // When this is null, the no-billing-account layout is shown and the update stays
                // invalid.
                j billingAccount = mViewModel.getFavoriteOrFistBillingAccount();
                if (billingAccount != null) {
                    mViewHolder.mBillingAccountFormattedNumber.setText(StringsHelper.fromHtml(String.format(LocaleHelper.getCurrentLocale(mActivity), mActivity.getResources().getString(
                            R.string.top_up_billing_number_formatter), billingAccount.i())));

                    update.setBillingAccount(billingAccount);
                    update.setValid(true);
                }
                // Tracked in both outcomes; the flag records whether a billing account was found.
                mViewModel.trackBillsPaymentMethod(billingAccount != null, AnalyticsEvent.AnalyticsEventType.BILLS_CTL);
                //show correct billing account layout
                mViewHolder.mNoBillingAccountRoot.setVisibility(billingAccount == null ? View.VISIBLE : View.GONE);
                mViewHolder.mBillingAccountRoot.setVisibility(billingAccount != null ? View.VISIBLE : View.GONE);
                break;
            // CREDIT_CARD shares the default label, so any type without its own case gets the
            // credit card layout.
            case CREDIT_CARD:
            default:
                // Without a favourite or first card, the branch falls back to the card being
                // entered in the new card form.
                n cc = mViewModel.getFavoriteOrFistCreditCard();
                mViewModel.trackBillsPaymentMethod(cc != null, AnalyticsEvent.AnalyticsEventType.BILLS_CDC);
                if (cc != null) {
                    update.setRegistered(true);
                    update.setCreditCard(cc);
                    update.setValid(true);
                    //emphasize the last four digits of the card
                    mViewHolder.mCreditCardPan.setText(StringsHelper.fromHtml(String.format(LocaleHelper.getCurrentLocale(mActivity), mActivity.getResources().getString(R.string.top_up_credit_card_number_format), cc.l())));

                    //show and emphasize expiration date if card is expired
                    mViewHolder.mCreditCardExpireDate.setText(StringsHelper.fromHtml(String.format(
                                    LocaleHelper.getCurrentLocale(mActivity), getResources().getString(cc.a(mTimeProvider)
                                            ? R.string.top_up_credit_card_expired_format : R.string.top_up_credit_card_expire_format),
                            cc.f())));
                    // Uses the same check as the expiry text format above, so the warning icon and
                    // the expired wording appear together.
                    mViewHolder.mCreditCardExpireDateImageView.setVisibility(cc.a(mTimeProvider) ? View.VISIBLE : View.GONE);

                    //show correct credit card network icon
                    int resourceIcon = R.drawable.credit_card_icon;
                    // A null network, or one not listed below, keeps the generic card icon.
                    o network = cc.i();
                    if (network != null) {
                        switch (network) {
                            case AMERICAN_EXPRESS:
                                resourceIcon = R.drawable.credit_card_icon_amex;
                                break;

                            case VISA:
                                resourceIcon = R.drawable.credit_card_icon_visa;
                                break;

                            case DINERS:
                                resourceIcon = R.drawable.credit_card_icon_diners;
                                break;

                            case MAESTRO:
                                resourceIcon = R.drawable.credit_card_icon_maestro;
                                break;

                            case POSTEPAY:
                                resourceIcon = R.drawable.credit_card_icon_postepay;
                                break;

                            case MASTERCARD:
                                resourceIcon = R.drawable.credit_card_icon_mastercard;
                                break;

                            default:
                                break;
                        }
                    }
                    mViewHolder.mCreditCardNetworkIcon.setImageResource(resourceIcon);

                } else {
                    update.setRegistered(false);
                    update.setToSave(true);
                    // Validity follows the current new card form, so switching to this method with
                    // an incomplete form publishes an invalid update.
                    update.setValid(ValidationHelper.isValidCreditCard(mViewModel.getNewCreditCard()));
                    update.setCreditCard(mViewModel.getNewCreditCard());
                }

                //show either new credit card layout or if it's valid credit card display the selected one
                mViewHolder.mNewCreditCardRoot.setVisibility(cc == null ? View.VISIBLE : View.GONE);
                mViewHolder.mDisclaimerPay.setVisibility(cc == null ? View.VISIBLE : View.GONE);
                //show either new credit card layout or if it's valid credit card display the selected one
                mViewHolder.mCreditCardRoot.setVisibility(cc != null ? View.VISIBLE : View.GONE);
                // The mail field is shown only for this branch, whether the card is saved or new.
                mViewHolder.mMailContainer.setVisibility(View.VISIBLE);
                break;
            case PAYPAL:
                // Always valid; an agreement is attached only when one exists, otherwise the new
                // agreement layout is shown.
                update.setValid(true);

                //check if PayPal agreement already exists
                if (mViewModel.hasPayPalAgreement()) {
                    update.setToSave(true);
                    update.setPayPalAgreement(mViewModel.getPayPalAgreement());
                    mViewHolder.mPayPalAgreementRoot.setVisibility(View.VISIBLE);
                    mViewHolder.mNewPayPalAgreementRoot.setVisibility(View.GONE);

                } else { //show new PayPal agreement data
                    update.setToSave(true);
                    mViewHolder.mPayPalAgreementRoot.setVisibility(View.GONE);
                    mViewHolder.mNewPayPalAgreementRoot.setVisibility(View.VISIBLE);
                }
                // Reports whether an existing agreement was found.
                mViewModel.trackBillsPaymentMethod(mViewModel.hasPayPalAgreement(), AnalyticsEvent.AnalyticsEventType.BILLS_PAYPAL);
                break;
            case SCRATCH_CARD:
                mViewHolder.mScratchCardCode.setVisibility(View.VISIBLE);
                break;
        }

        // One update per layout change, replacing whatever the view model held before.
        mViewModel.setUpdate(update);
    }

    private void setupListeners() {
        // Every selector change redraws the layout and publishes a fresh update for the new type.
        mViewHolder.mPaymentMethodsSelector.setSelectionListener(this::changePaymentMethodLayout);

        mViewHolder.mCreditCardCard.setOnClickListener((l) -> {
            if (mActivity != null) {
                mViewModel.trackCreditCardList();
                mViewModel.goToBillsCreditCardList();
            }
        });

        mViewHolder.mNewCreditCardSaveHelpIcon.setOnClickListener(view -> new WindDialog.Builder(mActivity, WindDialog.WindDialogType.OB2, null, getString(R.string.pop_up_title))
                    .addMessage(FunctionsKt.getBusinessMessageByCode(mActivity, "PSD2_REMEMBER_CDC", R.string.psd2_remember_cdc))
                    .setPositiveButtonMessage(R.string.generic_ok)
                    .setCancelable(true)
                    .build()
                    .show(mActivity));

        // Both save toggles write the same flag, so the one changed last sets it whatever method
        // is shown.
        mViewHolder.mNewCreditCardSave.setOnCheckedChangeListener((compoundButton, b) -> {
            // saving credit card setting
            mViewModel.setSavePaymentMethod(b);
        });

        mViewHolder.mNewPayPalAgreementSaveHelpIcon.setOnClickListener(view -> new WindDialog.Builder(mActivity, WindDialog.WindDialogType.OB2, null, getString(R.string.pop_up_title))
                    .addMessage(R.string.top_up_remember_pay_pal_dialog_text)
                    .setPositiveButtonMessage(R.string.generic_ok)
                    .setCancelable(true)
                    .build()
                    .show(mActivity));

        // Registered before the forced click below, so that click reaches setSavePaymentMethod.
        mViewHolder.mNewPayPalAgreementSave.setOnCheckedChangeListener((compoundButton, b) -> {
            // saving pay pal setting
            mViewModel.setSavePaymentMethod(b);
        });

        // manually firing a click so the save option of a new PayPal agreement is toggled from the start
        mViewHolder.mNewPayPalAgreementSave.performClick();

        mViewHolder.mBillingAccountCard.setOnClickListener(view -> {
            if(mActivity!=null) {
                mActivity.addView(new PMWBillingAccountList());
            }
        });

        mViewHolder.mScratchCardCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // detach the watcher while rewriting the text to avoid recursion
                mViewHolder.mScratchCardCode.removeTextChangedListener(this);
                // setText below puts the caret at the start, so it is moved back to the end to let
                // typing continue after reformatting.
                String formattedScratchCardCode = charSequence.toString();
                formattedScratchCardCode = TopUpHelper.formatScratchCode(formattedScratchCardCode);
                mViewHolder.mScratchCardCode.setText(formattedScratchCardCode);
                mViewHolder.mScratchCardCode.setSelection(mViewHolder.mScratchCardCode.getText().length());

                // Reattached only after setText, otherwise the rewrite would call onTextChanged
                // again.
                mViewHolder.mScratchCardCode.addTextChangedListener(this);
                // check if valid call setUpdate
                boolean isValidCard = ValidationHelper.isValidFormattedScratchCode(formattedScratchCardCode);

                if (isValidCard) {
                    mViewHolder.mScratchCardCodeError.setVisibility(View.GONE);
                }
                else {
                    mViewHolder.mScratchCardCodeError.setVisibility(View.VISIBLE);
                }
                PaymentMethodsWidgetUpdate update = new PaymentMethodsWidgetUpdate();
                // The type comes from the selector, not a fixed scratch card value.
                update.setType(mViewHolder.mPaymentMethodsSelector.getCurrentPaymentMethod());

                update.setScratchCardCode(charSequence.toString());

                update.setValid(isValidCard);

                mViewModel.setUpdate(update);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mViewHolder.mImageHelpMail.setOnClickListener(view -> new WindDialog.Builder(getArchBaseActivity(), WindDialog.WindDialogType.OB2, null, getString(R.string.pop_up_title))
                    .addMessage(mViewModel.getEmailHelpMessage(getArchBaseActivity(), mViewHolder.mMailField.getMail()))
                    .setPositiveButtonMessage(R.string.generic_ok)
                    .setCancelable(true)
                    .build()
                    .show(getArchBaseActivity()));
    }

    private void setupObservers() {
        // The favourite is stored first, so a later switch to billing account picks it up even
        // when the layout is not redrawn now.
        mViewModel.getNewFavoriteBillingAccountCodeLiveData().observe(this, newFavoriteBillingAccountCode -> {
            mViewModel.setFavoriteBillingAccountCode(newFavoriteBillingAccountCode);

            f0 currentPaymentMethod =
                    mViewHolder.mPaymentMethodsSelector.getCurrentPaymentMethod();
            // Only BILLING_ACCOUNT redraws here; SME, CTL and BANK_ACCOUNT share that layout but
            // pick up the new favourite on their next selection.
            if (currentPaymentMethod != null && currentPaymentMethod.equals(f0.BILLING_ACCOUNT)) {
                changePaymentMethodLayout(f0.BILLING_ACCOUNT);
            }
        });

        mViewModel.getNewFavoriteCreditCardAliasLiveData().observe(this, newFavoriteCreditCardAlias -> {
            mViewModel.setFavoriteCreditCardAlias(newFavoriteCreditCardAlias);

            f0 currentPaymentMethod =
                    mViewHolder.mPaymentMethodsSelector.getCurrentPaymentMethod();
            // Same rule for cards: redraw only when the credit card layout is on screen.
            if (currentPaymentMethod != null && currentPaymentMethod.equals(f0.CREDIT_CARD)) {
                changePaymentMethodLayout(f0.CREDIT_CARD);
            }
        });
    }

    private void setupViews() {
        // Default set of four methods; setPaymentMethodsTypeList replaces it.
        mViewHolder.mPaymentMethodsSelector.hideAllPaymentMethods();
        mViewHolder.mPaymentMethodsSelector.setAvailablePaymentMethod(f0.CREDIT_CARD);
        mViewHolder.mPaymentMethodsSelector.setAvailablePaymentMethod(f0.PAYPAL);
        mViewHolder.mPaymentMethodsSelector.setAvailablePaymentMethod(f0.BILLING_ACCOUNT);
        mViewHolder.mPaymentMethodsSelector.setAvailablePaymentMethod(f0.SCRATCH_CARD);

        mViewHolder.mTerms.setText(StringsHelper.fromHtml(getString(R.string.top_up_edit_terms_text_view)));
        // Makes links inside the HTML terms text clickable; the click listener below also opens
        // the policy dialog.
        mViewHolder.mTerms.setMovementMethod(LinkMovementMethod.getInstance());
        mViewHolder.mTerms.setOnClickListener(view -> new WindDialog.Builder(mActivity, WindDialog.WindDialogType.B, null, FunctionsKt.getBusinessMessageByCode(getActivity(), "PSD2_MSG_BILL_POLICY", R.string.psd2_msg_bill_policy))
                .addMessage(FunctionsKt.getBusinessMessageByCode(getActivity(), "PSD2_BILLING_POLICY", R.string.psd2_billing_policy))
                .setCancelable(true)
                .build()
                .show(mActivity));
    }

    /**
     * Update the payment method regarding the selection in the widget
     */
    private void updatePaymentMethod() {
        //update valid payment method data
        PaymentMethodsWidgetUpdate update = new PaymentMethodsWidgetUpdate();
        update.setType(mViewHolder.mPaymentMethodsSelector.getCurrentPaymentMethod());
        update.setCreditCard(mViewModel.getNewCreditCard());
        update.setToSave(mViewModel.getSavePaymentMethod());
        update.setValid(ValidationHelper.isValidCreditCard(mViewModel.getNewCreditCard()));

        mViewModel.setUpdate(update);
    }

    @Override
    protected void bindViewModel() {
        // mViewModelFactory must already be injected when this runs.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(PMWPSD2ViewModel.class);
    }

    /**
     * Get the mail input field if exists
     *
     * @return the mail field if present
     */
    public EmailErrorCheck getMailField() {
        // Only usable after onViewCreated ran with an attached activity; mViewHolder is unset
        // before that.
        return mViewHolder.mMailField;
    }

    /**
     * Get the pay button
     *
     * @return the pay button
     */
    public Button getPayButton() {
        return mViewHolder.mPayButton;
    }

    /**
     * Return observable live data containing an update about the selected payment method and its data.
     * Previous values of the update are dismissed, it's responsibility of the client handling them to compare with previous update, if needed
     *
     * @return observable live data with payment method data updates
     */
    @NonNull
    public LiveData<PaymentMethodsWidgetUpdate> getSelectedPaymentMethodLiveData() {
        return mViewModel.getSelectedPaymentMethodLiveData();
    }

    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getSelsaNexPSD2Component().inject(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // server time is used to check whether the credit card is expired
        mTimeProvider = () -> DateTimeHelper.getDateFromMilliSeconds(DateTimeHelper.retrieveCurrentTimeMilliSecondsFromServer(mViewModel.getWindManager()));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.widget_payment_methods_psd2, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The host activity must be an ArchBaseActivity or this cast throws.
        mActivity = (ArchBaseActivity) getActivity();

        // views are set up only when attached to an activity
        if(mActivity!=null) {
            // Preferences are private to the app under "PREFS_PWM" and handed to the view model
            // before listeners and observers are set.
            mViewModel.setRepo(mActivity.getSharedPreferences("PREFS_PWM", Context.MODE_PRIVATE));
            mViewHolder = new PaymentMethodsWidgetPSD2ViewHolder(view);
            setupViews();
            setupListeners();
            // Observers use this fragment as lifecycle owner, so they stop when it is destroyed.
            setupObservers();
        }
    }

    /* Delegates
     **************************************************************************************************** */

    public AnalyticsParameter.RememberedType paymentMethodRemembered(AnalyticsParameter.PaymentType type) {
        return mViewModel.paymentMethodRemembered(type);
    }

    @NonNull
    public PaymentMethodsPSD2Widget setAnalyticsManager(AnalyticsManager analyticsManager) {
        // Needs mViewModel, so it only works after bindViewModel; the class doc asks for this
        // before start.
        mViewModel.setAnalyticsManager(analyticsManager);
        return this;
    }

    /**
     * Set the list of billing accounts to be included
     *
     * @param cards card list to be used with this payment methods widget
     * @return builder instance
     */
    @NonNull
    public PaymentMethodsPSD2Widget setBillingAccountList(@NonNull List<j> cards) {
        mViewModel.setBillingAccountList(cards);
        return this;
    }

    /**
     * Set the list of credit cards to be included, they will be displayed in order
     *
     * @param cards card list to be used with this payment methods widget
     * @return builder instance
     */
    @NonNull
    public PaymentMethodsPSD2Widget setCreditCardList(@NonNull List<n> cards) {
        mViewModel.setCreditCardList(cards);
        return this;
    }

    /**
     * Set the list of PayPal agreements to be included
     *
     * @param agreements PayPal agreement list to be used with this payment methods widget
     * @return builder instance
     */
    @NonNull
    public PaymentMethodsPSD2Widget setPayPalAgreementList(@NonNull List<v> agreements) {
        mViewModel.setPayPalAgreementsList(agreements);
        return this;
    }

    /**
     * Set the supported payment methods
     * The first payment method in list will be the one displayed initially
     *
     * @param types types to be displayed and supported in this payment methods widget
     * @return builder instance
     */
    @NonNull
    public PaymentMethodsPSD2Widget setPaymentMethodsTypeList(@NonNull f0... types) {
        // Needs the view holder, so call only after onViewCreated.
        mViewHolder.mPaymentMethodsSelector.hideAllPaymentMethods();
        for (f0 type : types) {
            mViewHolder.mPaymentMethodsSelector.setAvailablePaymentMethod(type);
        }
        // An empty list hides every method but changes neither the selection nor the layout, and
        // publishes no update.
        if (types.length > 0) {
            mViewHolder.mPaymentMethodsSelector.setCurrentPaymentMethod(types[0]);
            // Draws the first type at once and publishes its update.
            changePaymentMethodLayout(types[0]);
        }
        return this;
    }

    @NonNull
    public PaymentMethodsPSD2Widget setSelectedPaymentMethodsType(@NonNull f0 type) {
        // Unlike setPaymentMethodsTypeList, this does not call changePaymentMethodLayout itself.
        mViewHolder.mPaymentMethodsSelector.setCurrentPaymentMethod(type);
        return this;
    }

    /**
     * Interface used to inform the client of the PayPal result
     */
    public interface PaymentMethodsWidgetPSD2Callback {
        void onSuccess();

        void onFailure();
    }

    /**
     * Display PayPal web page
     *
     * @param endpoint    pay pal redirect url
     * @param okEndpoint  pay pal success final url
     * @param koEndpoint  pay pal failure final url
     * @param txId        pay pal transaction id
     * @param tokenParam  pay pal token param
     * @param okCallback  callback informed of the PayPal result
     */
    public void showPayPal(@NonNull String endpoint, @NonNull String okEndpoint, @NonNull String koEndpoint, @NonNull String txId, @NonNull String tokenParam, @NonNull final PaymentMethodsWidgetPSD2Callback okCallback) {

        // if we don't have an activity we are not able to launch a new fragment
        if(mActivity!=null) {
            // The new fragment gets no arguments; these values and the callback reach it only
            // through the view model, so they are set before addView.
            mViewModel.setPayPalUrl(endpoint);
            mViewModel.setOkPayPalUrl(okEndpoint);
            mViewModel.setKoPayPalUrl(koEndpoint);
            mViewModel.setTransactionIdPayPal(txId);
            mViewModel.setTokenPayPal(tokenParam);
            mViewModel.setPayPalCallback(okCallback);

            mActivity.addView(new PMWPayPalWebViewFragment());
        }
    }
}
