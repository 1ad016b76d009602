/*
 * Holds the screen state for one PSD2 top-up: the chosen payment method, the amount lists, the
 * registered payment instruments, the line being recharged and the transaction data needed after
 * payment. initData builds the rest. It loads prices and registered methods, maps the prices into
 * one amount list per method, and switches the visible amounts on the selected method. It also
 * maps the registered methods into accounts, cards and PayPal agreements. submitTopUp first clears
 * the per-transaction values, then records the line and method and hands the order to the store
 * through a method-specific call. cancelTopUp and fetchTopUpResult later read those recorded
 * values back, together with the token and transaction key set in between. Analytics events are
 * sent alongside these steps, and the result screens and dialogs are opened through the PSD2
 * manager.
 */
package app.topup2;

import app.repository.SingleLiveEvent;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import analytics.TrackingData;
import analytics.UsageLabels;

import analytics2.AnalyticsHandler;

import api.request.LoginState;
import api.request.RegistrationResponse;

import app.config2.SimpleValueHolder;

import app.dashboard.state.DashboardStore;

import app.dialog.WindDialog;

import app.model2.Contract;
import app.model2.Line;
import app.model2.PaymentMethod;
import app.model2.UserIpResponse;

import app.onboarding.OnBoardingFlowParam;
import app.onboarding.OnBoardingMode;

import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;

import it.wind.valvoNix.androidmanager.AndroidManager;

import app.topup4.BillingAccount;
import app.topup4.CreditCard;
import app.topup4.OfferItem;
import app.topup4.PayPalAgreement;
import app.topup4.PaymentRedirectRequest;
import app.topup4.PricesResponseChTopUp;
import app.topup4.RegisteredPaymentMethods;
import app.topup4.ScratchCardSubmissionPSD2Response;
import app.topup4.SubmissionPSD2Response;
import app.topup4.TopUpCancelPSD2Response;
import app.topup4.TopUpOption;
import app.topup4.TopUpResultPSD2Response;

import app.util.ExtensionsKt;
import app.util.FunctionsKt;

import firebase.Failure;
import firebase.Resource2;
import firebase.Success;

import it.wind.valvoNix.R;
import it.wind.dalvara.arch.ArchBaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import elnovia.TopUpUiSection;

/**
 * Builds on BaseTopUpViewModel. The store, PSD2 manager, analytics, postError, getCurrentLine,
 * userMail and the shared lists billingAccountRegisteredList and creditCardList are inherited from
 * there and are read and written directly here.
 */
public class SingleTopUpPsd2ViewModel extends BaseTopUpViewModel {

    /**
     * Product type sent to getTopUpPrices when initData loads the price list.
     */
    public static final String MOBILE_TYPE = "MOBILE";
    public static final String TAG32 = "SingleTopUpPSD2ViewMod";

    /**
     * Per-method amount lists, each a map over contractsResponse created in initData; they stay
     * null until then. billingAmounts is built from the CTL price entry but is served when the
     * selected method is BILLING_ACCOUNT.
     */
    public LiveData<List<OfferItem>> billingAmounts;
    /**
     * Starts as an empty placeholder and is replaced in initData by a switchMap that follows
     * whichever per-method list matches the selected payment method.
     */
    public LiveData<List<OfferItem>> amounts = new MutableLiveData<>();
    public LiveData<List<OfferItem>> creditCardAmounts;
    public LiveData<List<OfferItem>> smeAmounts;
    public LiveData<List<OfferItem>> payPalAmounts;

    public LiveData<List<BillingAccount>> accounts;

    public LiveData<List<PayPalAgreement>> payPalAgreements;
    public LiveData<List<CreditCard>> creditCards;

    /**
     * Placeholder until initData or reloadAccounts assigns the store's LiveData of registered
     * payment methods.
     */
    public LiveData<Resource2<RegisteredPaymentMethods>> accountsResponse = new MutableLiveData<>();

    public LiveData<Resource2<List<PricesResponseChTopUp>>> contractsResponse = new MutableLiveData<>();

    public String lineId;
    public String scratchCode;
    /**
     * Sent to sendOrder for card payments; off unless the user opts in.
     */
    public boolean rememberCreditCard = false;
    /**
     * Sent to createOrder for PayPal and read by isUncheckedPayPalTopUp; on unless the user opts
     * out.
     */
    public boolean rememberPaymentMethod = true;
    /**
     * When true, the recharged line id comes from the typed lineId field and the sub id is empty,
     * instead of both coming from selectedLinePair.
     */
    public boolean otherLineSelected;

    /**
     * The chosen spinner entry and its position. After resetSelectedAmount the pair exists but its
     * OfferItem is null.
     */
    public MutableLiveData<Pair<OfferItem, Integer>> selectedAmountPair = new MutableLiveData<>();
    /**
     * Created lazily by getPaymentMethodLiveData. submitTopUp reads the field directly, so that
     * getter (called in initData) must have run first.
     */
    public MutableLiveData<PaymentMethod> paymentMethodData;

    public SingleLiveEvent<Void> refreshEvent = new SingleLiveEvent<>();
    /**
     * Billing account used for BILLING_ACCOUNT and SME orders; while null, those orders are not
     * sent.
     */
    public BillingAccount account;
    public Pair<Line, Integer> selectedLinePair;
    public PayPalAgreement payPalAgreement;
    public boolean limitedForMonoLine = false;
    /**
     * Returned by isRechargeLimited; this class never changes it.
     */
    public boolean forcedLimited = false;
    /**
     * Passed to postError when a price or card response fails.
     */
    public Context context;

