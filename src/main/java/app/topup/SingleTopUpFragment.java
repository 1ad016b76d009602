/*
 * Runs a single top-up screen: the user picks a line or types another number, picks an amount and
 * a payment method, then submits through SingleTopUpPsd2ViewModel. LiveData from the view model
 * (lines, amounts, cards, accounts, agreements, payment method) feeds observers that rebuild the
 * spinners and swap the per-method layouts, and updateRechargeButton re-checks whether submitting
 * is allowed after each change. initFragment2 runs once the view exists and the page is visible,
 * binding views before the listeners and observers that use them. Three result streams observed in
 * onViewCreated choose between redirect, result fetch, thank-you page and error. Limited mode
 * sends several paths to a sign-in dialog.
 */
package app.topup;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import app.model2.PaymentMethod;
import app.model2.PaymentType;
import app.model2.Line;
import app.model2.UserIpResponse;

import app.textkeys.LocaleHelper;
import app.textkeys.TextHelper;
import app.textkeys.Validators;

import api.request.RegistrationResponse;
import api.request.SessionState;

import app.topup2.SingleTopUpPsd2ViewModel;

import app.viewmodel.factory.MultiViewModelFactory;

import it.wind.valvoNix.R;
import it.wind.dalvara.helpers.ui.EmailErrorCheck;
import it.wind.valvoNix.helpers.wind.pmw.PaymentMethodsSelectorWidget;

import app.base.BaseFragment2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import app.di2.DaggerManager;

import app.model5.Customer;

import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;

import firebase.Failure;
import firebase.Resource2;
import firebase.Success;

import app.topup4.BillingAccount;
import app.topup4.CreditCard;
import app.topup4.NamedValue;
import app.topup4.OfferItem;
import app.topup4.PayPalAgreement;
import app.topup4.PaymentRedirectRequest;
import app.topup4.ScratchCardSubmissionPSD2Response;
import app.topup4.SubmissionPSD2Response;
import app.topup4.TimeProvider;
import app.topup4.TopUpOption;
import app.topup4.TopUpResultPSD2Response;
import app.topup4.ResultStatus;
import app.topup4.CardNetwork;

import localization.Translations;

import app.onboarding.OnBoardingMode;

import app.dialog.WindDialog;

import app.topup.adapters.TopUpSpinnerAdapter;
import app.topup.adapters.TopUpSpinnerAdapter2;

import app.util.ExtensionsKt;
import app.util.ViewUtilsKt;

import app.repository.DateTimeHelper;

import app.config.AppConfig;

/**
 * View references are public fields assigned in bindViews, so they stay null until initFragment2
 * has run with a view. Any method that touches them may only run after that bind. Observers
 * registered in onCreate and onViewCreated only reach the view model or dialogs, so they are
 * usable earlier.
 */
public class SingleTopUpFragment extends BaseFragment2 implements View.OnClickListener {

    public static final String TAG30 = "SingleTopUpFragment";

    public Spinner mPhoneNumberSpinner;
    public Spinner mAmountsSpinner;
    public SingleTopUpPsd2ViewModel viewModel;
    public PaymentMethodsSelectorWidget mPaymentMethodsWidget;
    public Button mRechargeButton;
    public View mBillingSelectorView;
    public Group mBillingAccountGroup;
    public TextView mNoBillingAccountTextView;
    public TextView mBillingAccountNumberTextView;
    public Group creditCardGroup;
    public TextView mCreditCardPanTextView;
    public TextView mCreditCardExpireTextView;
    public ImageView mCreditCardExpireImageView;
    public EditText mOtherPhoneEditText;
    /**
     * Mirrors the last value passed to setUserVisibleHint. onViewCreated reads it to decide
     * whether to initialise straight away or wait for the page to become visible.
     */
    public boolean isVisibleToUser = false;
    /**
     * Set by initFragment2 once views are bound and cleared in onDestroyView. A later visibility
     * change with a recreated view therefore binds again instead of being skipped.
     */
    private boolean viewInitialised = false;
    public EditText mOtherPhoneConfirmationEditText;
    public TextView mTermsTextView;
    /**
     * Assigned in onCreate as a method reference, so each expiry check calls currentDate afresh
     * rather than reusing a date captured once.
     */
    public TimeProvider dateSupplier;
    /**
     * Points at the email input inside whichever credit card layout showPaymentMethodViews last
     * made visible. submitPayment validates and reads it for card payments.
     */
    public EmailErrorCheck emailErrorCheck;
    public View otherNumberLayout;

    public View rememberPmImageView;
    public CheckBox mRememberPmCheckBox;

    /**
     * Set whenever a billing account list arrives in showBillingAccounts. isPaymentMethodValid
     * uses it as the whole validity test for billing account and SME payments.
     */
    public boolean hasBillingAccounts = false;
    /**
     * Set from the card list in onCreditCardsLoaded. showPaymentMethodViews uses it to choose
     * between the new-card layout and the registered-card layout.
     */
    public boolean hasCreditCards = false;

    public ImageView creditCardCompanyImageView;
    /**
     * Last list delivered by the lines LiveData. updatePhoneSpinner returns without building
     * anything while it is null.
     */
    public List<Line> lines;
    public TextView disclaimerTextView;
    public View newCreditCardLayout;
    public View registeredCardLayout;
    public EditText scratchCodeEditText;
    public TextView scratchCodeErrorTextView;
    public TextView scratchInstructionsTextView;
    public TextView scratchNotesTextView;
    public View scratchCardLayout;
    public TextView termsMailTextView;

    /**
     * Filled from the customer personal data in observeEmailResult and reused by the mail help
     * dialog. It stays empty until a credit card selection has loaded that data.
     */
    public String userEmail = "";

    @Inject
    public MultiViewModelFactory viewModelFactory;

    public CheckBox saveCardCheckBox;
    public View billingAccountLayout;
    public View payPalLayout;
    public TextView payPalTextView;
    public TextView payPalAgreementTextView;
    public Group payPalAgreementGroup;

    @Override
    public void injectDependencies2() {
        DaggerManager.getInstance().getDealsComponent().inject(this);
    }

