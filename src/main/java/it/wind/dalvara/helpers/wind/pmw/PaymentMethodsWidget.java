/*
 * Shows a payment-method chooser (credit card, PayPal, billing account, scratch card) as a
 * fragment and reports the user's choice as PaymentMethodsWidgetUpdate objects posted through the
 * view model, which callers read from getPaymentLiveData. The view model is created in
 * onAttachInit and the date provider in onCreate. onViewCreated then builds the view holder and
 * runs setupPaymentMethods, setupListeners and observeViewModel in that order. Each selection,
 * favourite change or scratch-code keystroke redraws the panels and posts a fresh update. The
 * chainable setters hand data to the view model, and the flags farc and hideAgreement change which
 * panels, texts and save options appear.
 */
package it.wind.dalvara.helpers.wind.pmw;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.model2.PaymentMethod;

import app.textkeys.DateTimeHelper;
import app.textkeys.LocaleHelper;
import app.textkeys.TextHelper;
import app.textkeys.Validators;

import it.wind.valvoNix.helpers.extensions.Extensions;
import app.util.FunctionsKt;

import analytics.TrackingData;
import analytics.UsageLabels;
import analytics2.AnalyticsHandler;

import app.base.BaseFragment2;
import app.dialog.WindDialog;
import app.di2.DaggerManager;
import app.payment.ui.PaymentMethodsViewHolder;
import app.payment2.PmwViewModel;
import app.topup4.BillingAccount;
import app.topup4.CardNetwork;
import app.topup4.CreditCard;
import app.topup4.PayPalAgreement;
import app.topup4.TimeProvider;
import app.ui.ScratchCodeFormatter;
import app.viewmodel2.ViewModelFactory;
import payment.widget.PaymentMethodsWidgetUpdate;
import ui.payment.BillingAccountListFragment;