    /**
     * The three transaction strings below start empty, and their setters store "" for null or
     * empty input, so getters return null only if setValue(null) is called directly.
     */
    public final MutableLiveData<String> payPalToken = new MutableLiveData<>("");
    public final MutableLiveData<String> transactionKeyData = new MutableLiveData<>("");
    public final MutableLiveData<String> rechargedLineId = new MutableLiveData<>("");

    /**
     * Method recorded at submit time, kept apart from paymentMethodData, the user's live
     * selection. cancelTopUp reads this one; fetchTopUpResult reads the live one.
     */
    public final MutableLiveData<PaymentMethod> currentPaymentMethod = new MutableLiveData<>(null);

    public LiveData<List<Line>> lines;

    public SingleTopUpPsd2ViewModel(
            @NonNull DashboardStore windManager,
            @NonNull AndroidManager androidManager,
            @NonNull AnalyticsHandler analyticsHandler,
            @NonNull RootCoordinator rootCoordinator) {
        super(windManager, androidManager, analyticsHandler, rootCoordinator);
    }

    /**
     * Merges registered accounts into the shared billingAccountRegisteredList and returns it. With
     * no personal accounts, the SME list replaces the field when present. Otherwise the SME
     * accounts are appended to the list the field already holds, and a personal account is added
     * only if its billing code is not yet listed and its msisdn matches the current line. Example:
     * personal A (main msisdn, code "5") and B (other msisdn, code "7"), SME S (code "3"), empty
     * field: result S, A, sorted to "5", "3". If the SME list is null, personal accounts are not
     * added at all.
     */
    private List buildAccountList(Resource2 value) {

        if (value != null) {
            RegisteredPaymentMethods registeredPaymentMethods = (RegisteredPaymentMethods) value.getData();
            if (registeredPaymentMethods != null) {
                List<BillingAccount> accountsAlreadyRegistered = registeredPaymentMethods.getBillingAccounts();
                List<BillingAccount> ctlList = registeredPaymentMethods.getBillingAccountsSme();
                if (accountsAlreadyRegistered == null || accountsAlreadyRegistered.isEmpty()) {
                    if (ctlList != null) {
                        billingAccountRegisteredList = ctlList;
                    }
                } else {
                    Line mainLine = getCurrentLine();
                    if (ctlList != null) {
                        billingAccountRegisteredList.addAll(ctlList);
                        for (BillingAccount alreadyRegistered : accountsAlreadyRegistered) {
                            if (!isBillingAccountRegistered(alreadyRegistered.getBillingCode(), billingAccountRegisteredList)
                                    && mainLine != null && mainLine.getMsisdn().equals(alreadyRegistered.getMsisdn())) {
                                billingAccountRegisteredList.add(alreadyRegistered);
                            }
                        }
                    }
                }
            }
        }
        if (billingAccountRegisteredList != null) {
            // Sorts the shared list in place, so every holder of this list sees the new order;
            // findAccountForLine relies on it for its fallback.
            Collections.sort(billingAccountRegisteredList, SingleTopUpPsd2ViewModel::compareAccountsByName);
        }
        return billingAccountRegisteredList;
    }

    /**
     * Despite the name, this orders by billing code, descending, as plain string comparison. For
     * example "9", "10", "200" sort as "9", "200", "10".
     */
    public static int compareAccountsByName(final BillingAccount left, final BillingAccount right) {
        return right.getBillingCode().compareTo(left.getBillingCode());
    }

    /**
     * Only a Success response yields cards, and it also stores them in creditCardList. submitTopUp
     * picks the default card from that list, and getRegisteredStatus counts it. A Failure posts an
     * error with the stored context and yields null; any other state yields null silently.
     */
    private List selectAccountsFromResponse(final Resource2 value) {
        if (value instanceof Success) {
            if (value != null) {
                final RegisteredPaymentMethods registeredPaymentMethods = (RegisteredPaymentMethods) value.getData();
                if (registeredPaymentMethods != null) {
                    return creditCardList = registeredPaymentMethods.getCreditCards();
                }
            }
        } else if (value instanceof Failure) {
            postError(context, value);
        }
        return null;
    }

    /**
     * The three init methods wrap whatever accountsResponse holds at call time, so they must run
     * after it has been assigned, as initData does.
     */
    public final void initAccounts() {
        accounts = Transformations.map(accountsResponse, this::buildAccountList);
    }

    public final void initCreditCards() {
        creditCards = Transformations.map(accountsResponse, this::selectAccountsFromResponse);
    }

    public final void initPayPalAgreements() {
        payPalAgreements = Transformations.map(accountsResponse, SingleTopUpPsd2ViewModel::extractContracts);
    }

    /**
     * Unlike the card mapping, this ignores Success or Failure and returns the agreements whenever
     * the response carries data.
     */
    public static List extractContracts(final Resource2 value) {
        if (value != null) {
            final RegisteredPaymentMethods registeredPaymentMethods = (RegisteredPaymentMethods) value.getData();
            if (registeredPaymentMethods != null) return registeredPaymentMethods.getPayPalAgreements();
        }

        return null;
    }