    @Override
    public void onAttachInit() {
        // Scoped to this fragment, so the same view model instance survives view recreation.
        // onCreate already uses viewModel, so this has to have run before onCreate.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(SingleTopUpPsd2ViewModel.class);
        viewModel.setContext(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_top_up_psd2, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A method reference rather than a stored Date, so expiry checks always use the current
        // time that currentDate reads through the view model.
        dateSupplier = this::currentDate;
        // Observed with the fragment as owner rather than the view lifecycle owner. These two
        // observers therefore stay registered across view recreation and are added once per
        // fragment.
        viewModel.getUnfoldedLiveData().observe(this, this::onElmeLinEnabled);
        ((MutableLiveData) viewModel.getUserIpLiveData()).setValue(null);
        viewModel.getUserIpLiveData().observe(
                this,
                this::onIpResponse
        );
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Covers the page becoming visible before its view existed. setUserVisibleHint skips
        // initialisation in that case, so it happens here.
        if (isVisibleToUser) {
            initFragment2();
        }
        ((MutableLiveData) viewModel.getRechargeStatus()).setValue(null);
        viewModel.getRechargeStatus().observe(getViewLifecycleOwner(), this::observeContractResult);
        ((MutableLiveData) viewModel.getRegistrationStatus()).setValue(null);
        viewModel.getRegistrationStatus().observe(getViewLifecycleOwner(), this::observeScratchResult);
        ((MutableLiveData) viewModel.getAccountStatus()).setValue(null);
        viewModel.getAccountStatus().observe(getViewLifecycleOwner(), this::observeSetupResult);
    }

    /**
     * A non-null IP value starts submitPayment straight away. Null, as set in onCreate, is
     * ignored.
     */
    private void onIpResponse(UserIpResponse response) {
        if (response != null) {
            submitPayment(response);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Limited mode is recomputed by updateSessionState on the next initFragment2. It is
        // cleared here together with viewInitialised so the next view is bound from scratch.
        viewModel.setLimitedForMonoLine(false);
        viewInitialised = false;
    }

    /**
     * Earlier tutorial observers on this view are removed first, so repeated calls from the
     * sign-in dialog and card paths leave a single observer carrying the latest isLimited flag.
     * With no view it does nothing, because getViewLifecycleOwner throws when there is none.
     */
    public final void observeTermsPopup(boolean isLimited) {
        if (getView() != null) {
            viewModel.getTutorialState().removeObservers(getViewLifecycleOwner());
            viewModel.getTutorialState().observe(getViewLifecycleOwner(), config -> onPopupResult(isLimited, config));
        }
    }

    /**
     * A true value resets the chosen amount and then calls collapseUnfolded. Null or false does
     * nothing.
     */
    private void onElmeLinEnabled(Boolean unfolded) {
        if (unfolded != null && unfolded) {
            viewModel.resetSelectedAmount();
            viewModel.collapseUnfolded();
        }
    }

    /**
     * Handles the submit response. The transaction id, token and transaction key are stored on the
     * view model before branching. Credit card payments, and PAYPAL payments with no agreement or
     * an unchecked one, open an external redirect. Every other successful submission, such as
     * billing account or PAYPAL with a kept agreement, fetches the final result directly.
     */
    private void observeContractResult(Resource2 contractResult) {
        if (contractResult instanceof Success && contractResult.getData() != null) {
            SubmissionPSD2Response psd2Response = ((SubmissionPSD2Response) contractResult.getData());
            viewModel.setTransactionId(psd2Response.getTransactionId());

            PaymentRedirectRequest redirectRequest = psd2Response.getSiaRedirectValue();
            String redirectUrl = psd2Response.getRedirectUrl();

            String token = psd2Response.getTokenPaypalValue();
            viewModel.setPayPalToken(token);
            viewModel.setTransactionKey(psd2Response.getTransactionKey());

            if (viewModel.isCreditCardTopUp() || viewModel.isNoAgreementPayPalTopUp() || viewModel.isUncheckedPayPalTopUp()) {
                viewModel.openRedirect(redirectUrl, redirectRequest);
            } else {
                viewModel.fetchTopUpResult();
            }
        } else if (contractResult instanceof Failure) {
            // Any failure of the submit call shows the same generic long error message, whatever
            // the cause.
            showErrorDialog(getString(R.string.generic_error_long_message));
        }
    }

    /**
     * Scratch code submissions finish in one step. On success the attempt is tracked and the
     * thank-you page opens with the response. On failure the error is posted, a failed attempt is
     * recorded, and the recharge details are shown with today's print date and the chosen amount.
     */
    private void observeScratchResult(Resource2 scratchResult) {
        if (scratchResult instanceof Success && scratchResult.getData() != null) {
            ScratchCardSubmissionPSD2Response scratchCardResponse = (ScratchCardSubmissionPSD2Response) scratchResult.getData();
            viewModel.trackTopUpResult(true, PaymentMethod.SCRATCH_CARD);
            viewModel.goToThankYouPage(scratchCardResponse);
        } else if (scratchResult instanceof Failure) {
            viewModel.postErrorAndRemove(getContext(), scratchResult, true);
            viewModel.trackTopUpResult(false, PaymentMethod.SCRATCH_CARD);
            viewModel.showRechargeDetails(currentPrintDate(), viewModel.getTopUpAmount());
        }
    }

    /**
     * Handles the final payment result fetched after submit or redirect. OK and WK count as
     * success and show the response. KO and NONE count as failure and show the business codes
     * carried by the response. A Failure resource is tracked as failed and shown with an OK
     * button. Tracking always uses the payment method current at that moment.
     */
    private void observeSetupResult(Resource2 accountResult) {
        if (accountResult instanceof Success && accountResult.getData() != null) {
            TopUpResultPSD2Response resultPsd2Response = (TopUpResultPSD2Response) accountResult.getData();
            ResultStatus resultStatus = resultPsd2Response.getPaymentStatus();
            new StringBuilder().append("setupObservers: result success, status = ").append(resultStatus);
            switch (resultStatus) {
                case OK:
                case WK:
                    viewModel.trackTopUpResult(true, viewModel.getPaymentMethodLiveData().getValue());
                    viewModel.showPsd2Response(resultPsd2Response);
                    break;
                case KO:
                case NONE:
                    viewModel.trackTopUpResult(false, viewModel.getPaymentMethodLiveData().getValue());
                    viewModel.showBusinessCodeError(resultPsd2Response.getBusinessCodesList(),
                            getArchActivity());
                    break;
            }
        } else if (accountResult instanceof Failure) {
            viewModel.trackTopUpResult(false, viewModel.getPaymentMethodLiveData().getValue());
            viewModel.showError(getContext(), accountResult, getResources().getString(R.string.btn_ok),
                    null);
        }
    }

    /**
     * In limited mode the card list only chooses between the sign-in dialog, when cards exist, and
     * the terms popup; the card views are not filled. Otherwise a non-null list sets
     * hasCreditCards. When the list is not empty, the default card is selected and shown with its
     * masked number, expiry text and network icon.
     */
    private void onCreditCardsLoaded(List<CreditCard> cards) {
        if(viewModel.isLimitedForMonoLine()){
            if (cards != null && !cards.isEmpty()) {
                showSignInDialog();
            }else{
                observeTermsPopup(true);
            }
        }

        if (cards != null && !viewModel.isLimitedForMonoLine()) {
            hasCreditCards = !cards.isEmpty();
            // Observes the payment method again so showPaymentMethodViews reruns. It can then
            // switch between the new-card and registered-card layouts now that hasCreditCards is
            // known.
            viewModel.getPaymentMethodLiveData().observe(getViewLifecycleOwner(), this::onScratchPaymentChanged);

            if (hasCreditCards) {
                disclaimerTextView.setVisibility(View.GONE);
                // Tapping the registered card shows the disclaimer through onNewCardClick rather
                // than opening a card picker.
                registeredCardLayout.setOnClickListener(this::onNewCardClick);
                CreditCard selectedCard = viewModel.getDefaultCreditCard(cards);
                viewModel.setSelectedCreditCard(selectedCard);
                mCreditCardPanTextView.setText(TextHelper.fromHtml(String.format(LocaleHelper.getLocale(getArchActivity()),
                        getArchActivity().getResources().getString(R.string.top_up_credit_card_number_format),
                        selectedCard.getTruncatedPan())));

                // Expired cards get a different format string and a warning icon. Both are decided
                // by isExpired3 with the same dateSupplier, so the text and the icon agree.
                mCreditCardExpireTextView.setText(TextHelper.fromHtml((String.format(LocaleHelper.getLocale(getArchActivity()),
                        getResources().getString(selectedCard.isExpired3(dateSupplier) ?
                                R.string.top_up_credit_card_expired_format : R.string.top_up_credit_card_expire_format),
                        selectedCard.getFormattedExpirationDate()))));
                mCreditCardExpireImageView.setVisibility(selectedCard.isExpired3(dateSupplier) ? View.VISIBLE : View.GONE);

                CardNetwork cardNetwork = selectedCard.getNetwork();
                // Cards whose network is null fall back to the generic card icon.
                int imageResId = cardNetwork != null ? it.wind.valvoNix.helpers.extensions.Extensions.getNetworkIcon(cardNetwork) : R.drawable.credit_card_icon;

                creditCardCompanyImageView.setImageResource(imageResId);
                updateRechargeButton();
            }
            viewModel.clearRefreshEvent();
        }
    }

    /**
     * When a line is selected, the delivered list is replaced by that line's accounts from
     * getAccountsForLine, so the incoming list is only used when nothing is selected. A non-empty
     * result also calls showSignInDialog, which shows nothing outside limited mode.
     */
    private void onBillingAccountsLoaded(List<BillingAccount> accounts) {
        Pair<Line, Integer> linePair = viewModel.getSelectedPair();
        if (linePair != null) {
            accounts = viewModel.getAccountsForLine(linePair.first);
        }
        showBillingAccounts(accounts);
        if(accounts != null && !accounts.isEmpty()){
            showSignInDialog();
        }
    }

    /**
     * Keeps the list for later rebuilds triggered by method or amount changes, then rebuilds the
     * spinner now.
     */
    private void onContractsChanged(List<Line> contracts) {
        lines = contracts;
        updatePhoneSpinner();
    }

    /**
     * Uses requireActivity, which throws if the fragment is no longer attached when a failure
     * arrives.
     */
    public void showErrorDialog(@NonNull final String message) {
        new WindDialog.DialogBuilder(requireActivity(), requireActivity().getString(R.string.app_name))
                .addMessage(message)
                .confirmTextRes(R.string.generic_ok)
                .create()
                .showDialog((AppCompatActivity) requireActivity());
    }

    /**
     * Main reaction to a payment method change from the view model. Billing account and SME remove
     * the 'other number' spinner entry; every other method adds it back if it is missing. The
     * method layouts and the widget selection are then updated, and the button is re-checked. Null
     * is ignored.
     */
    private void onPaymentMethodChanged(PaymentMethod pm) {
        if (pm != null) {
            updateOtherLineOption(pm != PaymentMethod.BILLING_ACCOUNT && pm != PaymentMethod.SME);
            showPaymentMethodViews(pm);
            mPaymentMethodsWidget.setCurrentPaymentMethod(pm);

            updateRechargeButton();
            // Scratch code payments hide the terms link; all other methods show it.
            if (pm.equals(PaymentMethod.SCRATCH_CARD)) {
                mTermsTextView.setVisibility(View.GONE);
            } else {
                mTermsTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    // Keeps only digits and groups them in blocks of four separated by a space
    public static String formatCardNumber(@Nullable String str) {
        // Null or empty input returns an empty string before any filtering.
        if (str == null || str.length() <= 0) {
            return "";
        }

        str = str.replaceAll("[^0-9]", "");

        StringBuilder result = new StringBuilder();
        // Example: "1234-5678 90" is reduced to 1234567890 and becomes "1234 5678 90". A space is
        // added only after a full block of four with more digits following, so 12345678 gives
        // "1234 5678" with no trailing space.
        for (int i = 0, c = 0; i < str.length(); ) {
            result.append(str.charAt(i));
            i += 1;
            c += 1;
            if (c == 4 && i < str.length()) {
                result.append(" ");
                c = 0;
            }
        }

        return result.toString();
    }

    /**
     * The listener is attached before setChecked(true). If the box was unchecked, the view model
     * is told the card will be remembered; if it was already checked, no change event fires.
     */
    public final void setupRememberCheckBox() {
        saveCardCheckBox.setOnCheckedChangeListener(this::onSaveCardCheckedChanged);
        saveCardCheckBox.setChecked(true);
    }

    private void onSaveCardCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        viewModel.setRememberCreditCard(isChecked);
        new StringBuilder().append("initCreditCardWidget: checked change in -> ").append(isChecked);
    }

    /**
     * In limited mode the agreement group is hidden and an existing agreement only prompts
     * sign-in. Otherwise the first agreement, if any, is stored and its text shown in place of the
     * plain PAYPAL text. With no agreement, showPayPalGroup shows the plain text and clears any
     * stored agreement.
     */
    private void onPayPalResult(boolean isLimited, List<PayPalAgreement> agreements) {
        boolean hasAgreement = agreements != null && !agreements.isEmpty();

        if (isLimited) {
            if (hasAgreement) {
                showSignInDialog();
            }
            showPayPalGroup(View.GONE);
        } else {
            if (hasAgreement) {
                viewModel.setPayPalAgreement(agreements.get(0));
                payPalAgreementGroup.setVisibility(View.VISIBLE);
                payPalAgreementTextView.setVisibility(View.VISIBLE);
                payPalTextView.setVisibility(View.GONE);
            } else {
                showPayPalGroup(View.VISIBLE);
            }
        }
    }

    /**
     * Finds the 'other number' entry by comparing the last item's name with the localised label,
     * so that entry has to be the last one. The spinner must already have an adapter with at least
     * one item; updatePhoneSpinner builds it with a placeholder first.
     */
    public final void updateOtherLineOption(Boolean otherVisible) {
        TopUpSpinnerAdapter2 adapter = ((TopUpSpinnerAdapter2) mPhoneNumberSpinner.getAdapter());
        NamedValue lastItem = (NamedValue) adapter.getItem(adapter.getCount() - 1);
        boolean lineItemVisible = lastItem.getName().equals(
                getString(R.string.top_up_spinner_phone_number_other));

        if (otherVisible) {
            if (!lineItemVisible) {
                String title = getString(R.string.top_up_spinner_phone_number_other);
                // The new entry carries a null value, matching how updatePhoneSpinner builds it,
                // so the selection handler treats it as a typed number.
                adapter.add(new NamedValue(title, null));
                adapter.notifyDataSetChanged();
            }
        } else {
            if (lineItemVisible) {
                adapter.remove(lastItem);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Builds the date from getReferenceTimeMillis on the view model's manager, not from the device
     * clock.
     */
    private Date currentDate() {
        return app.textkeys.DateTimeHelper.getDateFromMillis(app.textkeys.DateTimeHelper.getReferenceTimeMillis(viewModel.getWindManager()));
    }

    /**
     * Only the agreement group takes the given visibility. The plain text is always shown, the
     * agreement text is always hidden, and any stored agreement is cleared.
     */
    public final void showPayPalGroup(int visibility) {
        payPalAgreementGroup.setVisibility(visibility);
        payPalTextView.setVisibility(View.VISIBLE);
        payPalAgreementTextView.setVisibility(View.GONE);
        viewModel.setPayPalAgreement(null);
    }

    /**
     * Does nothing unless limited mode is on and isRechargeLimited is false. The message comes
     * from Translations under the key BSN_TOPUP_01 for the current language and falls back to a
     * bundled string when that is empty.
     */
    public final void showSignInDialog() {
        boolean isLimitedForMonoLine = viewModel.isLimitedForMonoLine();
        Boolean isEligibleUser = viewModel.isRechargeEnabled();

        if(isLimitedForMonoLine && !viewModel.isRechargeLimited()) {
            String text = Translations.Companion.getInstance().getString(LocaleHelper.getLanguageCode(getArchActivity()),"BSN_TOPUP_01");
            if(TextUtils.isEmpty(text))
                text = getContext().getResources().getString(R.string.selective_recharge_info_detail);

            WindDialog.DialogBuilder dialogBuilder = new WindDialog.DialogBuilder(getContext(), WindDialog.DialogVariant.OB2, WindDialog.DialogType.INFO, getString(R.string.generic_secure_access))
                    .addMessage(text)
                    .confirmTextRes(R.string.selective_recharge_sign_in_button)
                    .cancelTextRes(R.string.back_app)
                    .listener(new WindDialog.OnDialogActionListener() {
                        @Override
                        public void onItemSelected(Object item) {
                            WindDialog.OnDialogActionListener.super.onItemSelected(item);
                        }

                        @Override
                        public void onClose(boolean isChecked, String inputText) {
                            WindDialog.OnDialogActionListener.super.onClose(isChecked, inputText);
                        }

                        @Override
                        public void onConfirm(boolean isChecked, String inputText) {
                            // Registered users go to login. Everyone else starts the registration
                            // flow, observed with the view lifecycle as owner.
                            if (viewModel.isAlreadyRegistered()) {
                                viewModel.navigateToOnboarding(RootCoordinator.Route.ON_BOARDING,OnBoardingMode.LOGIN_LOGGED);
                            } else {
                                viewModel.trackRegisterLoggedStart();
                                viewModel.getMessageStatus().observe(getViewLifecycleOwner(), response -> {
                                    if (response instanceof Success) {
                                        viewModel.trackRegisterLogged(true);
                                        // The session is reset before storing the new sid and
                                        // onboarding type 1, so nothing from an earlier session is
                                        // carried into the registration onboarding.
                                        SessionState.getInstance().resetInstance();
                                        SessionState.getInstance().setSid(((RegistrationResponse) response.getData()).component9());
                                        SessionState.getInstance().setOnBoardingType(1);
                                        viewModel.navigateToOnboarding(RootCoordinator.Route.ON_BOARDING,OnBoardingMode.REGISTRATION_LOGGED);
                                    } else if (response instanceof Failure){
                                        viewModel.trackRegisterLogged(false);
                                        // ERR-REG-05 is the only failure that routes to the
                                        // email-already-used onboarding, taking the usernames from
                                        // the response data. Any other failure just posts the
                                        // error.
                                        if (response.getError() != null && response.getError().getCode().equals("ERR-REG-05")) {
                                            SessionState.getInstance().setUsernames(((RegistrationResponse) response.getData()).component5());
                                            SessionState.getInstance().setErrorCode(response.getError().getCode());
                                            viewModel.navigateToOnboarding(RootCoordinator.Route.ON_BOARDING, OnBoardingMode.EMAIL_ALREADY_USED);
                                            viewModel.postErrorAndRemove(getContext(), response, true);
                                        } else {
                                            viewModel.postError(getContext(), response);
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void onCancel(boolean isChecked, String inputText) {
                            // Declining sign-in falls back to the tutorial flow in limited mode.
                            observeTermsPopup(true);
                        }

                        @Override
                        public void onLinkClicked(boolean isChecked, String link) {
                            WindDialog.OnDialogActionListener.super.onLinkClicked(isChecked, link);
                        }
                    });
            WindDialog dialog = dialogBuilder.create();
            // dialogShown is static, so once the dialog has appeared no instance of this fragment
            // shows it again while the process lives. Those later calls, and users whom
            // isRechargeEnabled accepts, get the terms popup instead.
            if(!isEligibleUser && !dialogShown){
                dialog.showDialog(getArchActivity());
                dialogShown = true;
            }else{
                observeTermsPopup(true);
            }
        }
    }

    /**
     * Shared across all instances. It is set only in showSignInDialog and is never reset in this
     * class.
     */
    public static Boolean dialogShown = false;

    /**
     * Only amounts of exactly 5.0 and 10.0 have a message; any other amount returns without
     * showing a dialog. If the checkbox is ticked when the user confirms, sendAppVersion is
     * called.
     */
    public final void showSpecialTermsPopup(Double amount) {
        String message;
        if (amount == 5.0) {
            message = getString(R.string.top_up_special_terms_5);
        } else if (amount == 10.0) {
            message = getString(R.string.top_up_special_terms_10);
        } else {
            return;
        }

        new WindDialog.DialogBuilder(getArchActivity(),
                getString(R.string.top_up_special_popup_title))
                .addMessage(message).checkBoxTextRes(R.string.dialog_do_not_show_again_label)
                .listener(new WindDialog.OnDialogActionListener() {
                    @Override
                    public void onItemSelected(Object item) {
                        WindDialog.OnDialogActionListener.super.onItemSelected(item);
                    }

                    @Override
                    public void onClose(boolean isChecked, String inputText) {
                        WindDialog.OnDialogActionListener.super.onClose(isChecked, inputText);
                    }

                    @Override
                    public void onConfirm(boolean isChecked, String inputText) {
                        if (isChecked) {
                            viewModel.sendAppVersion();
                        }
                    }

                    @Override
                    public void onCancel(boolean isChecked, String inputText) {
                        WindDialog.OnDialogActionListener.super.onCancel(isChecked, inputText);
                    }

                    @Override
                    public void onLinkClicked(boolean isChecked, String link) {
                        WindDialog.OnDialogActionListener.super.onLinkClicked(isChecked, link);
                    }
                })
                .confirmTextRes(R.string.dialog_fragment_d_button)
                .create()
                .showDialog(getArchActivity());
    }

    /**
     * The tutorial is shown when the call came with isLimited true, or when it came with false and
     * limited mode is still off now. A null config does nothing.
     */
    private void onPopupResult(boolean isLimitedForMonoLine, AppConfig config) {
        if (config != null) {
            if (isLimitedForMonoLine) {
                viewModel.observeTutorial(this, getFragmentManager(),
                        getContext(), config.getTutorialPsd2());
            } else {
                if(!viewModel.isLimitedForMonoLine()){
                    viewModel.observeTutorial(this, getFragmentManager(),
                            getContext(), config.getTutorialPsd2());
                }
            }
        }
    }

    /**
     * Rebuilds the amounts spinner from a non-null list and restores the earlier choice by amount,
     * with -1 meaning none. Position 0 is treated as a placeholder and is never stored.
     */
    public final void showAmounts(List<OfferItem> offers) {
        if (offers != null) {
            TopUpSpinnerAdapter topUpAmountsAdapter = new TopUpSpinnerAdapter(getArchActivity(), offers);
            mAmountsSpinner.setAdapter(topUpAmountsAdapter);
            mAmountsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (position > 0) {
                        final OfferItem offerItem = (OfferItem) parent.getSelectedItem();
                        // The entry named with the generic code label switches the payment to
                        // scratch code instead of choosing an amount.
                        if (offerItem.getName().equals(getString(R.string.generic_code))) {
                            viewModel.onPaymentMethodChanged(PaymentMethod.SCRATCH_CARD);
                            viewModel.trackScratchOpened();
                        } else {
                            TopUpOption topUpOption = offerItem.getOption();
                            if (topUpOption != null) {
                                checkSpecialTopUpAmount(topUpOption);
                            }
                            PaymentMethod pMethod = viewModel.getPaymentMethodLiveData().getValue();
                            // Picking a normal amount while on scratch code moves the payment back
                            // to credit card. The phone spinner is then rebuilt, because its
                            // entries depend on the payment method.
                            if (pMethod != null && pMethod.equals(PaymentMethod.SCRATCH_CARD)) {
                                viewModel.onPaymentMethodChanged(PaymentMethod.CREDIT_CARD);
                                updatePhoneSpinner();
                            }
                        }
                        // Stored for both branches, the code entry included, with the spinner
                        // position the view model keeps alongside it.
                        viewModel.setSelectedAmount(offerItem, position);
                    }
                    // Runs for the placeholder too, so going back to position 0 also refreshes the
                    // button.
                    updateRechargeButton();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            double selectedAmount = -1;
            if (viewModel.getSelectedAmount() != null) {
                selectedAmount = viewModel.getSelectedAmount().getAmount();
            }

            mAmountsSpinner.setSelection(topUpAmountsAdapter.findIndexOfAmount(selectedAmount));
        }
    }

    /**
     * Shows one method layout and hides the others. The widget is hidden only for scratch code.
     * Billing account and SME share showBillingAccountView.
     */
    public final void showPaymentMethodViews(@NonNull final PaymentMethod pm) {
        switch (pm) {
            case SCRATCH_CARD:
                scratchCardLayout.setVisibility(View.VISIBLE);
                billingAccountLayout.setVisibility(View.GONE);
                payPalLayout.setVisibility(View.GONE);
                newCreditCardLayout.setVisibility(View.GONE);
                registeredCardLayout.setVisibility(View.GONE);
                mPaymentMethodsWidget.setVisibility(View.GONE);
                break;

            case CREDIT_CARD:

                // Without saved cards the new-card layout is used; otherwise the registered-card
                // layout is used. The email field and mail text are looked up in whichever is
                // visible, so later validation and text go to the copy on screen.
                if(!hasCreditCards) {
                    newCreditCardLayout.setVisibility(View.VISIBLE);
                    registeredCardLayout.setVisibility(View.GONE);
                    emailErrorCheck = newCreditCardLayout.findViewById(R.id.pec_email_edit_text);
                    termsMailTextView = newCreditCardLayout.findViewById(R.id.top_up_terms_mail_text_view_psd2);
                }else{
                    newCreditCardLayout.setVisibility(View.GONE);
                    registeredCardLayout.setVisibility(View.VISIBLE);
                    emailErrorCheck = registeredCardLayout.findViewById(R.id.pec_email_edit_text);
                    termsMailTextView = registeredCardLayout.findViewById(R.id.top_up_terms_mail_text_view_psd2);
                }

                scratchCardLayout.setVisibility(View.GONE);
                billingAccountLayout.setVisibility(View.GONE);
                payPalLayout.setVisibility(View.GONE);

                mPaymentMethodsWidget.setVisibility(View.VISIBLE);

                // Each credit card selection calls loadLimits and observes the result with
                // observeEmailResult, which fills the email from the customer data.
                viewModel.getWindManager().loadLimits().observe(getViewLifecycleOwner(), this::observeEmailResult);
                break;
            case PAYPAL:
                payPalLayout.setVisibility(View.VISIBLE);
                newCreditCardLayout.setVisibility(View.GONE);
                registeredCardLayout.setVisibility(View.GONE);
                scratchCardLayout.setVisibility(View.GONE);
                billingAccountLayout.setVisibility(View.GONE);
                mPaymentMethodsWidget.setVisibility(View.VISIBLE);
                break;
            case BILLING_ACCOUNT:
            case SME:
                showBillingAccountView();
                break;
        }
    }

    /**
     * Needs emailErrorCheck and termsMailTextView to be set, which the CREDIT_CARD branch does
     * before it observes. A null resource, null data or a customer without personal data leaves
     * both fields untouched.
     */
    private void observeEmailResult(Resource2 emailResource) {
        if (emailResource != null && emailResource.getData() != null) {
            Customer customer = (Customer) emailResource.getData();
            if (customer.getPersonalData() != null) {
                userEmail = customer.getPersonalData().getEmail();
                emailErrorCheck.setEmail(userEmail);
                String userEmailString = viewModel.getEmailMessageHeader(getArchActivity(), userEmail);
                termsMailTextView.setText(userEmailString);

            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.isVisibleToUser != isVisibleToUser) {
            this.isVisibleToUser = isVisibleToUser;
            if (isVisibleToUser) {
                // Only initialise once the view exists
                if (getView() != null && !viewInitialised) {
                    initFragment2();
                }
            }
        }
    }

    /**
     * Session state and the view model data load run even without a view. Binding, listeners and
     * observers need the view and follow in that order, because the listeners and observers use
     * fields that bindViews assigns.
     */
    public final void initFragment2() {
        // Limited mode is fixed here, before observeViewModel reads it once.
        updateSessionState();
        viewModel.initData();
        View view = getView();
        if (view == null) {
            return;
        }

        viewInitialised = true;
        bindViews(view);
        setupListeners();
        observeViewModel();
    }

    public final void setupListeners() {
        rememberPmImageView.setOnClickListener(this::onContinueClick);
        mRechargeButton.setOnClickListener(this::onSubmitClick);
        mRememberPmCheckBox.setOnCheckedChangeListener(this::onBillingCheckChanged);
        mPaymentMethodsWidget.setSelectionListener(this::onPaymentMethodSelected);

        // Both number fields share one watcher. The line id is set only when the two fields match
        // and form a valid mobile number; otherwise it is cleared, so a half-typed confirmation
        // never reaches the view model.
        TextWatcher otherNumberWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (isOtherNumberValid()) {
                    viewModel.setLineId(s == null ? "" : s.toString());
                } else {
                    viewModel.setLineId(null);
                }
                updateRechargeButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        mOtherPhoneEditText.addTextChangedListener(otherNumberWatcher);
        mOtherPhoneConfirmationEditText.addTextChangedListener(otherNumberWatcher);

        scratchCodeEditText.addTextChangedListener(new TextWatcher(){

            public void afterTextChanged(Editable s){

            }

            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3){

            }

            public void onTextChanged(CharSequence s, int start, int before, int count){
                // Reformat without re-triggering this watcher
                scratchCodeEditText.removeTextChangedListener(this);
                String input = s.toString();
                String formatted = formatCardNumber(input);
                scratchCodeEditText.setText(formatted);
                // The cursor is moved to the end, because setText would otherwise leave it at the
                // start while the user is typing.
                scratchCodeEditText.setSelection(scratchCodeEditText.getText().length());
                scratchCodeEditText.addTextChangedListener(this);

                // A valid code hides the error text. In both branches the text s passed to the
                // watcher is stored, not the formatted string.
                if(Validators.isValidCardCode(formatted)){
                    viewModel.setScratchCode(s.toString());
                    scratchCodeErrorTextView.setVisibility(View.GONE);
                }
                else
                    viewModel.setScratchCode(s.toString());

                updateRechargeButton();
            }
        });

        // The instructions link returns to the previous screen. The notes link opens the top-up
        // card dialog through the Psd2 manager.
        TextHelper.setClickableSpan(scratchInstructionsTextView, getResources().getString(R.string.top_up_scratch_instructions), new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                viewModel.goBack();
            }
        });

        TextHelper.setClickableSpan(scratchNotesTextView, getResources().getString(R.string.top_up_scratch_notes), new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                viewModel.getPsd2Manager().showDialogCartTopup();
            }
        });
        setupRememberCheckBox();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageHelpMail:
                new WindDialog.DialogBuilder(getArchActivity(), WindDialog.DialogVariant.OB2, null, getString(R.string.pop_up_title))
                        .addMessage(viewModel.getEmailMessageBody(getArchActivity(), userEmail))
                        .confirmTextRes(R.string.generic_ok)
                        .cancelable(true)
                        .create()
                        .showDialog(getArchActivity());
                break;
            case R.id.imageHelpSaveCard:
                new WindDialog.DialogBuilder(getArchActivity(), WindDialog.DialogVariant.OB2, null, getString(R.string.pop_up_title))
                        .addMessage(viewModel.getRememberCdcText(getArchActivity()))
                        .confirmTextRes(R.string.generic_ok)
                        .cancelable(true)
                        .create()
                        .showDialog(getArchActivity());
                break;
        }
    }

    public final void observeViewModel() {

        // Read once into a final local, so the agreements observer keeps the value from this bind
        // even if limited mode changes later.
        final boolean isLimitedForMonoLine = viewModel.isLimitedForMonoLine();

        // A true card change event re-registers the card and account observers.
        viewModel.getCardsChangedLiveData().observe(getViewLifecycleOwner(), this::onCardsChanged);
        viewModel.getLines().observe(getViewLifecycleOwner(), this::onContractsChanged);
        viewModel.getPaymentMethodLiveData().observe(getViewLifecycleOwner(), this::onPaymentMethodChanged);
        viewModel.getAmounts().observe(getViewLifecycleOwner(), this::showAmounts);
        viewModel.getPayPalAgreements().observe(getViewLifecycleOwner(), (List<PayPalAgreement> agreements) -> onPayPalResult(isLimitedForMonoLine, agreements));
        // When limited, the billing account button is disabled and the terms popup is left to the
        // card, PayPal and sign-in paths.
        if(isLimitedForMonoLine) {
            mPaymentMethodsWidget.disableContoButton();
        }else{
            observeTermsPopup(false);
        }

        observeBillingAccounts();
        observeCreditCards();
    }

    /**
     * Observers registered with the view lifecycle owner are dropped before the observer below is
     * added again.
     */
    public final void observeCreditCards() {
        viewModel.getCreditCards().removeObservers(getViewLifecycleOwner());
        viewModel.getCreditCards().observe(getViewLifecycleOwner(), this::onCreditCardsLoaded);
    }

    public final void observeBillingAccounts() {
        viewModel.getAccounts().observe(getViewLifecycleOwner(), this::onBillingAccountsLoaded);
    }

    /**
     * Looks up every view the fragment uses and sets its starting state: the widget offers only
     * PAYPAL, credit card and billing account, and the 'no billing account' text and the card
     * group start visible. It ends by choosing SME for SME lines and credit card otherwise.
     * onPaymentMethodChanged sees that value when observeViewModel registers, since LiveData
     * delivers the latest value. getSelectedLine must be non-null here.
     */
    public final void bindViews(@NonNull final View view) {

        mTermsTextView = view.findViewById(R.id.top_up_terms_text_view);
        mTermsTextView.setText(TextHelper.fromHtml(getString(R.string.top_up_edit_terms_text_view)));
        mTermsTextView.setMovementMethod(LinkMovementMethod.getInstance());
        mTermsTextView.setOnClickListener(this::onTermsClick);

        mPhoneNumberSpinner = view.findViewById(R.id.phone_number_spinner);
        mAmountsSpinner = view.findViewById(R.id.top_up_amounts_spinner);
        otherNumberLayout = view.findViewById(R.id.other_number_constrain_layout);

        mOtherPhoneEditText = view.findViewById(R.id.other_phone_number_edittext);
        mOtherPhoneConfirmationEditText = view.findViewById(R.id.other_phone_number_confirmation_edittext);

        mPaymentMethodsWidget = view.findViewById(R.id.top_up_payment_method_widget);
        mPaymentMethodsWidget.hideAllPaymentMethods();
        mPaymentMethodsWidget.setAvailablePaymentMethod(PaymentMethod.PAYPAL);
        mPaymentMethodsWidget.setAvailablePaymentMethod(PaymentMethod.CREDIT_CARD);
        mPaymentMethodsWidget.setAvailablePaymentMethod(PaymentMethod.BILLING_ACCOUNT);

        registeredCardLayout = view.findViewById(R.id.top_up_registered_credit_card_layout);
        newCreditCardLayout = view.findViewById(R.id.top_up_new_credit_card_layout);
        payPalLayout = view.findViewById(R.id.top_up_pay_pal_layout);
        // The agreement group, the texts and the remember checkbox live inside payPalLayout, so
        // they are looked up there.
        payPalAgreementGroup = payPalLayout.findViewById(R.id.top_up_agreement_group);
        payPalAgreementTextView = payPalLayout.findViewById(R.id.top_up_pay_pal_agreement_text_view);
        payPalTextView = payPalLayout.findViewById(R.id.top_up_pay_pal_text_view);
        mRememberPmCheckBox = payPalLayout.findViewById(R.id.checkbox_remember_pm);

        billingAccountLayout = view.findViewById(R.id.top_up_billing_account_layout);
        scratchCardLayout = view.findViewById(R.id.top_up_scratch_card_layout);
        scratchInstructionsTextView = scratchCardLayout.findViewById(R.id.scratch_code_instructions);
        scratchNotesTextView = scratchCardLayout.findViewById(R.id.scratch_code_notes);
        scratchCodeEditText = scratchCardLayout.findViewById(R.id.scratch_code_edittext);
        scratchCodeErrorTextView = scratchCardLayout.findViewById(R.id.scratch_code_error_text_view);

        mRechargeButton = view.findViewById(R.id.button_recharge);
        mBillingSelectorView = billingAccountLayout.findViewById(R.id.selector);
        mBillingAccountGroup = billingAccountLayout.findViewById(R.id.auto_top_up_at_least_one_billing_account_group);
        mBillingAccountNumberTextView = billingAccountLayout.findViewById(R.id.auto_top_billing_account_number_text_view);
        mNoBillingAccountTextView = billingAccountLayout.findViewById(R.id.auto_top_up_no_one_billing_account_text_view);
        mNoBillingAccountTextView.setVisibility(View.VISIBLE);

        creditCardGroup = registeredCardLayout.findViewById(R.id.auto_top_up_at_least_one_credit_card_group);
        creditCardGroup.setVisibility(View.VISIBLE);
        mCreditCardPanTextView = registeredCardLayout.findViewById(R.id.auto_top_up_credit_card_pan_text_view);
        mCreditCardExpireTextView = registeredCardLayout.findViewById(R.id.auto_top_up_credit_card_expire_date_text_view);
        mCreditCardExpireImageView = registeredCardLayout.findViewById(R.id.auto_top_up_credit_card_expire_date_image_view);

        rememberPmImageView = payPalLayout.findViewById(R.id.image_remember_pm);

        creditCardCompanyImageView = view.findViewById(R.id.auto_top_up_credit_card_company_image_view);
        saveCardCheckBox = newCreditCardLayout.findViewById(R.id.saveCardCheckBox);
        disclaimerTextView = view.findViewById(R.id.disclaimer_ricarica);

        // The two mail help icons share one id in different layouts, so each is looked up in its
        // own parent layout.
        registeredCardLayout.findViewById(R.id.imageHelpMail).setOnClickListener(this);
        newCreditCardLayout.findViewById(R.id.imageHelpSaveCard).setOnClickListener(this);
        newCreditCardLayout.findViewById(R.id.imageHelpMail).setOnClickListener(this);

        if(viewModel.getSelectedLine().isSme()){
            viewModel.onPaymentMethodChanged(PaymentMethod.SME);
        }else{
            viewModel.onPaymentMethodChanged(PaymentMethod.CREDIT_CARD);
        }
    }

    private void onCardsChanged(Boolean changed) {
        if (changed != null && changed) {
            observeCreditCards();
            observeBillingAccounts();
        }
    }

    /**
     * Enabled only when the method, the number and the amount are all acceptable. Scratch code and
     * credit card count as acceptable methods here without further checks; card details and email
     * are checked later in submitPayment. Scratch code needs no amount. Example: PAYPAL with a
     * listed line but no amount gives false.
     */
    public final void updateRechargeButton() {
        final PaymentMethod pMethod = viewModel.getPaymentMethodLiveData().getValue();
        boolean isScratchMethod = PaymentMethod.SCRATCH_CARD.equals(pMethod);
        boolean isCreditMethod = PaymentMethod.CREDIT_CARD.equals(pMethod);
        boolean pMethodIsOk = isScratchMethod || isCreditMethod || isPaymentMethodValid(pMethod);

        // Either a line stored as selected or a matching valid typed number satisfies the number
        // check.
        boolean oNumberIsOk = viewModel.getSelectedPair() != null || isOtherNumberValid();
        boolean amountIsOk = viewModel.getSelectedAmount() != null || isScratchMethod;

        boolean rechargeEnabled = pMethodIsOk && oNumberIsOk && amountIsOk;
        mRechargeButton.setEnabled(rechargeEnabled);
    }

    /**
     * Both fields must hold the same text; only then is it checked as a mobile number. Two empty
     * fields are equal, so the result then depends on isValidMobilePhone alone.
     */
    public final boolean isOtherNumberValid() {
        String otherPhoneNumber = mOtherPhoneEditText.getText().toString();
        if (otherPhoneNumber.equals(mOtherPhoneConfirmationEditText.getText().toString())) {
            return Validators.isValidMobilePhone(otherPhoneNumber);
        } else {
            return false;
        }
    }

    /**
     * Builds the phone spinner in this order: a placeholder, then the selected line if it is an
     * active prepaid line or an active postpaid SME line. Unless an SME line is paying by SME or
     * billing account, every other such line from lines follows, and the 'other number' entry
     * comes last. Returns without touching the spinner if lines or the selected line is missing.
     */
    public final void updatePhoneSpinner() {
        if(lines == null)
            return;

        List<NamedValue> items = new ArrayList<>();
        NamedValue itemFirst = new NamedValue(this.getString(R.string.top_up_spinner_phone_number), null);
        NamedValue itemOtherNumber = new NamedValue(this.getString(R.string.top_up_spinner_phone_number_other), null);
        items.add(itemFirst);

        Line selectedLine = viewModel.getSelectedLine();

        if(selectedLine == null)
            return;

        if (!selectedLine.isCeasedFlag() &&
                (selectedLine.getContractType() == PaymentType.PRE ||
                        (selectedLine.getContractType() == PaymentType.POST && selectedLine.isSme())))
            items.add(new NamedValue(selectedLine.getLineId(), selectedLine));

        if(!selectedLine.isSme() || (viewModel.getPaymentMethodLiveData().getValue() != PaymentMethod.SME && viewModel.getPaymentMethodLiveData().getValue() != PaymentMethod.BILLING_ACCOUNT)){
            for (Line line : lines) {
                if (!line.isCeasedFlag() &&
                        (line.getContractType() == PaymentType.PRE ||
                                (line.getContractType() == PaymentType.POST && line.isSme()))) {
                    // Skips the selected line by comparing getLineIdValue, so it is not listed
                    // twice.
                    if (selectedLine.getLineIdValue().equals(line.getLineIdValue()))
                        continue;
                    else
                        items.add(new NamedValue(line.getLineId(), line));
                }
            }

            items.add(itemOtherNumber);
        }

        // apply custom adapter
        Spinner spinner = (Spinner)mPhoneNumberSpinner;
        // The old listener is detached before the adapter is swapped. A new one, capturing this
        // call's selectedLine, is attached afterwards.
        spinner.setOnItemSelectedListener(null);
        TopUpSpinnerAdapter2 adapter = new TopUpSpinnerAdapter2(getArchActivity(), items);
        mPhoneNumberSpinner.setAdapter(adapter);
        // Position 1 is the first entry after the placeholder, normally the selected line.
        mPhoneNumberSpinner.setSelection(1);
        mPhoneNumberSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (position > 0) {
                    final NamedValue phoneNumberItem = (NamedValue) parent.getSelectedItem();
                    boolean isOther = phoneNumberItem.getName().equals(
                            getString(R.string.top_up_spinner_phone_number_other));
                    if (isOther) {
                        // Passing true disables billing account payment for a typed number. For a
                        // listed line, billing is disabled only when the selected line is SME and
                        // a different line was picked.
                        setBillingAvailability(true);
                        otherNumberLayout.setVisibility(View.VISIBLE);
                        viewModel.setOtherLineSelected(true);
                    } else {
                        Line contract = (Line) phoneNumberItem.getValue();
                        boolean rechargeAllowed = selectedLine.isSme() && !contract.getLineIdValue().equals(selectedLine.getLineIdValue());
                        setBillingAvailability(rechargeAllowed);
                        otherNumberLayout.setVisibility(View.GONE);
                        viewModel.setOtherLineSelected(false);
                    }

                    // The 'other' entry has a null value, so no line is selected and
                    // getAccountsForLine receives null.
                    Line line = ((Line) phoneNumberItem.getValue());
                    if (line != null) {
                        viewModel.selectLine(line.getLineId(), position);
                    }
                    showBillingAccounts(viewModel.getAccountsForLine(line));
                }

                updateRechargeButton();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Restores an earlier choice kept by the view model. The 'other' entry is applied after
        // it, so it wins when both are set.
        if (viewModel.getSelectedPair() != null) {
            mPhoneNumberSpinner.setSelection(viewModel.getSelectedPair().second);
            showBillingAccounts(viewModel.getAccountsForLine(viewModel.getSelectedPair().first));
        }

        if (viewModel.isOtherLineSelected()) {
            otherNumberLayout.setVisibility(View.VISIBLE);
            mPhoneNumberSpinner.setSelection(items.size() - 1);
            showBillingAccounts(viewModel.getAccountsForLine(null));
        } else {
            otherNumberLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The parameter means disable. True disables BILLING_ACCOUNT in the widget when it is
     * available; false makes it available again. Nothing is called when the widget is already in
     * the wanted state.
     */
    public final void setBillingAvailability(Boolean disableBilling) {
        boolean isAvailable = mPaymentMethodsWidget.isPaymentMethodAvailable(PaymentMethod.BILLING_ACCOUNT);

        if (disableBilling) {
            if (isAvailable) {
                mPaymentMethodsWidget.disablePaymentMethod(PaymentMethod.BILLING_ACCOUNT);
            }
        } else {
            if (!isAvailable) {
                mPaymentMethodsWidget.setAvailablePaymentMethod(PaymentMethod.BILLING_ACCOUNT);
            }
        }
    }

    /**
     * Without a stored IP response, clearSession is called instead of submitting. With one, the
     * stored response goes straight to submitPayment. The IP observer from onCreate also submits
     * whenever a non-null value arrives.
     */
    private void onSubmitClick(View view) {
        if (viewModel.getUserIpLiveData().getValue() == null) {
            viewModel.clearSession();
        }else{
            submitPayment(viewModel.getUserIpLiveData().getValue());
        }
    }

    /**
     * Scratch code with an invalid code only shows the error. For credit card, an expired selected
     * card shows the disclaimer; otherwise the email must validate before it is stored and the
     * top-up submitted. A valid scratch code, a null method and every other method reach the last
     * branch.
     */
    public final void submitPayment(UserIpResponse ipResponse) {
        PaymentMethod method = viewModel.getPaymentMethodLiveData().getValue();

        if (method != null && method.equals(PaymentMethod.SCRATCH_CARD) && !Validators.isValidCardNumber(viewModel.getScratchCode())) {
            scratchCodeErrorTextView.setVisibility(View.VISIBLE);
        } else if (method != null && method.equals(PaymentMethod.CREDIT_CARD)) {
            new StringBuilder().append("setup: submitPayment mailIsValid = ").append(emailErrorCheck.validate());
            // With no selected card the expiry test is false, so a new card goes straight to email
            // validation.
            boolean sSelectedCreditCardExpired = viewModel.getSelectedCreditCard() != null ? viewModel.getSelectedCreditCard().isExpired3(dateSupplier) : false;
            new StringBuilder().append("sSelectedCreditCardExpired: ").append(sSelectedCreditCardExpired);
            if (viewModel.getSelectedCreditCard() != null && sSelectedCreditCardExpired) {
                viewModel.showDisclaimer();
            } else if (emailErrorCheck.validate()) {
                new StringBuilder().append("setup: submitPayment mail = ").append(emailErrorCheck.getMail());
                viewModel.setEmailInput(emailErrorCheck.getMail());
                viewModel.submitTopUp(ipResponse);
            }
        } else {
            // Only an unticked box is pushed to the view model; a ticked box leaves whatever
            // onBillingCheckChanged last set.
            if (!mRememberPmCheckBox.isChecked()) {
                viewModel.setRememberPaymentMethod(false);
            }
            viewModel.submitTopUp(ipResponse);
        }
    }

    /**
     * The widget stays visible so the user can switch away from billing.
     */
    public final void showBillingAccountView() {
        billingAccountLayout.setVisibility(View.VISIBLE);
        payPalLayout.setVisibility(View.GONE);
        scratchCardLayout.setVisibility(View.GONE);
        newCreditCardLayout.setVisibility(View.GONE);
        registeredCardLayout.setVisibility(View.GONE);
        mPaymentMethodsWidget.setVisibility(View.VISIBLE);
    }

    /**
     * Ignored for null lists and in limited mode. With accounts, the view model picks the account
     * for the line, and its masked attribute is shown as *** plus its characters without stars:
     * "****1234" becomes "***1234". The label is postal bill, credit card, or the cc label for
     * anything else, compared case-insensitively with localised strings.
     */
    public final void showBillingAccounts(List<BillingAccount> billingAccounts) {
        if (billingAccounts != null && !viewModel.isLimitedForMonoLine()) {
            hasBillingAccounts = !billingAccounts.isEmpty();
            if (hasBillingAccounts) {
                setBillingClickListener(billingAccounts);
                mBillingAccountGroup.setVisibility(View.VISIBLE);
                mNoBillingAccountTextView.setVisibility(View.GONE);

                BillingAccount billingAccount = viewModel.findAccountForLine(billingAccounts);

                String lastDigits = "***" + billingAccount.getPaymentMethodAttribute().replace("*", "");
                String billingText;

                if (billingAccount.getPaymentMethod().equalsIgnoreCase(getResources().getString(R.string.top_up_response_payment_type_postal_bill))) {
                    billingText = String.format(LocaleHelper.getLocale(getArchActivity()),
                            getArchActivity().getResources().getString(R.string.top_up_billing_number_formatter),
                            getArchActivity().getResources().getString(R.string.top_up_response_payment_type_postal_bill),
                            lastDigits);
                } else if (billingAccount.getPaymentMethod().equalsIgnoreCase(getResources().getString(R.string.top_up_response_payment_type_credit_card))) {
                    billingText = String.format(LocaleHelper.getLocale(getArchActivity()),
                            getArchActivity().getResources().getString(R.string.top_up_billing_number_formatter),
                            getArchActivity().getResources().getString(R.string.top_up_response_payment_type_credit_card),
                            lastDigits);
                } else {
                    billingText = String.format(LocaleHelper.getLocale(getArchActivity()),
                            getArchActivity().getResources().getString(R.string.top_up_billing_number_formatter),
                            getArchActivity().getResources().getString(R.string.top_up_response_payment_type_cc),
                            lastDigits);
                }

                // The selector arrow, like the click handler set in setBillingClickListener,
                // appears only when there is more than one account to choose from.
                if (billingAccounts.size() > 1) {
                    mBillingSelectorView.setVisibility(View.VISIBLE);
                } else {
                    mBillingSelectorView.setVisibility(View.GONE);
                }
                mBillingAccountNumberTextView.setText(TextHelper.fromHtml(billingText));
                // The account is stored before the button refresh, which depends on
                // hasBillingAccounts being set above.
                viewModel.setAccount(billingAccount);
                updateRechargeButton();
            } else {
                // An empty list leaves hasBillingAccounts false, so billing and SME payments stay
                // invalid for the button.
                mBillingAccountGroup.setVisibility(View.GONE);
                mNoBillingAccountTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void onBillingCheckChanged(CompoundButton buttonView, boolean isChecked) {
        viewModel.setRememberPaymentMethod(isChecked);
    }

    /**
     * Shows the special terms popup only when the option has the special flag and the view model's
     * manager reports the version check as enabled.
     */
    public final void checkSpecialTopUpAmount(TopUpOption topUpOption) {
        new StringBuilder().append("checkSpecialTopUpAmount: isSpecialTopUpSelected = ").append(topUpOption.getFlagSpecial());

        if (topUpOption.hasSpecialFlag() && viewModel.getWindManager().isVersionEnabled("9.4.0")) {
            showSpecialTermsPopup(topUpOption.getAmount());
        }
    }

    @NonNull
    public final String currentPrintDate() {
        return DateTimeHelper.formatDate(new Date(),
                DateTimeHelper.DateFormatType.PRINT_DATE_FORMAT);
    }

    /**
     * User choice in the widget. The disclaimer is shown only for credit card. An SME line
     * choosing billing account is recorded as SME instead. The phone spinner is rebuilt afterwards
     * because its entries depend on the method.
     */
    private void onPaymentMethodSelected(PaymentMethod pm) {
        disclaimerTextView.setVisibility(pm == PaymentMethod.CREDIT_CARD ? View.VISIBLE : View.GONE);
        if (viewModel.getSelectedLine() != null && viewModel.getSelectedLine().isSme() && pm.equals(PaymentMethod.BILLING_ACCOUNT)) {
            viewModel.onPaymentMethodChanged(PaymentMethod.SME);
        } else {
            viewModel.onPaymentMethodChanged(pm);
        }

        updatePhoneSpinner();
    }

    /**
     * Clicking the billing area opens the account picker only when there is more than one account;
     * otherwise any click handler is removed.
     */
    public final void setBillingClickListener(@NonNull List<BillingAccount> billingAccountList) {
        if (billingAccountList.size() > 1) {
            billingAccountLayout.setOnClickListener(this::onBillingLinkClick);
        } else {
            billingAccountLayout.setOnClickListener(null);
        }
    }

    private void onContinueClick(View view) {
        viewModel.showDetails();
    }

    /**
     * Opens the card section through the Psd2 manager. This is reachable only while more than one
     * billing account is shown.
     */
    private void onBillingLinkClick(View view) {
        viewModel.getPsd2Manager().showCardSection();
    }

    private void onTermsClick(View view) {
        viewModel.getPsd2Manager().showTopUpPolicy();
    }

    /**
     * Limited mode is on for registered users and for users that ViewUtilsKt.isEligibleUser
     * accepts.
     */
    public final void updateSessionState(){
        viewModel.setLimitedForMonoLine(viewModel.isRegisteredUser() || ViewUtilsKt.isEligibleUser(viewModel));
    }

    /**
     * Credit card is always false here, so callers that accept cards, such as
     * updateRechargeButton, check for it themselves. Scratch code needs a valid code, PAYPAL is
     * always valid, billing account and SME need hasBillingAccounts, and any other method is
     * false.
     */
    public final boolean isPaymentMethodValid(@Nullable final PaymentMethod paymentMethod) {
        if (paymentMethod == null) {
            return false;
        }
        if (paymentMethod.equals(PaymentMethod.CREDIT_CARD)) {
            return false;
        }
        if (paymentMethod.equals(PaymentMethod.SCRATCH_CARD)) {
            return Validators.isValidCardNumber(viewModel.getScratchCode());
        }
        if (!paymentMethod.equals(PaymentMethod.BILLING_ACCOUNT) && !paymentMethod.equals(PaymentMethod.SME)) {
            return paymentMethod.equals(PaymentMethod.PAYPAL);
        }
        return isBillingAccountAvailable();
    }

    public final boolean isBillingAccountAvailable() {
        return hasBillingAccounts;
    }

    /**
     * Only redraws the method layouts, without the spinner, widget and button updates that
     * onPaymentMethodChanged makes.
     */
    private void onScratchPaymentChanged(PaymentMethod pm){
        if(pm != null){
            showPaymentMethodViews(pm);
        }
    }

    /**
     * Reached from tapping the registered card layout set up in onCreditCardsLoaded.
     */
    private void onNewCardClick(View view) {
        viewModel.showDisclaimer();
    }
}