import it.wind.valvoNix.R;
import it.wind.dalvara.arch.ArchBaseActivity;
import it.wind.dalvara.helpers.ui.EmailErrorCheck;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class PaymentMethodsWidget extends BaseFragment2 {
    public static final String TAG38 = "PaymentMethodsWidget";

    /**
     * Assigned only in onViewCreated, so it is null before that; onActionClick and
     * openPaymentScreen check for this.
     */
    public ArchBaseActivity hostActivity;
    /**
     * Created in onAttachInit; every builder setter and getter below dereferences it, so none may
     * be called before attach.
     */
    public PmwViewModel viewModel;
    /**
     * Built in onViewCreated; anything touching the selector or panels, including
     * setAvailablePaymentMethods, must run after that.
     */
    public PaymentMethodsViewHolder views;
    /**
     * When true, card saving is forced off, the remember views are hidden, and the terms dialog
     * and email message use the collection texts instead of the PSD2 ones.
     */
    public boolean farc;
    @Inject
    public ViewModelFactory viewModelFactory;
    /**
     * Supplies "now" for card expiry checks; set in onCreate as a lambda so every check reads the
     * current reference time.
     */
    public TimeProvider dateProvider;

    /**
     * When true, the PayPal panel always offers a new agreement and hides the remember option,
     * even if agreements exist.
     */
    public boolean hideAgreement = false;

    private Date getCurrentDate() {
        // Converts the view model's reference time in millis to a Date on every call, rather than
        // caching it.
        return DateTimeHelper.getDateFromMillis(DateTimeHelper.getReferenceTimeMillis(viewModel.getWindManager()));
    }

    /**
     * hostActivity is set only in onViewCreated, so before that the click does nothing.
     */
    private void onActionClick(View view) {
        if (hostActivity != null) {
            viewModel.trackBillsCdcList();
            viewModel.onBillsFinish();
        }
    }

    private void showRememberCdcDialog(View view) {
        // The body text is looked up by the "PSD2_REMEMBER_CDC" key, with a local string resource
        // passed alongside.
        String message = FunctionsKt.getBusinessMessage(hostActivity, "PSD2_REMEMBER_CDC", R.string.psd2_remember_cdc);

        new WindDialog.DialogBuilder(hostActivity, WindDialog.DialogVariant.OB2, null, getString(R.string.pop_up_title))
            .addMessage(message)
            .confirmTextRes(R.string.generic_ok)
            .cancelable(true)
            .create()
            .showDialog(hostActivity);
    }

    private void showRememberPayPalDialog(View view) {
        new WindDialog.DialogBuilder(hostActivity, WindDialog.DialogVariant.OB2, null, getString(R.string.pop_up_title))
            .addMessageRes(R.string.top_up_remember_pay_pal_dialog_text)
            .confirmTextRes(R.string.generic_ok)
            .cancelable(true)
            .create()
            .showDialog(hostActivity);
    }

    private void openPaymentScreen(View view) {
        // Copies the field into a local, so that a click arriving before onViewCreated does
        // nothing instead of failing.
        ArchBaseActivity activity = hostActivity;
        if (activity != null) {
            activity.addFragmentInContainer(new BillingAccountListFragment());
        }
    }

    private void showEmailDialog(View view) {
        // Uses getArchActivity rather than hostActivity; the text comes from getEmailAddress, so
        // it reflects whatever is in the PEC field at click time.
        new WindDialog.DialogBuilder(getArchActivity(), WindDialog.DialogVariant.OB2, null, getString(R.string.pop_up_title))
            .addMessage(getEmailAddress())
            .confirmTextRes(R.string.generic_ok)
            .cancelable(true)
            .create()
            .showDialog(getArchActivity());
    }

    /**
     * Stores the new alias as the favourite, then redraws only if credit card is the current
     * selection. For example, if PayPal is showing, the new favourite appears the next time the
     * user picks credit card.
     */
    private void onCreditCardChanged(String alias) {
        viewModel.setFavoriteCreditCardAlias(alias);
        PaymentMethod paymentMethod = views.paymentMethodsSelector.getCurrentPaymentMethod();
        if (paymentMethod != null) {
            PaymentMethod current = PaymentMethod.CREDIT_CARD;
            if (paymentMethod.equals(current)) {
                showPaymentMethod(current);
            }
        }
    }

    /**
     * Same pattern as onCreditCardChanged, for the favourite billing account and the
     * BILLING_ACCOUNT panel.
     */
    private void onBillingAccountChanged(String billingAccountCode) {
        viewModel.setFavoriteBillingAccountCode(billingAccountCode);
        PaymentMethod paymentMethod = views.paymentMethodsSelector.getCurrentPaymentMethod();
        if (paymentMethod != null) {
            PaymentMethod current = PaymentMethod.BILLING_ACCOUNT;
            if (paymentMethod.equals(current)) {
                showPaymentMethod(current);
            }
        }
    }

    private void showBillPolicyDialog(View view) {
        // Three outcomes. With farc set, PayPal gets the PayPal terms and every other method gets
        // the card terms. Without farc, a PSD2 title and policy text are shown.
        if (farc) {
            if (views.paymentMethodsSelector.getCurrentPaymentMethod() == PaymentMethod.PAYPAL) {
                String message = FunctionsKt.getBusinessMessage(requireActivity(), "COLLECTION_PAY_BILL_TERMS_TEXT_PAYPAL", R.string.COLLECTION_PAY_BILL_TERMS_TEXT_PAYPAL);
                new WindDialog.DialogBuilder(requireActivity(), WindDialog.DialogVariant.B, null, null)
                    .addMessage(message)
                    .cancelable(true)
                    .create()
                    .showDialog(hostActivity);
            } else {
                String message = FunctionsKt.getBusinessMessage(requireActivity(), "COLLECTION_PAY_BILL_TERMS_TEXT_CDC", R.string.COLLECTION_PAY_BILL_TERMS_TEXT_CDC);
                new WindDialog.DialogBuilder(requireActivity(), WindDialog.DialogVariant.B, null, null)
                    .addMessage(message)
                    .cancelable(true)
                    .create()
                    .showDialog(hostActivity);
            }
        } else {
            String title = FunctionsKt.getBusinessMessage(requireActivity(), "PSD2_MSG_BILL_POLICY", R.string.psd2_msg_bill_policy);
            String message = FunctionsKt.getBusinessMessage(requireActivity(), "PSD2_BILLING_POLICY", R.string.psd2_billing_policy);

            new WindDialog.DialogBuilder(hostActivity, WindDialog.DialogVariant.B, null, title)
                .addMessage(message)
                .cancelable(true)
                .create()
                .showDialog(hostActivity);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assigned before any view exists, so the expiry checks in showPaymentMethod and
        // getAvailableCreditCards already have a provider.
        dateProvider = () -> getCurrentDate();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The cast assumes the host is an ArchBaseActivity; any other host throws
        // ClassCastException here.
        hostActivity = (ArchBaseActivity) requireActivity();
        if (hostActivity != null) {
            // The view model gets its private "PREFS_PWM" preferences before the selector is
            // populated or observed.
            viewModel.initPreferences(hostActivity.getSharedPreferences("PREFS_PWM", Context.MODE_PRIVATE));

            // views must exist before the three setup calls, since each reads it. The observers
            // added by observeViewModel call back into views.paymentMethodsSelector.
            views = new PaymentMethodsViewHolder(view);

            setupPaymentMethods();
            setupListeners();
            observeViewModel();
        }
    }

    public final void setupListeners() {
        // Every selection the user makes goes through showPaymentMethod, which redraws the panels
        // and posts an update.
        views.paymentMethodsSelector.setSelectionListener(this::showPaymentMethod);
        views.creditCardCard.setOnClickListener(this::onActionClick);
        views.newCreditCardSaveHelpIcon.setOnClickListener(this::showRememberCdcDialog);
        if (!farc) {
            views.newCreditCardSave.setOnCheckedChangeListener(this::onRememberCardChanged);
            // The listener is attached first, so this call reaches onRememberCardChanged whenever
            // the box was unchecked, setting the save flag to true.
            views.newCreditCardSave.setChecked(true); // defaults to true
        } else {
            // With farc, saving is switched off and the new-card panel is hidden from the start.
            viewModel.setSavePaymentMethod(false);
            views.newCreditCard.setVisibility(View.GONE);
        }
        views.newPayPalAgreementSaveHelpIcon.setOnClickListener(this::showRememberPayPalDialog);
        views.newPayPalAgreementSave.setOnCheckedChangeListener(this::onPayPalCheckedChanged);
        // performClick toggles the box and fires onPayPalCheckedChanged. That writes the same save
        // flag as the card checkbox and overrides the value set just above. If the layout starts
        // unchecked, the click checks it and the flag becomes true; if it starts checked, the flag
        // becomes false.
        views.newPayPalAgreementSave.performClick();
        views.billingAccountCard.setOnClickListener(this::openPaymentScreen);
        views.scratchCardCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // nop
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Detaching before setText stops the formatted text from re-entering this callback
                // endlessly; the watcher is re-attached after the cursor is fixed.
                views.scratchCardCode.removeTextChangedListener(this);
                final String cleanString = s.toString();
                final String cardCode = ScratchCodeFormatter.format(cleanString);
                views.scratchCardCode.setText(cardCode);
                // setText resets the cursor, so it is moved to the end of the formatted code.
                views.scratchCardCode.setSelection(views.scratchCardCode.getText().length());
                views.scratchCardCode.addTextChangedListener(this);

                // Validity is judged on the formatted code, while the update below carries the
                // text as typed, before formatting.
                boolean validCode = Validators.isValidCardCode(cardCode);
                if (validCode) {
                    views.scratchCardCodeError.setVisibility(View.GONE);
                } else {
                    views.scratchCardCodeError.setVisibility(View.VISIBLE);
                }

                // One update is posted per keystroke, typed with whatever method the selector
                // currently holds.
                PaymentMethodsWidgetUpdate update = new PaymentMethodsWidgetUpdate();
                update.setType(views.paymentMethodsSelector.getCurrentPaymentMethod());
                update.setScratchCardCode(cleanString);
                update.setValid(validCode);

                viewModel.postPaymentMethod(update);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // nop
            }
        });
        views.imageHelpMail.setOnClickListener(this::showEmailDialog);
    }

    public final void observeViewModel() {
        // Both observers use the fragment as lifecycle owner; each change stores the favourite and
        // redraws the matching panel if it is selected.
        viewModel.getBillingAccountCodeLiveData().observe(this, this::onBillingAccountChanged);
        viewModel.getCreditCardAliasLiveData().observe(this, this::onCreditCardChanged);
    }

    /**
     * Shares the view model's single save flag with onPayPalCheckedChanged, so whichever box
     * changed last decides.
     */
    private void onRememberCardChanged(CompoundButton view, boolean toSave) {
        viewModel.setSavePaymentMethod(toSave);
    }

    private void onPayPalCheckedChanged(CompoundButton view, boolean checked) {
        viewModel.setSavePaymentMethod(checked);
    }

    public final void setupPaymentMethods() {
        // Starts from an empty selector and enables the four default methods;
        // setAvailablePaymentMethods can later replace this set.
        views.paymentMethodsSelector.hideAllPaymentMethods();
        views.paymentMethodsSelector.setAvailablePaymentMethod(PaymentMethod.CREDIT_CARD);
        views.paymentMethodsSelector.setAvailablePaymentMethod(PaymentMethod.PAYPAL);
        views.paymentMethodsSelector.setAvailablePaymentMethod(PaymentMethod.BILLING_ACCOUNT);
        views.paymentMethodsSelector.setAvailablePaymentMethod(PaymentMethod.SCRATCH_CARD);

        views.paymentMethodsTerms.setText(TextHelper.fromHtml(getString(R.string.top_up_edit_terms_text_view)));
        // LinkMovementMethod makes links in the HTML terms clickable; a click on the view itself
        // opens the bill policy dialog.
        views.paymentMethodsTerms.setMovementMethod(LinkMovementMethod.getInstance());
        views.paymentMethodsTerms.setOnClickListener(this::showBillPolicyDialog);
    }

    /**
     * Always fills the update with the view model's card and save flag, and judges validity by
     * isValidCreditCard, whatever method is selected.
     */
    public final void refreshPaymentState() {
        PaymentMethodsWidgetUpdate update = new PaymentMethodsWidgetUpdate();
        update.setType(views.paymentMethodsSelector.getCurrentPaymentMethod());
        update.setCreditCard(viewModel.getCreditCard());
        update.setToSave(viewModel.isSavePaymentMethod());
        update.setValid(Validators.isValidCreditCard(viewModel.getCreditCard()));

        viewModel.postPaymentMethod(update);
    }

    public final void showPaymentMethod(@NonNull final PaymentMethod paymentMethodType) {
        // Every panel is hidden first, so only the views set below for the chosen method end up
        // visible.
        views.creditCard.setVisibility(View.GONE);
        views.scratchCardCode.setVisibility(View.GONE);
        views.newCreditCard.setVisibility(View.GONE);
        views.billingAccount.setVisibility(View.GONE);
        views.payPalAgreement.setVisibility(View.GONE);
        views.noBillingAccount.setVisibility(View.GONE);
        views.newPayPalAgreement.setVisibility(View.GONE);
        views.topUpTermsPayTextView.setVisibility(View.GONE);
        views.mailContainer.setVisibility(View.GONE);

        // Defaults are "save" and "not valid"; each branch raises validity only when it has
        // something payable.
        PaymentMethodsWidgetUpdate update = new PaymentMethodsWidgetUpdate();
        update.setType(paymentMethodType);
        update.setToSave(true);
        update.setValid(false);

        switch (paymentMethodType) {
            // These four types share the billing-account panel.
            case CTL:
            case BANK_ACCOUNT:
            case SME:
            case BILLING_ACCOUNT: {
                getActionButton().setText(R.string.movements_pay_action_psd2);
                final BillingAccount billingAccount = viewModel.findFavoriteBillingAccount();

                // Without a favourite account, the "no billing account" view shows and the update
                // stays invalid.
                if (billingAccount != null) {
                    final String billNumber = String.format(
                        LocaleHelper.getLocale(hostActivity),
                        hostActivity.getResources().getString(R.string.top_up_billing_number_formatter),
                        billingAccount.getPaymentMethodAttribute());

                    views.billingAccountFormattedNumber.setText(TextHelper.fromHtml(billNumber));

                    update.setBillingAccount(billingAccount);
                    update.setValid(true);
                }

                // Records whether a favourite billing account was found.
                viewModel.trackPaymentMethodRegistered(billingAccount != null, TrackingData.EventName.BILLS_CTL);

                views.noBillingAccount.setVisibility(billingAccount == null ? View.VISIBLE : View.GONE);
                views.billingAccount.setVisibility(billingAccount != null ? View.VISIBLE : View.GONE);
                break;
            }
            case PAYPAL: {
                // PayPal is valid either way, paying through an existing agreement or starting a
                // new one.
                update.setValid(true);
                // The agreement panel needs both stored agreements and hideAgreement unset;
                // otherwise the new-agreement panel is used.
                if (viewModel.hasPayPalAgreements() && !hideAgreement) {
                    getActionButton().setText(R.string.bills_pay_agreement);
                    update.setToSave(true);
                    update.setPayPalAgreement(viewModel.getPayPalAgreement());

                    views.payPalAgreement.setVisibility(View.VISIBLE);
                    views.newPayPalAgreement.setVisibility(View.GONE);
                } else {
                    getActionButton().setText(R.string.bills_pay_paypal);
                    update.setToSave(true);

                    views.payPalAgreement.setVisibility(View.GONE);
                    views.newPayPalAgreement.setVisibility(View.VISIBLE);
                    // hide the remember PayPal views in case of FARC or hidden agreement
                    if (this.farc || hideAgreement) {
                        views.newPayPalAgreementSaveLabel.setVisibility(View.GONE);
                        views.newPayPalAgreementSaveHelpIcon.setVisibility(View.GONE);
                        views.newPayPalAgreementSave.setVisibility(View.GONE);
                    }
                }

                // Tracks whether agreements exist even when hideAgreement forced the new-agreement
                // panel.
                viewModel.trackPaymentMethodRegistered(viewModel.hasPayPalAgreements(), TrackingData.EventName.BILLS_PAYPAL);
                break;
            }
            // Posts a type-only, invalid update; the scratch-code watcher posts the real code and
            // validity as the user types.
            case SCRATCH_CARD:
                getActionButton().setText(R.string.movements_pay_action_psd2);
                views.scratchCardCode.setVisibility(View.VISIBLE);
                break;
            case CREDIT_CARD:
            // Credit card and any enum value not listed above end up here.
            default: {
                getActionButton().setText(R.string.movements_pay_action_psd2);
                final CreditCard favoriteCreditCard = viewModel.findFavoriteCreditCard();

                viewModel.trackPaymentMethodRegistered(favoriteCreditCard != null, TrackingData.EventName.BILLS_CDC);

                if (favoriteCreditCard != null) {
                    // Saved-card path: registered and valid, with the label, expiry text, warning
                    // icon and network icon filled from the favourite.
                    update.setRegistered(true);
                    update.setCreditCard(favoriteCreditCard);
                    update.setValid(true);

                    final String creditCardLabel = String.format(
                        LocaleHelper.getLocale(hostActivity),
                        hostActivity.getResources().getString(R.string.top_up_credit_card_number_format),
                        favoriteCreditCard.getTruncatedPan());

                    views.creditCardPan.setText(TextHelper.fromHtml(creditCardLabel));

                    // An expired card gets the "expired" format and, below, a visible warning
                    // icon; both use the same dateProvider check.
                    final int dateResource = favoriteCreditCard.isExpired3(dateProvider) ? R.string.top_up_credit_card_expired_format : R.string.top_up_credit_card_expire_format;
                    final String creditCardExpireLabel = String.format(LocaleHelper.getLocale(hostActivity),
                        getResources().getString(dateResource), favoriteCreditCard.getFormattedExpirationDate());

                    views.creditCardExpireDate.setText(TextHelper.fromHtml(creditCardExpireLabel));
                    views.creditCardExpireDateImageView.setVisibility(favoriteCreditCard.isExpired3(dateProvider) ? View.VISIBLE : View.GONE);

                    final int creditCardIcon;
                    final CardNetwork cardNetwork = favoriteCreditCard.getNetwork();
                    // Cards without a network fall back to a generic card icon.
                    if (cardNetwork != null) {
                        creditCardIcon = Extensions.getNetworkIcon(cardNetwork);
                    } else {
                        creditCardIcon = R.drawable.credit_card_icon;
                    }
                    views.creditCardNetworkIcon.setImageResource(creditCardIcon);
                } else {
                    // New-card path: validity and card data come from what the user has entered in
                    // the view model.
                    update.setRegistered(false);
                    update.setToSave(true);
                    update.setValid(Validators.isValidCreditCard(viewModel.getCreditCard()));
                    update.setCreditCard(viewModel.getCreditCard());
                }

                // hide the remember card views in case of FARC
                if (!this.farc) {
                    views.newCreditCard.setVisibility(favoriteCreditCard == null ? View.VISIBLE : View.GONE);
                } else {
                    viewModel.setSavePaymentMethod(false);
                    views.newCreditCard.setVisibility(View.GONE);
                }

                // The pay terms text appears only for a new card; the saved-card panel appears
                // only when a favourite exists.
                views.topUpTermsPayTextView.setVisibility(favoriteCreditCard == null ? View.VISIBLE : View.GONE);
                views.creditCard.setVisibility(favoriteCreditCard != null ? View.VISIBLE : View.GONE);
                views.mailContainer.setVisibility(View.VISIBLE);

                break;
            }
        }

        // Each call posts exactly one update, so LiveData observers see one update per selection
        // or redraw.
        viewModel.postPaymentMethod(update);
    }

    public final String getEmailAddress() {
        // farc picks the collection message, otherwise the PSD2 one; both are built from the
        // current text of the PEC field.
        return farc ? viewModel.getCollectionEmailMessage(getArchActivity(), views.pecEmailEditText.getMail()) :
            viewModel.getPsd2EmailMessage(getArchActivity(), views.pecEmailEditText.getMail());
    }

    /**
     * Keeps non-expired cards in list order, judged against dateProvider; the result is empty if
     * all have expired.
     */
    public List<CreditCard> getAvailableCreditCards() {
        List<CreditCard> available = new ArrayList<>();

        for (CreditCard creditCard : viewModel.getCreditCardList()) {
            if (!creditCard.isExpired3(dateProvider)) {
                available.add(creditCard);
            }
        }

        return available;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached to the container, since the fragment manager adds the returned view itself.
        return inflater.inflate(R.layout.widget_payment_methods_psd2, container, false);
    }

    @Override
    public void injectDependencies2() {
        // This fills viewModelFactory, which onAttachInit needs, so injection has to happen before
        // it.
        DaggerManager.getInstance().getSupportComponent().injectPaymentMethodsWidget(this);
    }

    @Override
    public void onAttachInit() {
        // Scoped to this fragment, so later get calls with this owner return the same view model.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(PmwViewModel.class);
    }

    public EmailErrorCheck getEmailField() {
        return views.pecEmailEditText;
    }

    public Button getActionButton() {
        return views.movementsBillsPayButton;
    }

    @NonNull
    public LiveData<PaymentMethodsWidgetUpdate> getPaymentLiveData() {
        return viewModel.getPaymentMethodLiveData();
    }

    public UsageLabels.YesNoResponse getCollectionSetting(UsageLabels.PaymentMethod paymentMethod) {
        return viewModel.getPaymentMethodStatus(paymentMethod);
    }

    // Builder >>>

    @NonNull
    public PaymentMethodsWidget setAnalyticsManager(AnalyticsHandler analyticsManager) {
        // Like every setter in this group, forwards to the view model and returns this for
        // chaining; all of them need attach to have run.
        viewModel.setAnalyticsManager(analyticsManager);
        return this;
    }

    @NonNull
    public PaymentMethodsWidget setPayPalAgreements(@NonNull List<PayPalAgreement> payPalAgreements) {
        viewModel.setPayPalAgreements(payPalAgreements);
        return this;
    }

    @NonNull
    public PaymentMethodsWidget setBillingAccounts(@NonNull List<BillingAccount> billingAccounts) {
        viewModel.setBillingAccountList(billingAccounts);
        return this;
    }

    @NonNull
    public PaymentMethodsWidget setCreditCards(@NonNull List<CreditCard> creditCards) {
        viewModel.setCreditCardList(creditCards);
        return this;
    }

    @NonNull
    public PaymentMethodsWidget setAvailablePaymentMethods(@NonNull final PaymentMethod... paymentMethodTypes) {
        // Replaces the default set with exactly the given methods, in order.
        views.paymentMethodsSelector.hideAllPaymentMethods();
        for (final PaymentMethod paymentMethodType : paymentMethodTypes) {
            views.paymentMethodsSelector.setAvailablePaymentMethod(paymentMethodType);
        }

        // The first method becomes current and is drawn at once, posting an update. With no
        // arguments every method stays hidden and nothing is drawn or posted.
        if (paymentMethodTypes.length > 0) {
            // Set first payment method as default
            final PaymentMethod firstPayment = paymentMethodTypes[0];
            views.paymentMethodsSelector.setCurrentPaymentMethod(firstPayment);

            showPaymentMethod(firstPayment);
        }

        return this;
    }

    @NonNull
    public PaymentMethodsWidget setCurrentPaymentMethod(@NonNull final PaymentMethod paymentMethodType) {
        // Unlike setAvailablePaymentMethods, this does not call showPaymentMethod itself.
        views.paymentMethodsSelector.setCurrentPaymentMethod(paymentMethodType);
        return this;
    }

    @NonNull
    public PaymentMethodsWidget setFarc(boolean farc) {
        // setupListeners reads this flag once, at view creation; a later change affects only later
        // redraws, dialogs and email text.
        this.farc = farc;
        return this;
    }

    @NonNull
    public PaymentMethodsWidget setHideAgreement(boolean hide) {
        // Read only when the PayPal panel is next drawn, so it has no effect on a panel already
        // showing.
        hideAgreement = hide;
        return this;
    }

    // Builder <<<
}