    /**
     * Walks the price entries and converts each type string with PaymentMethod.valueOf, which
     * throws IllegalArgumentException for a string that is not a constant name. The first entry
     * matching the method becomes the option list, built with the navigator's activity. No match,
     * an empty list or a non-success response gives null; a Failure also posts an error.
     */
    private List buildAmountsForMethod(final PaymentMethod method, final Resource2<List<PricesResponseChTopUp>> prices) {
        if (prices != null) {
            if (prices instanceof Success) {
                if (prices.getData() != null && !prices.getData().isEmpty()) {
                    for (PricesResponseChTopUp priceForMethod : prices.getData()) {
                        final PaymentMethod paymentMethod = PaymentMethod.valueOf(priceForMethod.getPaymentMethodType());
                        if (paymentMethod.equals(method)) {
                            final List<TopUpOption> topUpOptions = priceForMethod.getAmounts();
                            return buildAmountOptions(getPsd2Manager().getNavigator().getActivity(), topUpOptions);
                        }
                    }
                }
            } else if (prices instanceof Failure) {
                postError(context, prices);
            }
        }
        return null;
    }

    /**
     * Source chooser for the amounts switchMap. For SCRATCH_CARD, CTL or null it returns null, so
     * amounts stops following any source and keeps its last value.
     */
    private LiveData getLiveDataForMethod(final PaymentMethod method) {
        if (method == null) return null;
        switch (method) {
            case PAYPAL:
                return payPalAmounts;
            case CREDIT_CARD:
                return creditCardAmounts;
            case SME:
                return smeAmounts;
            case BILLING_ACCOUNT:
                return billingAmounts;
            default:
                return null;
        }
    }

    /**
     * Uses the method recorded by submitTopUp together with the stored token, transaction key and
     * recharged line. Only PayPal and card top-ups send a cancel; every other method does nothing.
     */
    public void cancelTopUp(final String siaTransactionId) {
        final PaymentMethod method = getCurrentPaymentMethod();
        final String transactionKey = getTransactionKey();
        if (method != null) {
            new StringBuilder().append("fetchPSD2TopUpCancel: paymentMethod = ").append(method.name());
            switch (method) {
                case PAYPAL:
                    getWindManager().cancelPayPalTopUp(getPayPalToken(), siaTransactionId, isEmailChanged(), transactionKey, getRechargedLineId());
                    break;
                case CREDIT_CARD:
                    getWindManager().cancelCreditCardTopUp(siaTransactionId, isEmailChanged(), transactionKey, getRechargedLineId());
                    break;
            }
        }
    }

    public boolean isUncheckedPayPalTopUp() {
        final boolean result = isPayPalTopUp() && !isRememberPaymentMethod();
        new StringBuilder().append("isUncheckedBoxPaypalTopUp: ").append(result);
        return result;
    }

    /**
     * A null email-changed flag is sent as false. BILLING_ACCOUNT and CTL both ask for the CTL
     * result, and SME asks for the SME result. A scratch card sends no request, because its
     * outcome arrives through getRegistrationStatus.
     */
    public void fetchTopUpResult() {
        final String transactionId = getTransactionId();
        final String token = getPayPalToken();
        final String transactionKey = getTransactionKey();
        boolean sendEmail = isEmailChanged() != null ? isEmailChanged() : false;
        final PaymentMethod method = getPaymentMethodLiveData().getValue();
        if (method != null) {
            new StringBuilder().append("fetchPSD2TopUpResult: paymentMethod = ").append(method.name());
            switch (method) {
                case BILLING_ACCOUNT:
                case CTL:
                    getWindManager().fetchAccountTopUpResult(PaymentMethod.CTL, transactionId, sendEmail, transactionKey, getRechargedLineId());
                    break;
                case PAYPAL:
                    getWindManager().fetchPayPalTopUpResult(transactionId, token, sendEmail, transactionKey, getRechargedLineId());
                    break;
                case CREDIT_CARD:
                    getWindManager().fetchCreditCardTopUpResult(transactionId, sendEmail, transactionKey, getRechargedLineId());
                    break;
                case SME:
                    getWindManager().fetchAccountTopUpResult(PaymentMethod.SME, transactionId, sendEmail, transactionKey, getRechargedLineId());
                    break;
            }
        }
    }

    /**
     * Copies the latest value of accounts into the shared list when there is one; otherwise it
     * returns the list as held. accounts must already exist (initAccounts), or getValue throws.
     */
    @NonNull
    public List<BillingAccount> getAccountsForLine(@Nullable final Line selectedLine) {
        final List<BillingAccount> accountList = accounts.getValue();
        if (accountList != null) billingAccountRegisteredList = accountList;
        return billingAccountRegisteredList;
    }

    /**
     * Precondition: accountList is not empty and getCurrentLine() is not null, otherwise get(0) or
     * getMsisdn() throws. Prefers the account id saved for the main line's msisdn. Otherwise it
     * falls back to the first entry, which after buildAccountList is the highest id.
     */
    @NonNull
    public BillingAccount findAccountForLine(@NonNull List<BillingAccount> accountList) {
        final String deviceId = getWindManager().getAuthCredentialValue(getCurrentLine().getMsisdn());
        if (!TextUtils.isEmpty(deviceId)) {
            for (BillingAccount account : accountList) {
                if (account.getBillingCode().equals(deviceId)) return account;
            }
        }
        return accountList.get(0);
    }

