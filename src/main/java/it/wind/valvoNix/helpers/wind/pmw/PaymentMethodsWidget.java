/*
 * Fragment that lets the user choose how to pay: saved or new credit card, PayPal, billing
 * account, or scratch card. It shows the section for the chosen method and publishes a
 * PaymentMethodsWidgetUpdate with the choice and whether it is valid. The update goes through the
 * view model, which the host reads via getSelectedPaymentMethodLiveData. The host configures the
 * widget with fluent setters. Setters that touch mViewHolder only work after onViewCreated, and
 * setFarc must come before it for the save-checkbox setup to follow the flag. Changes of selection
 * or of favourite card or account all pass through changePaymentMethodLayout, which rebuilds the
 * visible sections and the published update.
 */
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

import app.topup4.BillingAccount;
import app.topup4.CreditCard;
import app.topup4.CardNetwork;
import app.topup4.TimeProvider;
import app.topup4.PayPalAgreement;
import app.model2.PaymentMethod;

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
import it.wind.valvoNix.helpers.extensions.Extensions;
import it.wind.valvoNix.helpers.extensions.FunctionsKt;
import it.wind.dalvara.helpers.ui.EmailErrorCheck;
import it.wind.valvoNix.helpers.ui.TopUpHelper;
import it.wind.valvoNix.helpers.wind.WindDialog;
import it.wind.valvoNix.helpers.wind.pmw.model.PaymentMethodsWidgetUpdate;
import it.wind.valvoNix.helpers.wind.pmw.view.PMWBillingAccountList;
import it.wind.valvoNix.helpers.wind.pmw.view.PMWPayPalWebViewFragment;
import it.wind.valvoNix.helpers.wind.pmw.viewmodel.PMWViewModel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

@SuppressWarnings({"WeakerAccess", "UnusedReturnValue", "unused"})
public class PaymentMethodsWidget extends WindFragment {

    private static final String TAG = "PaymentMethodsWidget";

    // Created in onViewCreated only when an activity is attached; every public method that reaches
    // a view dereferences it, so calling those before the view exists throws.
    private PaymentMethodsWidgetViewHolder mViewHolder;

    // Set in onViewCreated; the click handlers and showPayPal check it for null before opening
    // screens.
    private ArchBaseActivity mActivity;

    // Filled by injectDependencies through the Dagger component and then used by bindViewModel to
    // build mViewModel.
    @Inject
    public MovementsViewModelFactory mViewModelFactory;
    // Holds the card, account and PayPal lists, the favourites, the save flag and the published
    // update, and outlives the view across configuration changes.
    private PMWViewModel mViewModel;

    // When true, the new-card and PayPal save options are hidden, saving is forced off, and the
    // terms and e-mail help dialogs use their alternate texts.
    private boolean farc;

    // Supplies the server-side date to the card expiry checks in getNotExpiredCreditCardList and
    // changePaymentMethodLayout.
    private TimeProvider mTimeProvider;

    // The lambda defers the reads of mViewModel and the server time until an expiry check runs, so
    // the provider needs a bound view model only when it is called, not when it is created here.
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // current time as reported by the server
        mTimeProvider = () -> DateTimeHelper.getDateFromMilliSeconds(DateTimeHelper.retrieveCurrentTimeMilliSecondsFromServer(mViewModel.getWindManager()));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.widget_payment_methods_psd2, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // The cast throws ClassCastException if the host activity is not an ArchBaseActivity.
        mActivity = (ArchBaseActivity) getActivity();