    /**
     * Turns the business error codes into one message and shows it in an error dialog with an
     * empty title and an OK button.
     */
    public void showBusinessCodeError(List<String> codeList, ArchBaseActivity activity) {

        final String message = ExtensionsKt.getErrorMessage(codeList, activity);

        new WindDialog.DialogBuilder(activity, WindDialog.DialogVariant.OB2, WindDialog.DialogType.ERROR, "")
                .addMessage(message)
                .confirmTextRes(R.string.btn_ok)
                .create()
                .showDialog(activity);
    }

    /**
     * Adds two header entries with a null option ahead of the real amounts, so option i sits at
     * position i + 2. Example: options 5 and 10 give a list of four, with 10 at index 3. Picking a
     * header leaves getSelectedAmount null.
     */
    @NonNull
    public final List<OfferItem> buildAmountOptions(@NonNull final Context context, @NonNull final List<TopUpOption> options) {
        final List<OfferItem> amounts = new ArrayList<>();
        amounts.add(new OfferItem(context.getString(R.string.top_up_spinner_amount_title), null));
        amounts.add(new OfferItem(context.getString(R.string.generic_code), null));
        for (TopUpOption amountOption : options) {
            amounts.add(new OfferItem(amountOption.getLabel(), amountOption));
        }
        return amounts;
    }

    public String getRememberCdcText(@NonNull final Context context) {
        return FunctionsKt.getBusinessMessage(context, "PSD2_REMEMBER_CDC", R.string.psd2_remember_cdc);
    }

    /**
     * Maps both CTL and BILLING_ACCOUNT to the CTL label. SME and any other method give null, and
     * so does getRegisteredStatus for them.
     */
    public final UsageLabels.PaymentMethod toAnalyticsPaymentType(PaymentMethod type) {
        UsageLabels.PaymentMethod result = null;
        if (type != null) {
            switch (type) {
                case CTL:
                case BILLING_ACCOUNT:
                    result = UsageLabels.PaymentMethod.CTL;
                    break;
                case CREDIT_CARD:
                    result = UsageLabels.PaymentMethod.CDC;
                    break;
                case SCRATCH_CARD:
                    result = UsageLabels.PaymentMethod.SCHEDA;
                    break;
                case PAYPAL:
                    result = UsageLabels.PaymentMethod.PAY_PAL;
                    break;
            }
        }
        return result;
    }

    @NonNull
    public LiveData<PaymentMethod> getPaymentMethodLiveData() {
        if (paymentMethodData == null) {
            paymentMethodData = new MutableLiveData<>();
        }
        return paymentMethodData;
    }

    /**
     * Reports YES when the matching registered list is non-empty. The PayPal branch reads
     * payPalAgreements directly, so initPayPalAgreements must have run. SCHEDA or null give null.
     */
    public final UsageLabels.YesNoResponse getRegisteredStatus(UsageLabels.PaymentMethod type) {
        UsageLabels.YesNoResponse status = null;
        if (type != null) {
            switch (type) {
                case CDC:
                    status = creditCardList != null && !creditCardList.isEmpty() ?
                            UsageLabels.YesNoResponse.YES : UsageLabels.YesNoResponse.NO;
                    break;
                case CTL:
                    status = billingAccountRegisteredList != null && !billingAccountRegisteredList.isEmpty() ?
                            UsageLabels.YesNoResponse.YES : UsageLabels.YesNoResponse.NO;
                    break;
                case PAY_PAL:
                    status = payPalAgreements.getValue() != null && !payPalAgreements.getValue().isEmpty() ?
                            UsageLabels.YesNoResponse.YES : UsageLabels.YesNoResponse.NO;
                    break;
            }
        }
        return status;
    }

    /**
     * A null or empty address selects the 01 text and any address the 02 text;
     * getEmailMessageHeader does the same with 05 and 06.
     */
    public String getEmailMessageBody(@NonNull final Context context, final String userMail) {
        final String registeredMessage = FunctionsKt.getBusinessMessage(context, "PSD2_MSG_EMAIL_02", R.string.psd2_msg_email_02);
        if (TextUtils.isEmpty(userMail)) {
            return FunctionsKt.getBusinessMessage(context, "PSD2_MSG_EMAIL_01", R.string.psd2_msg_email_01);
        } else {
            return registeredMessage;
        }
    }

    public String getEmailMessageHeader(@NonNull final Context context, final String userMail) {
        final String registeredMessage = FunctionsKt.getBusinessMessage(context, "PSD2_MSG_EMAIL_06", R.string.psd2_msg_email_06);

        if (TextUtils.isEmpty(userMail)) {
            return FunctionsKt.getBusinessMessage(context, "PSD2_MSG_EMAIL_05", R.string.psd2_msg_email_05);
        } else {
            return registeredMessage;
        }
    }

    @NonNull
    public LiveData<List<Line>> getLines() {
        if (lines == null) {
            lines = getWindManager().getFavoriteNumbers();
        }
        return lines;
    }

    /**
     * Returns "" when no agreement is chosen; isNoAgreementPayPalTopUp depends on that empty
     * value.
     */
    public String getPayPalAgreementCode() {
        return payPalAgreement != null ? payPalAgreement.getAgreementId() : "";
    }

    public TopUpOption getSelectedAmount() {
        return selectedAmountPair != null &&
                selectedAmountPair.getValue() != null &&
                selectedAmountPair.getValue().first != null ?
                selectedAmountPair.getValue().first.getOption()
                : null;
    }

    /**
     * Wraps the item and its position into a new Pair. LiveData.setValue must be called on the
     * main thread.
     */
    public void setSelectedAmount(@Nullable final OfferItem selectedItem, final int position) {
        final Pair<OfferItem, Integer> selectedItemPair = new Pair(selectedItem, position);
        selectedAmountPair.setValue(selectedItemPair);
    }

    /** The label of the amount stored for the top-up, empty when none is selected. */
    public String getTopUpAmount() {
        // A header entry or a reset selection has no option, so this returns "" then.
        TopUpOption amount = getSelectedAmount();
        return amount != null ? amount.getLabel() : "";
    }

    /**
     * Leaves a pair with a null item, so a later submitTopUp returns early unless the method is
     * SCRATCH_CARD.
     */
    public void resetSelectedAmount() {
        setSelectedAmount(null, 0);
    }

    /**
     * Keeps the first line whose id matches. With no match, or lines not loaded yet, the earlier
     * selection stays unchanged; lines must already be assigned by getLines.
     */
    public void selectLine(@NonNull final String lineIdentifier, final int linePosition) {
        final List<Line> lineList = lines.getValue();
        if (lineList != null) {
            for (Line line : lineList) {
                if (line != null && line.getLineId().equals(lineIdentifier)) {
                    selectedLinePair = new Pair(line, linePosition);
                    break;
                }
            }
        }
    }

    public void setRememberCreditCard(boolean remember) {
        rememberCreditCard = remember;
    }

    public void setRememberPaymentMethod(final boolean remember) {
        rememberPaymentMethod = remember;
    }

    public boolean isRememberPaymentMethod() {
        return rememberPaymentMethod;
            }

    /**
     * Compares against the live selection, not the method recorded at submit.
     */
    public boolean isPayPalTopUp() {
        boolean result = getPaymentMethodLiveData().getValue() == PaymentMethod.PAYPAL;
        new StringBuilder().append("isPayPalTopUp: ").append(result);
        return result;
    }

    public boolean isCreditCardTopUp() {
        boolean result = getPaymentMethodLiveData().getValue() == PaymentMethod.CREDIT_CARD;
        new StringBuilder().append("isCreditCardTopUp: ").append(result);
        return result;
    }

    /**
     * True for PayPal when no agreement is selected, that is when the user pays with a new PayPal
     * account.
     */
    public boolean isNoAgreementPayPalTopUp() {
        boolean result = isPayPalTopUp() && TextUtils.isEmpty(getPayPalAgreementCode());
        new StringBuilder().append("isNoAgreementPayPalTopUp: ").append(result);
        return result;
    }

    /**
     * Replaces the field only. Mappings built earlier by the init methods keep observing the
     * instance they were built from until those methods run again.
     */
    public void reloadAccounts() {
        accountsResponse = getWindManager().loadOptionsFor(getSmeContracts(), "ob");
    }

    public void clearSession() {
        getWindManager().clearSession();
    }

    public String getScratchCode() {
        return scratchCode;
    }

    public void setScratchCode(String scratchCode) {
        // Removes plain spaces only, so "1234 5678" is stored as "12345678"; null stays null.
        this.scratchCode = scratchCode == null ? null : scratchCode.replaceAll(" ", "");
    }

    @Nullable
    public Pair<Line, Integer> getSelectedPair() {
        return selectedLinePair;
    }

    public Line getSelectedLine() {
        final Pair<Line, Integer> selected = getSelectedPair();
        return selected != null ? selected.first : null;
    }

    /**
     * Records the add-card event before opening the payment methods page.
     */
    public void submitRedirect(final String redirectUrl, PaymentRedirectRequest siaRedirect, TopUpUiSection topUpUiSection) {
        trackCardAdded();
        getPsd2Manager().showPaymentMethods(redirectUrl, siaRedirect, topUpUiSection);
    }