        if (mActivity != null) {

            // The view model stores its data in the private "PREFS_PWM" shared preferences file of
            // the host activity.
            mViewModel.setRepo(mActivity.getSharedPreferences("PREFS_PWM", Context.MODE_PRIVATE));

            mViewHolder = new PaymentMethodsWidgetViewHolder(view);

            // Order matters: setupViews registers the selectable methods before setupListeners
            // adds the selection listener and the checkbox defaults, and the observers are
            // attached last, once the views they redraw are ready.
            setupViews();
            setupListeners();
            setupObservers();
        }
    }

    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getSelsaNexPSD2Component().inject(this);
    }

    @Override
    protected void bindViewModel() {
        // Scoped to this fragment, so the same PMWViewModel instance survives configuration
        // changes while the fragment lives.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(PMWViewModel.class);
    }

    @NonNull
    public LiveData<PaymentMethodsWidgetUpdate> getSelectedPaymentMethodLiveData() {
        // Emits every update passed to setUpdate, whether from a selection change, a favourite
        // change or scratch-code typing.
        return mViewModel.getSelectedPaymentMethodLiveData();
    }

    @NonNull
    public PaymentMethodsWidget setFarc(boolean farc) {
        this.farc = farc;
        return this;
    }

    @NonNull
    public PaymentMethodsWidget setCreditCardList(@NonNull List<CreditCard> creditCardList) {
        // Only replaces the list in the view model; the visible card section refreshes the next
        // time changePaymentMethodLayout runs.
        mViewModel.setCreditCardList(creditCardList);
        return this;
    }

    // Builds a new list from the view model's cards, dropping each one that isExpired3 reports
    // expired against the server date. An empty source gives an empty list.
    public List<CreditCard> getNotExpiredCreditCardList() {
        List<CreditCard> notExpiredCreditCards = new ArrayList<>();

        for (CreditCard cc : mViewModel.getCreditCardList()) {
            if (!cc.isExpired3(mTimeProvider)) {
                notExpiredCreditCards.add(cc);
            }
        }

        return notExpiredCreditCards;
    }

    @NonNull
    public PaymentMethodsWidget setBillingAccountList(@NonNull List<BillingAccount> billingAccountList) {
        mViewModel.setBillingAccountList(billingAccountList);
        return this;
    }

    @NonNull
    public PaymentMethodsWidget setPayPalAgreementList(@NonNull List<PayPalAgreement> payPalAgreementList) {
        mViewModel.setPayPalAgreementsList(payPalAgreementList);
        return this;
    }

    @NonNull
    public PaymentMethodsWidget setAnalyticsManager(AnalyticsManager analyticsManager) {
        mViewModel.setAnalyticsManager(analyticsManager);
        return this;
    }

    // Delegates to the view model, which reports whether a method of the given type was
    // remembered.
    public AnalyticsParameter.RememberedType paymentMethodRemembered(AnalyticsParameter.PaymentType paymentType) {
        return mViewModel.paymentMethodRemembered(paymentType);
    }

    // Dereferences mViewHolder, so it is valid only after the view has been created.
    public Button getPayButton() {
        return mViewHolder.mPayButton;
    }

    @NonNull
    public PaymentMethodsWidget setSelectedPaymentMethodsType(@NonNull PaymentMethod selectedPaymentMethodType) {

        mViewHolder.mPaymentMethodsSelector.setCurrentPaymentMethod(selectedPaymentMethodType);

        return this;
    }

    @NonNull
    public PaymentMethodsWidget setPaymentMethodsTypeList(@NonNull PaymentMethod... paymentMethodsTypeList) {

        mViewHolder.mPaymentMethodsSelector.hideAllPaymentMethods();

        for (PaymentMethod payMethodType : paymentMethodsTypeList) {
            mViewHolder.mPaymentMethodsSelector.setAvailablePaymentMethod(payMethodType);
        }

        if (paymentMethodsTypeList.length > 0) {

            final PaymentMethod selectedPMType = paymentMethodsTypeList[0];

            mViewHolder.mPaymentMethodsSelector.setCurrentPaymentMethod(selectedPMType);

            changePaymentMethodLayout(selectedPMType);
        }

        return this;
    }

    public EmailErrorCheck getMailField() {
        return mViewHolder.mMailField;
    }

    private void setupListeners() {

        // Every selection change rebuilds the visible sections and republishes the update for the
        // new method.
        mViewHolder.mPaymentMethodsSelector.setSelectionListener(paymentMethodType -> changePaymentMethodLayout(paymentMethodType));

        mViewHolder.mCreditCardCard.setOnClickListener(v -> {

            if (mActivity != null) {

                // Tracks the tap before navigating to the saved-card list, where a new favourite
                // may be picked and later arrive through setupObservers.
                mViewModel.trackCreditCardList();

                mViewModel.goToBillsCreditCardList();
            }
        });

        // The dialog text comes from the business message for PSD2_REMEMBER_CDC, with
        // psd2_remember_cdc as the fallback resource.
        mViewHolder.mNewCreditCardSaveHelpIcon.setOnClickListener(v ->

                new WindDialog.Builder(mActivity, WindDialog.WindDialogType.OB2,
                        null,
                        getString(R.string.pop_up_title))
                        .addMessage(FunctionsKt.getBusinessMessageByCode(mActivity, "PSD2_REMEMBER_CDC", R.string.psd2_remember_cdc))
                        .setPositiveButtonMessage(R.string.generic_ok)
                        .setCancelable(true)
                        .build()
                        .show(mActivity));


        // Without the flag, the listener is attached before setChecked(true), so the default
        // "save" choice reaches the view model through the listener when the box changes state.
        if (!farc) {

            mViewHolder.mNewCreditCardSave.setOnCheckedChangeListener((btn, isSave) -> {

                mViewModel.setSavePaymentMethod(isSave);
            });

            mViewHolder.mNewCreditCardSave.setChecked(true);

        } else {

            // With the flag set, saving is forced off and the new-card save block is hidden, so
            // the user cannot turn it back on.
            mViewModel.setSavePaymentMethod(false);
            mViewHolder.mNewCreditCardRoot.setVisibility(GONE);
        }

        mViewHolder.mNewPayPalAgreementSaveHelpIcon.setOnClickListener(v ->

                new WindDialog.Builder(mActivity, WindDialog.WindDialogType.OB2,
                        null,
                        getString(R.string.pop_up_title))
                        .addMessage(R.string.top_up_remember_pay_pal_dialog_text)
                        .setPositiveButtonMessage(R.string.generic_ok)
                        .setCancelable(true)
                        .build()
                        .show(mActivity));

        // This listener writes the same save flag as the credit-card checkbox, so whichever box
        // was toggled last sets the value.
        mViewHolder.mNewPayPalAgreementSave.setOnCheckedChangeListener((btn, isSave) -> {

            mViewModel.setSavePaymentMethod(isSave);
        });

        // performClick toggles the box and fires the listener just registered, pushing its new
        // state into the shared save flag.
        mViewHolder.mNewPayPalAgreementSave.performClick();

        mViewHolder.mBillingAccountCard.setOnClickListener(v -> {

            if (mActivity != null) {

                // Opens the billing account list on top; a favourite chosen there comes back
                // through getNewFavoriteBillingAccountCodeLiveData.
                mActivity.addView(new PMWBillingAccountList());
            }
        });

        mViewHolder.mScratchCardCode.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence text, int start, int before, int count) {
                // do nothing
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {

                // The watcher is removed before setText and re-added after, otherwise setText
                // would call onTextChanged again and recurse without end.
                mViewHolder.mScratchCardCode.removeTextChangedListener(this);

                String scratchCode = text.toString();
                String pp = TopUpHelper.formatScratchCode(scratchCode);

                mViewHolder.mScratchCardCode.setText(pp);
                // setText resets the cursor, so it is moved to the end to let typing continue
                // after the formatted text.
                mViewHolder.mScratchCardCode.setSelection(mViewHolder.mScratchCardCode.getText().length());

                mViewHolder.mScratchCardCode.addTextChangedListener(this);

                // Validity is judged on the formatted code, while the update below carries the
                // text as typed.
                boolean isValidCode = ValidationHelper.isValidFormattedScratchCode(pp);

                if (isValidCode) {
                    mViewHolder.mScratchCardCodeError.setVisibility(GONE);
                } else {
                    mViewHolder.mScratchCardCodeError.setVisibility(VISIBLE);
                }

                // Every keystroke publishes a fresh update typed with the currently selected
                // method.
                PaymentMethodsWidgetUpdate paymentMethodsWidgetUpdate = new PaymentMethodsWidgetUpdate();
                paymentMethodsWidgetUpdate.setType(mViewHolder.mPaymentMethodsSelector.getCurrentPaymentMethod());
                paymentMethodsWidgetUpdate.setScratchCardCode(scratchCode);

                paymentMethodsWidgetUpdate.setValid(isValidCode);

                mViewModel.setUpdate(paymentMethodsWidgetUpdate);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // do nothing
            }
        });

        // The message is chosen at tap time by getEmailHelpMessage from the mail currently typed.
        mViewHolder.mImageHelpMail.setOnClickListener(v ->

                new WindDialog.Builder(getArchBaseActivity(), WindDialog.WindDialogType.OB2,
                        null,
                        getString(R.string.pop_up_title))
                        .addMessage(getEmailHelpMessage())
                        .setPositiveButtonMessage(R.string.generic_ok)
                        .setCancelable(true)
                        .build()
                        .show(getArchBaseActivity())
        );
    }

    // Both observers save the new favourite first and redraw only when the matching method is
    // selected, so a change for an unselected method takes effect the next time the user picks it.
    private void setupObservers() {

        mViewModel.getNewFavoriteBillingAccountCodeLiveData().observe(this, code -> {

            mViewModel.setFavoriteBillingAccountCode(code);

            PaymentMethod selectedPaymentMethodType = mViewHolder.mPaymentMethodsSelector.getCurrentPaymentMethod();

            if (selectedPaymentMethodType != null && selectedPaymentMethodType.equals(PaymentMethod.BILLING_ACCOUNT)) {

                changePaymentMethodLayout(PaymentMethod.BILLING_ACCOUNT);
            }
        });

        mViewModel.getNewFavoriteCreditCardAliasLiveData().observe(this, alias -> {

            mViewModel.setFavoriteCreditCardAlias(alias);

            PaymentMethod selectedPaymentMethodType = mViewHolder.mPaymentMethodsSelector.getCurrentPaymentMethod();

            if (selectedPaymentMethodType != null && selectedPaymentMethodType.equals(PaymentMethod.CREDIT_CARD)) {

                changePaymentMethodLayout(PaymentMethod.CREDIT_CARD);
            }
        });
    }

    // Shows the four methods offered by default, which setPaymentMethodsTypeList may later
    // replace.
    private void setupViews() {

        mViewHolder.mPaymentMethodsSelector.hideAllPaymentMethods();

        mViewHolder.mPaymentMethodsSelector.setAvailablePaymentMethod(PaymentMethod.CREDIT_CARD);
        mViewHolder.mPaymentMethodsSelector.setAvailablePaymentMethod(PaymentMethod.PAYPAL);
        mViewHolder.mPaymentMethodsSelector.setAvailablePaymentMethod(PaymentMethod.BILLING_ACCOUNT);
        mViewHolder.mPaymentMethodsSelector.setAvailablePaymentMethod(PaymentMethod.SCRATCH_CARD);

        mViewHolder.mTerms.setText(StringsHelper.fromHtml(getString(R.string.top_up_edit_terms_text_view)));
        // LinkMovementMethod makes the links in the HTML terms text respond to taps.
        mViewHolder.mTerms.setMovementMethod(LinkMovementMethod.getInstance());
        // The dialog depends on the flag and on the method: with the flag set, PayPal gets the
        // PayPal terms and any other method the card terms; without it, the bill policy title and
        // text are shown.
        mViewHolder.mTerms.setOnClickListener(v -> {

            if (farc) {

                if (mViewHolder.mPaymentMethodsSelector.getCurrentPaymentMethod() == PaymentMethod.PAYPAL) {

                    new WindDialog.Builder(requireActivity(), WindDialog.WindDialogType.B, null, null)
                            .addMessage(FunctionsKt.getBusinessMessageByCode(requireActivity(), "COLLECTION_PAY_BILL_TERMS_TEXT_PAYPAL", R.string.COLLECTION_PAY_BILL_TERMS_TEXT_PAYPAL))
                            .setCancelable(true)
                            .build()
                            .show(mActivity);

                } else {

                    new WindDialog.Builder(requireActivity(), WindDialog.WindDialogType.B, null, null)
                            .addMessage(FunctionsKt.getBusinessMessageByCode(requireActivity(), "COLLECTION_PAY_BILL_TERMS_TEXT_CDC", R.string.COLLECTION_PAY_BILL_TERMS_TEXT_CDC))
                            .setCancelable(true)
                            .build()
                            .show(mActivity);
                }

            } else {

                new WindDialog.Builder(mActivity, WindDialog.WindDialogType.B,
                        null,
                        FunctionsKt.getBusinessMessageByCode(getActivity(), "PSD2_MSG_BILL_POLICY", R.string.psd2_msg_bill_policy))
                        .addMessage(FunctionsKt.getBusinessMessageByCode(getActivity(), "PSD2_BILLING_POLICY", R.string.psd2_billing_policy))
                        .setCancelable(true)
                        .build()
                        .show(mActivity);
            }
        });
    }

    // Hides every method-specific section first, so only the sections set below stay visible. The
    // update starts as toSave true and valid false, and each branch shows its views and sets
    // validity before the single publish at the end.
    private void changePaymentMethodLayout(@NonNull PaymentMethod paymentMethodType) {

        mViewHolder.mCreditCardRoot.setVisibility(GONE);
        mViewHolder.mScratchCardCode.setVisibility(GONE);
        mViewHolder.mNewCreditCardRoot.setVisibility(GONE);
        mViewHolder.mBillingAccountRoot.setVisibility(GONE);
        mViewHolder.mPayPalAgreementRoot.setVisibility(GONE);
        mViewHolder.mNoBillingAccountRoot.setVisibility(GONE);
        mViewHolder.mNewPayPalAgreementRoot.setVisibility(GONE);
        mViewHolder.mDisclaimerPay.setVisibility(GONE);
        mViewHolder.mMailContainer.setVisibility(GONE);

        PaymentMethodsWidgetUpdate paymentMethodsWidgetUpdate = new PaymentMethodsWidgetUpdate();
        paymentMethodsWidgetUpdate.setType(paymentMethodType);
        paymentMethodsWidgetUpdate.setToSave(true);
        paymentMethodsWidgetUpdate.setValid(false);

        switch (paymentMethodType) {

            // These four methods share the billing-account layout and analytics event.
            case BILLING_ACCOUNT:
            case SME:
            case CTL:
            case BANK_ACCOUNT:

                getPayButton().setText(R.string.movements_pay_action_psd2);

                // With no account, the no-account section is shown and the update stays invalid,
                // so it cannot be used to pay.
                BillingAccount billingAccount = mViewModel.getFavoriteOrFistBillingAccount();

                if (billingAccount != null) {

                    mViewHolder.mBillingAccountFormattedNumber.setText(
                            StringsHelper.fromHtml(
                                    String.format(LocaleHelper.getCurrentLocale(mActivity),
                                            mActivity.getResources().getString(R.string.top_up_billing_number_formatter),
                                            billingAccount.getPaymentMethodAttribute())));

                    paymentMethodsWidgetUpdate.setBillingAccount(billingAccount);
                    paymentMethodsWidgetUpdate.setValid(true);
                }

                // The analytics event records whether an account was available.
                mViewModel.trackBillsPaymentMethod(billingAccount != null, AnalyticsEvent.AnalyticsEventType.BILLS_CTL);

                mViewHolder.mNoBillingAccountRoot.setVisibility(billingAccount == null ? VISIBLE : GONE);
                mViewHolder.mBillingAccountRoot.setVisibility(billingAccount != null ? VISIBLE : GONE);

                break;

            case PAYPAL:

                // PayPal is marked valid whether or not an agreement already exists.
                paymentMethodsWidgetUpdate.setValid(true);

                if (mViewModel.hasPayPalAgreement()) {

                    getPayButton().setText(R.string.bills_pay_agreement);

                    paymentMethodsWidgetUpdate.setToSave(true);
                    paymentMethodsWidgetUpdate.setPayPalAgreement(mViewModel.getPayPalAgreement());

                    mViewHolder.mPayPalAgreementRoot.setVisibility(VISIBLE);
                    mViewHolder.mNewPayPalAgreementRoot.setVisibility(GONE);

                } else {

                    getPayButton().setText(R.string.bills_pay_paypal);

                    paymentMethodsWidgetUpdate.setToSave(true);

                    mViewHolder.mPayPalAgreementRoot.setVisibility(GONE);
                    mViewHolder.mNewPayPalAgreementRoot.setVisibility(VISIBLE);

                    // With the flag set, the save option and its help are hidden for a new PayPal
                    // agreement.
                    if (this.farc) {

                        mViewHolder.mNewPayPalAgreementSaveHelpText.setVisibility(GONE);
                        mViewHolder.mNewPayPalAgreementSaveHelpIcon.setVisibility(GONE);
                        mViewHolder.mNewPayPalAgreementSave.setVisibility(GONE);
                    }
                }

                // hasPayPalAgreement is read again here, so it reflects the view model at tracking
                // time.
                mViewModel.trackBillsPaymentMethod(mViewModel.hasPayPalAgreement(), AnalyticsEvent.AnalyticsEventType.BILLS_PAYPAL);

                break;

            // Only the code field is shown; the update stays invalid until the scratch-code
            // watcher publishes one judged on the typed code.
            case SCRATCH_CARD:

                getPayButton().setText(R.string.movements_pay_action_psd2);

                mViewHolder.mScratchCardCode.setVisibility(View.VISIBLE);

                break;

            // Covers CREDIT_CARD and any method not listed above.
            default:

                getPayButton().setText(R.string.movements_pay_action_psd2);

                // With no saved card this is null, and the new-card path below is taken.
                final CreditCard favCC = mViewModel.getFavoriteOrFistCreditCard();

                mViewModel.trackBillsPaymentMethod(favCC != null, AnalyticsEvent.AnalyticsEventType.BILLS_CDC);

                if (favCC != null) {

                    paymentMethodsWidgetUpdate.setRegistered(true);
                    paymentMethodsWidgetUpdate.setCreditCard(favCC);
                    paymentMethodsWidgetUpdate.setValid(true);

                    mViewHolder.mCreditCardPan.setText(
                            StringsHelper.fromHtml(
                                    String.format(LocaleHelper.getCurrentLocale(mActivity),
                                            mActivity.getResources().getString(R.string.top_up_credit_card_number_format),
                                            favCC.getTruncatedPan())));

                    // The label and the warning icon below both use the server date; an expired
                    // card is still marked valid here.
                    mViewHolder.mCreditCardExpireDate.setText(
                            StringsHelper.fromHtml(
                                    String.format(LocaleHelper.getCurrentLocale(mActivity),
                                            getResources().getString(favCC.isExpired3(mTimeProvider) ? R.string.top_up_credit_card_expired_format : R.string.top_up_credit_card_expire_format),
                                            favCC.getFormattedExpirationDate())));

                    mViewHolder.mCreditCardExpireDateImageView.setVisibility(favCC.isExpired3(mTimeProvider) ? View.VISIBLE : View.GONE);

                    // Falls back to the generic card icon when the card has no network.
                    int icon = R.drawable.credit_card_icon;

                    // Cards without a network keep the generic icon set above.
                    final CardNetwork ccType = favCC.getNetwork();

                    if (ccType != null) {
                        icon = Extensions.getNetworkIcon(ccType);
                    }

                    mViewHolder.mCreditCardNetworkIcon.setImageResource(icon);

                } else {

                    // Validity comes from the new card stored in the view model, so a partly
                    // filled form is published as invalid.
                    paymentMethodsWidgetUpdate.setRegistered(false);
                    paymentMethodsWidgetUpdate.setToSave(true);
                    paymentMethodsWidgetUpdate.setValid(ValidationHelper.isValidCreditCard(mViewModel.getNewCreditCard()));
                    paymentMethodsWidgetUpdate.setCreditCard(mViewModel.getNewCreditCard());
                }

                // With the flag set, the new-card form stays hidden even without a saved card, and
                // saving is forced off again on each redraw.
                if (!farc) {
                    mViewHolder.mNewCreditCardRoot.setVisibility(favCC == null ? VISIBLE : GONE);
                } else {

                    mViewModel.setSavePaymentMethod(false);
                    mViewHolder.mNewCreditCardRoot.setVisibility(GONE);
                }

                // The disclaimer appears only for the new-card path, the saved-card section only
                // when one exists; the mail field is shown in both.
                mViewHolder.mDisclaimerPay.setVisibility(favCC == null ? VISIBLE : GONE);
                mViewHolder.mCreditCardRoot.setVisibility(favCC != null ? VISIBLE : GONE);

                mViewHolder.mMailContainer.setVisibility(VISIBLE);

                break;
        }

        // A single publish per call, so observers see one update for each layout change.
        mViewModel.setUpdate(paymentMethodsWidgetUpdate);
    }

    // Unlike changePaymentMethodLayout, it takes toSave from the view model's save flag and always
    // judges validity on the new card form.
    private void updatePaymentMethod() {
        PaymentMethodsWidgetUpdate paymentMethodsWidgetUpdate = new PaymentMethodsWidgetUpdate();
        paymentMethodsWidgetUpdate.setType(mViewHolder.mPaymentMethodsSelector.getCurrentPaymentMethod());
        paymentMethodsWidgetUpdate.setCreditCard(mViewModel.getNewCreditCard());
        paymentMethodsWidgetUpdate.setToSave(mViewModel.getSavePaymentMethod());

        paymentMethodsWidgetUpdate.setValid(ValidationHelper.isValidCreditCard(mViewModel.getNewCreditCard()));

        mViewModel.setUpdate(paymentMethodsWidgetUpdate);
    }

    // Passed to showPayPal and stored in the view model for reporting how the PayPal flow ends.
    public interface PaymentMethodsWidgetPSD2Callback {

        void onSuccess();

        void onFailure();
    }

    // Stores the PayPal URLs, transaction id, token and callback in the view model before adding
    // the web view fragment. Nothing happens when no activity is attached.
    public void showPayPal(@NonNull String payPalUrl, @NonNull final String okPayPalUrl, @NonNull final String koPayPalUrl,
                           @NonNull final String transactionIdPayPal, @NonNull final String tokenPayPal, @NonNull final PaymentMethodsWidgetPSD2Callback callback) {

        if (mActivity != null) {

            mViewModel.setPayPalUrl(payPalUrl);
            mViewModel.setOkPayPalUrl(okPayPalUrl);
            mViewModel.setKoPayPalUrl(koPayPalUrl);
            mViewModel.setTransactionIdPayPal(transactionIdPayPal);
            mViewModel.setTokenPayPal(tokenPayPal);

            mViewModel.setPayPalCallback(callback);

            mActivity.addView(new PMWPayPalWebViewFragment());
        }
    }

    // The flag picks which view model message is built; both receive the mail currently typed in
    // the field.
    private String getEmailHelpMessage() {

        if (farc) {

            return mViewModel.getFarcEmailHelpMessage(getArchBaseActivity(), mViewHolder.mMailField.getMail());
        }

        return mViewModel.getEmailHelpMessage(getArchBaseActivity(), mViewHolder.mMailField.getMail());
    }
}