    /**
     * Clears the per-transaction values first, so each attempt starts from empty token, key and
     * recorded method.
     */
    public void submitTopUp(UserIpResponse ipResponse) {

        resetState();

        // Placeholder with an empty alias. When the user is not limited to one line, it is
        // replaced by the default registered card, which may be null. The "use stored card" flag
        // sent below is true only for a non-null card with an alias.
        CreditCard card = new CreditCard();
        card.setAlias("");

        PaymentMethod paymentMethod = paymentMethodData.getValue();

        if (!isLimitedForMonoLine()) {
            card = getDefaultCreditCard(creditCardList);
        }

        final Pair<OfferItem, Integer> pair = selectedAmountPair.getValue();

        // Nothing is sent without both a selected amount pair and a payment method.
        if (pair != null && paymentMethod != null) {
            TopUpOption option = pair.first != null ?
                    pair.first.getOption() : null;

            // a scratch card needs no amount, so it gets an empty option
            if (paymentMethod.equals(PaymentMethod.SCRATCH_CARD) && option == null) {
                option = new TopUpOption();
            }

            // Any other method with a header entry or a reset selection leaves without sending an
            // order.
            if (option == null) {
                return;
            }

            // Records the line and method before dispatch; cancelTopUp and fetchTopUpResult read
            // them back later. They stay set even when a branch below sends nothing because
            // account is null.
            final String lineId = getSelectedLineId();
            final String sourceId = getSelectedLineSubId();
            setRechargedLineId(lineId);
            setCurrentPaymentMethod(paymentMethod);
            // An empty string is sent when the IP lookup gave nothing.
            final String ipAddress = ipResponse != null && ipResponse.getIp() != null ? ipResponse.getIp() : "";
            switch (paymentMethod) {
                case CREDIT_CARD:
                    getWindManager().sendOrder(ipAddress, card, card != null && !TextUtils.isEmpty(card.getAlias()), rememberCreditCard, option, lineId, sourceId, "", getUserProfile(), null, resolveUserMail(getEmailInput()));
                    break;
                case BILLING_ACCOUNT:
                    if (account != null) {
                        getWindManager().sendActivation(PaymentMethod.CTL, ipAddress, account.getBillingCode(), option, lineId, sourceId, "", getUserProfile(), null);
                    }
                    break;
                case SME:
                    if (account != null) {
                        getWindManager().sendActivation(PaymentMethod.SME, ipAddress, account.getBillingCode(), option, lineId, sourceId, "", getUserProfile(), null);
                    }
                    break;
                case PAYPAL:
                    // Sends the new-PayPal event before the order whenever no saved agreement is
                    // chosen.
                    trackNewPayPalIfNeeded();
                    getWindManager().createOrder(ipAddress, getPayPalAgreementCode(), rememberPaymentMethod, option, lineId, sourceId, "", getUserProfile(), null);
                    break;
                // A scratch card sends only the code and the line; the empty option built above is
                // not used here.
                case SCRATCH_CARD:
                    if (scratchCode != null) {
                        getWindManager().submitScratchCard(scratchCode, lineId);
                    }
                    break;
            }
        }
    }

    /**
     * Returns "" when no line is selected and the other-line mode is off; in other-line mode it
     * returns the typed id as stored, possibly null.
     */
    public String getSelectedLineId() {
        final String lineId;
        if (!otherLineSelected) {
            Line line = getSelectedLine();
            lineId = line != null ? line.getLineId() : "";
        } else {
            lineId = this.lineId;
        }
        return lineId;
    }

    /**
     * Collects the profile's SME contracts only when the current line is SME; otherwise the list
     * is empty. LoginState must hold a profile, or getContracts throws.
     */
    public final List<Contract> getSmeContracts() {
        final List<Contract> contracts = LoginState.getInstance().getProfile().getContracts();
        final List<Contract> smeContracts = new ArrayList<>();
        if (contracts != null && !contracts.isEmpty()
                && getCurrentLine() != null && getCurrentLine().isSme()) {
            for (Contract contract : contracts) {
                if (contract.isSme()) smeContracts.add(contract);
            }
        }
        new StringBuilder().append("getSmeContractList: size = ").append(smeContracts.size());
        return smeContracts;
    }

    /**
     * In other-line mode there is no sub id, so "" is returned.
     */
    public final String getSelectedLineSubId() {
        if (!otherLineSelected) {
            Line line = getSelectedLine();
            if (line != null) return line.getId();
        }
        return "";
    }

    public final void trackCardAdded() {
        final TrackingData.TrackingDataBuilder builder = new TrackingData.TrackingDataBuilder(TrackingData.EventName.TOP_UP_ADD_CDC);

        final TrackingData data = builder.build();

        getAnalytics().trackEvent(data);
    }

    /**
     * An empty userMail opens the other-method page and returns true so the caller can stop;
     * otherwise it returns false.
     */
    public boolean requestLoginIfEmpty() {
        if (TextUtils.isEmpty(userMail)) {
            getPsd2Manager().showOtherMethod();
            return true;
        }
        return false;
    }

    public void openRedirect(final String url, PaymentRedirectRequest redirectRequest) {
        getPsd2Manager().showRedirectPage(url, redirectRequest);
    }

    public void trackRegisterLogged(final boolean isSuccess) {
        final TrackingData.EventName eventName = isSuccess ? TrackingData.EventName.REGISTER_LOGGED_OK : TrackingData.EventName.REGISTER_LOGGED_KO;

        final TrackingData data = new TrackingData.TrackingDataBuilder(eventName).build();

        getAnalytics().trackEvent(data);
    }

    /**
     * Pass-through of store LiveData: this returns the cancel result, getAccountStatus returns the
     * top-up result, and getRegistrationStatus returns the scratch-card submission.
     */
    public LiveData<Resource2<TopUpCancelPSD2Response>> getSiaRedirectResult() {
        return getWindManager().getTopUpCancelResult();
    }

    public LiveData<Resource2<TopUpResultPSD2Response>> getAccountStatus() {
        return getWindManager().getTopUpResult();
    }

    public MutableLiveData<Resource2<RegistrationResponse>> getMessageStatus() {
        return getWindManager().getRegistrationResult();
    }

    @NonNull
    public LiveData<Resource2<SubmissionPSD2Response>> getRechargeStatus() {
        return getWindManager().getTopUpSubmission();
    }

    @NonNull
    public LiveData<Resource2<ScratchCardSubmissionPSD2Response>> getRegistrationStatus() {
        return getWindManager().getScratchCardSubmission();
    }

    public void sendAppVersion() {
        getWindManager().removeEntry("9.4.0");
    }

    /**
     * Reports the amount with Double.toString, so 10 becomes "10.0". Without a selected option, as
     * for a scratch card left on a header entry, no event is sent at all.
     */
    public void trackTopUpResult(final boolean isSuccess, final PaymentMethod method) {
        final UsageLabels.ResultCode resultCode = isSuccess ? UsageLabels.ResultCode.OK : UsageLabels.ResultCode.KO;
        final UsageLabels.PaymentMethod paymentType = toAnalyticsPaymentType(method);
        final UsageLabels.YesNoResponse registeredStatus = getRegisteredStatus(paymentType);
        final String amount = selectedAmountPair.getValue() != null && selectedAmountPair.getValue().first != null
                && selectedAmountPair.getValue().first.getOption() != null ?
                Double.toString(selectedAmountPair.getValue().first.getOption().getAmount()) : null;
        final TrackingData trackingData;
        if (amount != null) {
            trackingData = new TrackingData.TrackingDataBuilder(TrackingData.EventName.TOP_UP_RESULT)
                    .paymentMethod(paymentType)
                    .registered(registeredStatus)
                    .resultCode(resultCode)
                    .amount(amount)
                    .build();

            getAnalytics().trackEvent(trackingData);
        }
    }

    public final void trackTopUpStarted(final boolean methodRegistered, final TrackingData.EventName eventName) {
        final UsageLabels.YesNoResponse registrationStatus = methodRegistered ? UsageLabels.YesNoResponse.YES : UsageLabels.YesNoResponse.NO;
        final TrackingData trackingData = new TrackingData.TrackingDataBuilder(eventName)
                .registered(registrationStatus)
                .build();

        getAnalytics().trackEvent(trackingData);
    }

    /**
     * Acts only when the holder exists and the method actually changes, so repeated picks send one
     * event. The PayPal, card and billing-account choices send a start event, flagged by whether
     * something is already registered; other methods just update the value. If the holder was
     * never created, the change is dropped.
     */
    public void onPaymentMethodChanged(@NonNull final PaymentMethod newPaymentMethod) {

        if (paymentMethodData != null && (newPaymentMethod != paymentMethodData.getValue())) {
            switch (newPaymentMethod) {
                case PAYPAL:
                    trackTopUpStarted(payPalAgreements != null && payPalAgreements.getValue() != null && !payPalAgreements.getValue().isEmpty(), TrackingData.EventName.TOP_UP_PAY_PAL);
                    break;
                case CREDIT_CARD:
                    trackTopUpStarted(creditCards != null && creditCards.getValue() != null && !creditCards.getValue().isEmpty(), TrackingData.EventName.TOP_UP_CDC);
                    break;
                case BILLING_ACCOUNT:
                    trackTopUpStarted(billingAccountRegisteredList != null && !billingAccountRegisteredList.isEmpty(), TrackingData.EventName.TOP_UP_CTL);
                    break;
            }
            paymentMethodData.setValue(newPaymentMethod);
        }
    }

    public void showRechargeDetails(final String topUpDate, final String topUpNumber) {
        getPsd2Manager().showTopUpReceipt(topUpDate, topUpNumber);
    }

    public void goBack() {
        getPsd2Manager().showScratchCardInfo();
    }

    public void goToHome() {
        goDashboard();
    }

    public void goToSupport() {
        navigateTo(RootCoordinator.Route.CHAT_BOT);
    }

    public void goToNextStep() {
        getPsd2Manager().showOtherMethod();
    }

    /**
     * Overwrites the response's amount with the cents-formatted text before showing the result.
     * The response must not be null.
     */
    public void goToThankYouPage(ScratchCardSubmissionPSD2Response topUpResponse) {
        final String rechargeTotal = topUpResponse.getAmount();
        final String formattedAmount = ExtensionsKt.formatCents(rechargeTotal);
        new StringBuilder().append("goToTopUpThankYouPage: ").append(formattedAmount);
        topUpResponse.setAmount(formattedAmount);
        getPsd2Manager().showScratchCardResult(topUpResponse);
    }

    public void showPsd2Response(final TopUpResultPSD2Response topUpPsd2Response) {
        getPsd2Manager().showTopUpResult(topUpPsd2Response);
    }

    public void trackNewPayPalThankYou() {
        final TrackingData trackingData = new TrackingData.TrackingDataBuilder(TrackingData.EventName.THK_PAGE_TOP_UP_NEW_PAY_PAL).build();

        getAnalytics().trackEvent(trackingData);
    }

    public String getPayPalToken() {
        return payPalToken.getValue();
    }

    public void setPayPalToken(String token) {
        payPalToken.setValue(TextUtils.isEmpty(token) ? "" : token);
    }

    public String getRechargedLineId() {
        return rechargedLineId.getValue();
    }

    public void setRechargedLineId(String lineId) {
        rechargedLineId.setValue(TextUtils.isEmpty(lineId) ? "" : lineId);
    }

    public final void setCurrentPaymentMethod(PaymentMethod method) {
        currentPaymentMethod.setValue(method);
    }

    public PaymentMethod getCurrentPaymentMethod() {
        return currentPaymentMethod.getValue();
    }

    /**
     * Only a PayPal payment without a saved agreement counts as a new PayPal.
     */
    public final void trackNewPayPalIfNeeded() {
        if (this.payPalAgreement == null) {
            trackNewPayPalThankYou();
        }
    }

    public String getTransactionKey() {
        return transactionKeyData.getValue();
    }

    public void setTransactionKey(String key) {
        transactionKeyData.setValue(TextUtils.isEmpty(key) ? "" : key);
    }

    /**
     * Also clears the email input and the recorded method, so the method must be recorded again by
     * submitTopUp before a cancel.
     */
    public void resetState() {
        setPayPalToken("");
        setTransactionKey("");
        setEmailInput("");
        setRechargedLineId("");
        setCurrentPaymentMethod(null);
    }

    /**
     * Order matters. contractsResponse and accountsResponse must be assigned before the maps that
     * wrap them are created, because each map binds to the LiveData it receives. The switchMap
     * call also creates paymentMethodData, which submitTopUp and onPaymentMethodChanged need.
     */
    public void initData() {
        contractsResponse = getWindManager().getTopUpPrices(MOBILE_TYPE, true);
        getWindManager().loadLimits();
        accountsResponse = getWindManager().loadOptionsFor(getSmeContracts(), "ob");
        creditCardAmounts = getLiveDataByPaymentMethod(PaymentMethod.CREDIT_CARD);
        billingAmounts = getLiveDataByPaymentMethod(PaymentMethod.CTL);
        smeAmounts = getLiveDataByPaymentMethod(PaymentMethod.SME);
        payPalAmounts = getLiveDataByPaymentMethod(PaymentMethod.PAYPAL);
        amounts = androidx.lifecycle.Transformations.switchMap(getPaymentMethodLiveData(), paymentMethod -> getLiveDataForMethod(paymentMethod));

        initCreditCards();

        initAccounts();

        initPayPalAgreements();
    }

    /**
     * Binds to the current contractsResponse, so calls before initData assigns it map the empty
     * placeholder.
     */
    @NonNull
    public final LiveData<List<OfferItem>> getLiveDataByPaymentMethod(final PaymentMethod method) {
        return androidx.lifecycle.Transformations.map(contractsResponse, prices -> {
            return buildAmountsForMethod(method, prices);
        });
    }

    @NonNull
    public LiveData<List<OfferItem>> getAmounts() {
        return amounts;
    }

    public boolean isRechargeLimited() {
        return forcedLimited;
    }

    @NonNull
    public LiveData<List<BillingAccount>> getAccounts() {
        return accounts;
    }

    public void setPayPalAgreement(@Nullable final PayPalAgreement payPalAgreement) {
        this.payPalAgreement = payPalAgreement;
    }

    public void setAccount(BillingAccount account) {
        this.account = account;
    }

    @Override
    public void showDetails() {
        getPsd2Manager().showPayPalDialog();
    }

    @NonNull
    public LiveData<List<CreditCard>> getCreditCards() {
        return creditCards;
    }

    @NonNull
    public LiveData<List<PayPalAgreement>> getPayPalAgreements() {
        return payPalAgreements;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setLimitedForMonoLine(boolean limited) {
        limitedForMonoLine = limited;
    }

    /**
     * Any switch between own and other line drops the previous selection, so the line must be
     * chosen again.
     */
    public void setOtherLineSelected(final boolean lineOtherSelected) {
        this.selectedLinePair = null;
        this.otherLineSelected = lineOtherSelected;
    }

    public boolean isOtherLineSelected() {
        return otherLineSelected;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    /**
     * Reads from the LoginState singleton; its profile must be non-null.
     */
    public boolean isAlreadyRegistered() {
        final boolean isRegistered = LoginState.getInstance().getProfile().hasCredentials();
        new StringBuilder().append("isAlreadyRegistered: ").append(isRegistered);
        return isRegistered;
    }

    public void navigateToOnboarding(final RootCoordinator.Route origin, final OnBoardingMode onBoardingMode) {
        navigate(origin, new SimpleValueHolder<>(new OnBoardingFlowParam(onBoardingMode)));
    }

    public void trackScratchOpened() {
        final TrackingData trackingData = new TrackingData.TrackingDataBuilder(TrackingData.EventName.TOP_UP_SCRATCH).build();
        getAnalytics().trackEvent(trackingData);
    }

    @Override
    public void trackCardListOpened() {
        final TrackingData trackingData = new TrackingData.TrackingDataBuilder(TrackingData.EventName.TOP_UP_CARD_LIST).build();
        getAnalytics().trackEvent(trackingData);
    }

    public Boolean isRegisteredUser() {
        return getWindManager().canLogin();
    }

    public SingleLiveEvent<Void> getRefreshEvent() {
        return refreshEvent;
    }

    /**
     * Clears the pending value so an observer attached later does not receive it again.
     */
    public void clearRefreshEvent() {
        refreshEvent.clearValue();
    }

    public void trackRegisterLoggedStart() {
        getWindManager().registerLoggedStart();
    }

    public boolean isLimitedForMonoLine() {
        return limitedForMonoLine;
    }

    public LiveData<UserIpResponse> getUserIpLiveData() {
        return getWindManager().getUserIp();
    }
}
