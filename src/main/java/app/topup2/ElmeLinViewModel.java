/*
 * Keeps the auto top-up flow's state between the store, the screens and the PSD2 screen manager.
 * init fetches the auto top-up check into optionsResult, which gives the renewal offers, the
 * enabled flag, the active activation and the labelled renewal intervals. loadScreenData fetches
 * the registered payment methods, which give the card, billing account and PayPal lists. The
 * setters and payment method calls fill activationInfoCandidate, which saveSelectedPaymentMethod
 * or submitElmeLin send and the thank-you getters read back. Each store request answers once in a
 * MediatorLiveData holder, and UI steps go to psd2Manager and are dropped when it is null.
 */
package app.topup2;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import analytics2.AnalyticsHandler;
import app.config2.SimpleValueHolder;
import app.dashboard.state.DashboardStore;
import app.dialog.WindDialog;
import app.log.AppLog;
import app.model2.Contract;
import app.model2.Line;
import app.model2.PaymentMethod;
import app.model5.LovParameters;
import app.model7.Option;
import app.onboarding.OnBoardingMode;
import app.product.ElmeLinMode;
import app.product.FavoritePaymentMethodItem;
import app.product.TypedPaymentMethod;
import app.repository.SingleLiveEvent;
import app.textkeys.LocaleHelper;
import app.topup4.ActivationInfo;
import app.topup4.AutoRechargeOptions;
import app.topup4.BillingAccount;
import app.topup4.CheckOrderPendingResponse;
import app.topup4.CheckResponse;
import app.topup4.CreditCard;
import app.topup4.CustomerName;
import app.topup4.ElmeLinOrder;
import app.topup4.GetPayPalTokenResult;
import app.topup4.OfferItem;
import app.topup4.PSD2ResultResponse;
import app.topup4.PayPalAgreement;
import app.topup4.PaymentRedirectRequest;
import app.topup4.PricesResponseChTopUp;
import app.topup4.RegisteredPaymentMethods;
import app.topup4.RenewalOptions;
import app.topup4.RenewalType;
import app.topup4.SubmissionPSD2Response;
import app.topup4.TopUpOffer;
import app.topup4.TopUpOption;
import firebase.Failure;
import firebase.Resource2;
import firebase.Success;
import it.dalvara.windmanager.model.offers.ChangeOrderParameters;
import it.wind.valvoNix.R;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.dalvara.arch.ArchBaseActivity;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;

/**
 * Auto top-up (ElmeLin) view model of the G3 screens: the auto top-up settings, its payment method,
 * the threshold form of tied lines and the thank-you pages. The activation being built is kept in
 * an ActivationInfo candidate and sent through the store.
 */
public class ElmeLinViewModel extends BaseTopUpViewModel {

    /**
     * Tag of the warnings logged by fillActivationInfoCandidate and trackResult.
     */
    private static final String TAG = "ElmeLinViewModel";

    /**
     * Top-up price channels. loadPaymentMethods picks the SME one only when the current line is
     * SME, so a missing line falls back to AUTO.
     */
    private static final String CHANNEL_AUTO = "AUTO";
    private static final String CHANNEL_AUTO_SME = "AUTO_SME";

    /** Built up by the setters below and sent as-is on submit. */
    private final ActivationInfo activationInfoCandidate = new ActivationInfo();
    /**
     * Whether the payment method is kept after submission. It stays true until submitElmeLin
     * stores the remember-card choice, and it is passed to both saveRecharge and submitRecharge.
     */
    private boolean savePaymentMethodCandidate = true;

    /**
     * Set by init and needed for the renewal labels: renewalOptions maps to null until it is set.
     */
    private ArchBaseActivity activity;

    // ORDER VARIABLES
    private String orderCode;
    /**
     * When orderCode is set, these fill the order made by createOrder; a null campaign code or
     * name is sent as an empty string.
     */
    private String orderCampaignCode;
    private String orderName;

    /**
     * Answer of the auto top-up check started by init. The renewal offers, enabled flag, active
     * activation and renewal labels are all mapped from it.
     */
    private final MediatorLiveData<Resource2<CheckResponse>> optionsResult = new MediatorLiveData<>();
    private final MutableLiveData<Resource2<RegisteredPaymentMethods>> registeredPaymentMethods = new MutableLiveData<>();
    /**
     * Feeds the card, billing account and PayPal mappings. The constructor makes it follow
     * registeredPaymentMethods, and loadScreenData replaces that link with the request itself.
     */
    private final MediatorLiveData<Resource2<RegisteredPaymentMethods>> registeredPaymentMethodsSource = new MediatorLiveData<>();
    private final MediatorLiveData<Resource2<SubmissionPSD2Response>> paymentResult = new MediatorLiveData<>();
    private final MediatorLiveData<Resource2<Void>> configResult = new MediatorLiveData<>();
    private final MediatorLiveData<Resource2<PSD2ResultResponse>> contractResult = new MediatorLiveData<>();
    private final MediatorLiveData<Resource2<CheckOrderPendingResponse>> subscriptionResult = new MediatorLiveData<>();
    private final MediatorLiveData<Resource2<LovParameters>> paymentMethodsList = new MediatorLiveData<>();
    private final MutableLiveData<Resource2> statusLiveData = new MutableLiveData<>();
    private final MutableLiveData<PaymentMethod> currentPaymentMethodType = new MutableLiveData<>();
    private final MutableLiveData<PaymentMethod> selectedPaymentMethodType = new MutableLiveData<>();
    /**
     * Carries both the transaction id given to setTransactionId and the PayPal token fetched by
     * openAddPayPal, so its observers receive either one.
     */
    private final MediatorLiveData<String> transactionIdLiveData = new MediatorLiveData<>();
    private final MutableLiveData<String> token = new MutableLiveData<>();
    /**
     * Fired when the auto top-up check fails, but only while renewalOffers is observed.
     */
    private final SingleLiveEvent<Void> refreshEvent = new SingleLiveEvent<>();
    /**
     * Not final: observeResult replaces it on each call, so only the instance returned by that
     * call gets the deactivation answer.
     */
    private MediatorLiveData<Resource2> disableResult = new MediatorLiveData<>();

    /**
     * These are built with Transformations.map, so each is computed only while it has an observer;
     * getValue on one with no observer stays null.
     */
    private final LiveData<List<TopUpOffer>> renewalOffers;
    private final LiveData<Boolean> elmeLinEnabled;
    private final LiveData<ActivationInfo> elmeLinInfo;
    private final LiveData<List<CreditCard>> creditCards;
    private final LiveData<List<BillingAccount>> billingAccounts;
    private final LiveData<List<PayPalAgreement>> payPalAccounts;
    private final LiveData<List<CustomerName>> renewalOptions;

    public ElmeLinViewModel(@NonNull DashboardStore windManager, @NonNull AndroidManager androidManager,
                            @NonNull AnalyticsHandler analyticsManager, @NonNull RootCoordinator rootCoordinator) {
        super(windManager, androidManager, analyticsManager, rootCoordinator);

        // The first option naming OFFER_RENEWAL carries the renewed offers.
        renewalOffers = Transformations.map(optionsResult, response -> {
            // Only a Success with data is searched. If none of its options is named OFFER_RENEWAL
            // the result is null, and a loading state also gives null.
            if (response instanceof Success && response.getData() != null) {
                for (AutoRechargeOptions option : response.getData().getAutoRechargeOptions())
                    if (RenewalType.OFFER_RENEWAL.name().equals(option.getRenewalFrequencyValue()))
                        return option.getOffers();
            } else if (response instanceof Failure) {
                // A failed check asks the screen to refresh instead of showing offers.
                refreshEvent.setValue(null);
            }
            return null;
        });
        // Null rather than false while there is no data, so the screen can tell an unknown state
        // from a disabled one.
        elmeLinEnabled = Transformations.map(optionsResult, response ->
                response != null && response.getData() != null ? response.getData().isActive() : null);
        // The activation of the active option, if any.
        elmeLinInfo = Transformations.map(optionsResult, response -> {
            if (response != null && response.getData() != null) {
                // The first active option wins; with none active the activation is null.
                for (AutoRechargeOptions option : response.getData().getAutoRechargeOptions())
                    if (option.isActive())
                        return option.getActivationInfo();
            }
            return null;
        });

        creditCards = Transformations.map(registeredPaymentMethodsSource, response -> {
            if (response != null && response.getData() != null) {
                // A null card list becomes an empty one once data has arrived, so null here means
                // no answer yet. The list is also kept in creditCardList.
                creditCardList = response.getData().getCreditCards() != null ? response.getData().getCreditCards() : new ArrayList<>();
                return creditCardList;
            }
            return null;
        });
        billingAccounts = Transformations.map(registeredPaymentMethodsSource, response -> {
            if (response != null && response.getData() != null) {
                // Only the SME billing accounts are listed. With none, the result is an empty
                // list, which is also stored in billingAccountRegisteredList.
                List<BillingAccount> list = new ArrayList<>();
                if (response.getData().getBillingAccountsSme() != null)
                    list.addAll(response.getData().getBillingAccountsSme());
                billingAccountRegisteredList = list;
                return list;
            }
            return null;
        });
        // The renewal intervals, labelled for the screen; an empty option list gives null.
        renewalOptions = Transformations.map(optionsResult, response -> {
            // Before init sets the activity, or when there are no auto recharge options, no labels
            // are built even if renewal intervals exist.
            if (response == null || response.getData() == null || activity == null
                    || response.getData().getAutoRechargeOptions().isEmpty())
                return null;
            List<RenewalOptions> intervals = response.getData().getRenewalOptions();
            // Sorts the response's own list in place using the RenewalOptions ordering, so the
            // screen shows the intervals in that order.
            Collections.sort(intervals);
            List<CustomerName> options = new ArrayList<>();
            for (RenewalOptions interval : intervals) {
                if (interval.getFrequencyType() == RenewalType.TIME) {
                    // The value is truncated to int for the label: a frequency value of 7.9 prints
                    // as 7.
                    String text = String.format(LocaleHelper.getLocale(activity),
                            activity.getString(R.string.auto_top_up_renewal_time), (int) interval.getFrequencyValue());
                    // TIME entries repeat the label as the second text, while CREDIT_THRESHOLD
                    // entries pass null there; intervals of any other type are left out.
                    options.add(new CustomerName(text, text, interval));
                }
                if (interval.getFrequencyType() == RenewalType.CREDIT_THRESHOLD) {
                    String text = String.format(LocaleHelper.getLocale(activity),
                            activity.getString(R.string.auto_top_up_renewal_amount_limit), (int) interval.getFrequencyValue());
                    options.add(new CustomerName(text, null, interval));
                }
            }
            return options;
        });
        payPalAccounts = Transformations.map(registeredPaymentMethodsSource, response ->
                response != null && response.getData() != null ? response.getData().getPayPalAgreements() : null);
        // Until loadScreenData runs, every value put in registeredPaymentMethods is passed on to
        // the mappings.
        registeredPaymentMethodsSource.addSource(registeredPaymentMethods, registeredPaymentMethodsSource::setValue);
    }

    /** Answers holder with the next answer of source (a fresh request), dropping the earlier request. */
    private <T> void answerFrom(@NonNull MediatorLiveData<T> holder, @NonNull LiveData<T> source) {
        // The source is removed on its first value, so later emissions of the same request never
        // reach holder.
        holder.addSource(source, value -> {
            holder.removeSource(source);
            holder.setValue(value);
        });
    }

    // region screen setup

    /**
     * Reads the auto top-up state of the current line; the options (renewals, offers, the active
     * activation) come with it.
     */
    public void init(ArchBaseActivity activity) {
        this.activity = activity;
        // Each call starts a new check; its answer reaches optionsResult only while that holder is
        // observed.
        answerFrom(optionsResult, getWindManager().checkElmeLin());
    }

    /** The registered payment methods of the customer (SME contracts included). */
    public void loadScreenData() {
        // Only the SME contracts of the default config are sent; with no config or no contracts
        // the list stays empty.
        List<Contract> smeContracts = new ArrayList<>();
        List<Contract> contracts = getDefaultConfig() != null ? getDefaultConfig().getContracts() : null;
        if (contracts != null)
            for (Contract contract : contracts)
                if (contract.isSme())
                    smeContracts.add(contract);
        LiveData<Resource2<RegisteredPaymentMethods>> source = getWindManager().loadOptionsFor(smeContracts, "ob");
        // Removing the constructor link first stops the value set on registeredPaymentMethods
        // below from being passed to the mappings a second time.
        registeredPaymentMethodsSource.removeSource(registeredPaymentMethods);
        // Unlike answerFrom, this source stays attached, so each later value of the request also
        // updates both holders.
        registeredPaymentMethodsSource.addSource(source, value -> {
            registeredPaymentMethods.setValue(value);
            registeredPaymentMethodsSource.setValue(value);
        });
    }

    /** The auto top-up amounts of the line (SME lines get their own channel). */
    public LiveData<Resource2<List<PricesResponseChTopUp>>> loadPaymentMethods() {
        Line line = getCurrentLine();
        return getWindManager().getTopUpPrices(line != null && line.isSme() ? CHANNEL_AUTO_SME : CHANNEL_AUTO, true);
    }

    // endregion

    // region state

    public LiveData<Resource2<CheckResponse>> getOptionsResult() {
        return optionsResult;
    }

    public LiveData<List<TopUpOffer>> getRenewalOffers() {
        return renewalOffers;
    }

    public LiveData<List<CustomerName>> getRenewalOptions() {
        return renewalOptions;
    }

    public LiveData<Boolean> getElmeLinEnabled() {
        return elmeLinEnabled;
    }

    public LiveData<ActivationInfo> getElmeLinInfo() {
        return elmeLinInfo;
    }

    public LiveData<Void> getRefreshEvent() {
        return refreshEvent;
    }

    public LiveData<Resource2> getStatusLiveData() {
        return statusLiveData;
    }

    public LiveData<Line> getLineLiveData() {
        return getCurrentLineLiveData();
    }

    public LiveData<Resource2<RegisteredPaymentMethods>> getRegisteredPaymentMethods() {
        return registeredPaymentMethods;
    }

    public LiveData<List<CreditCard>> getCreditCards() {
        return creditCards;
    }

    public LiveData<List<BillingAccount>> getBillingAccounts() {
        return billingAccounts;
    }

    public LiveData<List<PayPalAgreement>> getPayPalAccounts() {
        return payPalAccounts;
    }

    public LiveData<Resource2<SubmissionPSD2Response>> getPaymentResult() {
        return paymentResult;
    }

    public LiveData<Resource2<Void>> getConfigResult() {
        return configResult;
    }

    public LiveData<Resource2<PSD2ResultResponse>> getContractResult() {
        return contractResult;
    }

    /**
     * Each call starts a new pending-order check, so calling this getter twice sends two requests.
     */
    public LiveData<Resource2<CheckOrderPendingResponse>> getSubscriptionResult() {
        answerFrom(subscriptionResult, getWindManager().checkElmeLinOrderPending());
        return subscriptionResult;
    }

    public LiveData<Resource2<LovParameters>> getPaymentMethodsList() {
        return paymentMethodsList;
    }

    public LiveData<PaymentMethod> getCurrentPaymentMethodType() {
        return currentPaymentMethodType;
    }

    public void setCurrentPaymentMethodType(PaymentMethod paymentMethod) {
        currentPaymentMethodType.setValue(paymentMethod);
    }

    public LiveData<PaymentMethod> getSelectedPaymentMethodType() {
        return selectedPaymentMethodType;
    }

    /**
     * Sets both holders, so a choice made here also becomes the current method that
     * openThankYouPage reads.
     */
    public void setPaymentMethodType(PaymentMethod paymentMethod) {
        selectedPaymentMethodType.setValue(paymentMethod);
        currentPaymentMethodType.setValue(paymentMethod);
    }

    public LiveData<String> getTransactionIdLiveData() {
        return transactionIdLiveData;
    }

    public LiveData<String> getToken() {
        return token;
    }

    public void setToken(@Nullable String payPalToken) {
        token.setValue(payPalToken);
    }

    /**
     * Keeps the parent's transaction id and also publishes it to transactionIdLiveData for
     * observers.
     */
    @Override
    public void setTransactionId(String transactionId) {
        super.setTransactionId(transactionId);
        transactionIdLiveData.setValue(transactionId);
    }

    public DashboardStore getReferenceDate() {
        return getWindManager();
    }

    // endregion

    // region line

    public boolean isElmeLinAvailable() {
        // True when the login is for one line of a multi-SIM account: the auto top-up is then
        // limited to that line (login required for the rest).
        return getWindManager().hasConnection();
    }

    /**
     * Null when there is no current line; otherwise the result of hasTiedService.
     */
    public Boolean isTiedLine() {
        Line line = getCurrentLine();
        return line != null ? hasTiedService() : null;
    }

    public boolean isLineActive() {
        Line line = getCurrentLine();
        return line != null && line.isCeased();
    }

    public Boolean isLineSupported() {
        Line line = getCurrentLine();
        return line != null && line.isSuspended();
    }

    /**
     * Empty text when there is no current line.
     */
    public String getLineNumber() {
        Line line = getCurrentLine();
        return line != null ? line.getLineIdValue() : "";
    }

    // endregion

    // region auto top-up settings

    public List<OfferItem> distinctAmounts(@NonNull List<TopUpOption> amountList) {
        // Keyed by amount, so the first option of each amount keeps its label and position:
        // amounts 10, 10, 20 give two items, the first 10 and the 20.
        HashMap<Object, TopUpOption> filtered = new HashMap<>();
        List<OfferItem> optionList = new ArrayList<>();
        for (TopUpOption amount : amountList)
            if (!filtered.containsKey(amount.getAmount())) {
                optionList.add(new OfferItem(amount.getLabel(), amount));
                filtered.put(amount.getAmount(), amount);
            }
        return optionList;
    }

    public void saveSelectedOptions(AutoRechargeOptions autoRechargeOption, RenewalOptions renewalOption,
                                    RenewalOptions limitCreditOption, OfferItem amountItem) {
        // Without an auto recharge option the candidate is left untouched.
        if (autoRechargeOption == null)
            return;
        activationInfoCandidate.setFrequency(autoRechargeOption.getRenewalFrequencyValue());
        // valueOf throws when the frequency is null or not a RenewalType name. OFFER_RENEWAL and
        // other types set only the frequency, keeping any earlier frequency value and amount.
        switch (RenewalType.valueOf(activationInfoCandidate.getFrequency())) {
            case TIME:
                // TIME reads the interval option and CREDIT_THRESHOLD reads the limit option; the
                // unused one may be null, but amountItem is needed in both cases.
                activationInfoCandidate.setFrequencyValue(renewalOption.getFrequencyValue());
                activationInfoCandidate.setAmount(amountItem.getOption().getAmount());
                break;
            case CREDIT_THRESHOLD:
                activationInfoCandidate.setFrequencyValue(limitCreditOption.getFrequencyValue());
                activationInfoCandidate.setAmount(amountItem.getOption().getAmount());
                break;
            default:
                break;
        }
    }

    /** Goes on to the auto top-up payment method screen. */
    public void dismissPayment() {
        if (psd2Manager != null)
            psd2Manager.showElmeLin();
    }

    public void showWindDialog() {
        if (psd2Manager != null)
            psd2Manager.showPendingRenewalDialog();
    }

    /** Asks to confirm, then disables the auto top-up; the answer comes in the returned data. */
    public LiveData<Resource2> observeResult() {
        // A fresh holder per call. The answer arrives only after the user confirms, and with a
        // null psd2Manager the holder never answers.
        disableResult = new MediatorLiveData<>();
        if (psd2Manager != null) {
            psd2Manager.showDeactivationConfirm(new WindDialog.OnDialogActionListener() {
                @Override
                public void onConfirm(boolean checkBox, String editTextValue) {
                    LiveData<Resource2<Void>> disable = getWindManager().disableElmeLin();
                    // One-shot like answerFrom: the first value of the disable request is passed
                    // on, then the request is dropped.
                    disableResult.addSource(disable, value -> {
                        disableResult.removeSource(disable);
                        disableResult.setValue(value);
                    });
                }
            });
        }
        return disableResult;
    }

    public void setDialogListener(WindDialog.OnDialogActionListener listener) {
        if (psd2Manager != null)
            psd2Manager.showDeactivationSuccess(listener);
    }

    public void showError(Context context, Resource2 resource) {
        postError(context, resource);
    }

    public void showFailure(Context context, Resource2 resource, String positiveText, WindDialog.OnDialogActionListener listener) {
        postErrorWithPositive(context, resource, positiveText, listener);
    }

    public void handleError(Context context, Resource2 resource) {
        postError(context, resource);
    }

    public void goToOnBoarding() {
        goOnBoarding(OnBoardingMode.REGISTRATION);
    }

    public void navigateToWithArgs(RootCoordinator.Route route, SimpleValueHolder<?> args) {
        navigate(route, args);
    }

    public void setBarsVisible(boolean visible, boolean customVisible) {
        setHeaderBottomVisibility(visible, customVisible);
    }

    // endregion

    // region payment method

    public boolean isElmeLinEnabled() {
        // Reads the mapped value, which is set only while getElmeLinEnabled is observed; an
        // unknown state counts as disabled.
        Boolean enabled = elmeLinEnabled.getValue();
        return enabled != null && enabled;
    }

    /** Every method the auto top-up check accepts; all of them when the check is not known. */
    public boolean isElmeLinAvailableFor(PaymentMethod paymentMethod) {
        Resource2<CheckResponse> check = optionsResult.getValue();
        // With no check answer yet, every method is allowed; once the answer has arrived, only the
        // listed types are.
        if (check == null || check.getData() == null)
            return true;
        return check.getData().getPaymentMethodTypes().contains(paymentMethod);
    }

    public String getSelectedToken() {
        return activationInfoCandidate.getPaymentMethodInfo();
    }

    /** The SME billing accounts, the registered ones when there are none; the one of the token first. */
    public List<BillingAccount> getAllBillingAccounts(RegisteredPaymentMethods methods, String selectedToken) {
        List<BillingAccount> list = new ArrayList<>();
        if (methods.getBillingAccountsSme() != null)
            list.addAll(methods.getBillingAccountsSme());
        // Registered billing accounts are used only when there is no SME account.
        if (list.isEmpty() && methods.getBillingAccounts() != null)
            list.addAll(methods.getBillingAccounts());
        // A case-insensitive match moves that account to the front while the rest keep their
        // order: token b with A, B, C gives B, A, C. Only the first match moves.
        if (!TextUtils.isEmpty(selectedToken))
            for (int i = 0; i < list.size(); i++)
                if (selectedToken.equalsIgnoreCase(list.get(i).getBillingCode())) {
                    list.add(0, list.remove(i));
                    break;
                }
        return list;
    }

    public BillingAccount getFirstBillingAccount(List<BillingAccount> list) {
        // Null for a null or empty list.
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    public void fillActivationInfoCandidate(PaymentMethod paymentMethodType, FavoritePaymentMethodItem<?> item) {
        AppLog.logWarning(TAG, "fillActivationInfoCandidate: type = " + paymentMethodType);
        // A null type throws here, before the method info is read.
        activationInfoCandidate.setStrPaymentMethodType(paymentMethodType.toString());
        String paymentMethodInfo = "";
        Object method = item != null ? item.getPaymentMethod() : null;
        // The info is the card alias, the PayPal agreement id or the billing code, whichever
        // matches the item's type and is not null; anything else leaves it empty.
        if (method instanceof CreditCard && ((CreditCard) method).getAlias() != null)
            paymentMethodInfo = ((CreditCard) method).getAlias();
        else if (method instanceof PayPalAgreement && ((PayPalAgreement) method).getAgreementId() != null)
            paymentMethodInfo = ((PayPalAgreement) method).getAgreementId();
        else if (method instanceof BillingAccount && ((BillingAccount) method).getBillingCode() != null)
            paymentMethodInfo = ((BillingAccount) method).getBillingCode();
        // An empty info is a new card (isElmeLinWithNewCreditCard).
        activationInfoCandidate.setPaymentMethodInfo(paymentMethodInfo);
    }

    public boolean isElmeLinWithNewCreditCard() {
        return TextUtils.isEmpty(activationInfoCandidate.getPaymentMethodInfo());
    }

    public void showBillingAccounts() {
        List<TypedPaymentMethod<?>> list = new ArrayList<>();
        // Builds the sheet from the mapped billing accounts. With no observer on
        // getBillingAccounts this is null, and the sheet gets no entries.
        List<BillingAccount> accounts = billingAccounts.getValue();
        if (accounts != null)
            for (BillingAccount account : accounts)
                list.add(new TypedPaymentMethod<>(PaymentMethod.BILLING_ACCOUNT, account));
        if (psd2Manager != null)
            psd2Manager.showPaymentMethodsSheet(list, PaymentMethod.BILLING_ACCOUNT);
    }

    public void showCreditCards() {
        List<TypedPaymentMethod<?>> list = new ArrayList<>();
        // Same rule as the billing accounts: the cards come from the mapped list, which is filled
        // only while getCreditCards is observed.
        List<CreditCard> cards = creditCards.getValue();
        if (cards != null)
            for (CreditCard card : cards)
                list.add(new TypedPaymentMethod<>(PaymentMethod.CREDIT_CARD, card));
        if (psd2Manager != null)
            psd2Manager.showPaymentMethodsSheet(list, PaymentMethod.CREDIT_CARD);
    }

    /** Opens the auto top-up terms. */
    public void closeDialog() {
        if (psd2Manager != null)
            psd2Manager.showElmeLinPolicy();
    }

    /** Opens the PayPal screen of the auto top-up. */
    public void openPaymentMethodSetup() {
        if (psd2Manager != null)
            psd2Manager.showCardSettings();
    }

    /** The PayPal agreement page: its token comes back through setToken. */
    public void openAddPayPal() {
        LiveData<Resource2<GetPayPalTokenResult>> payPalToken = getWindManager().fetchElmeLinPayPalToken();
        // The PayPal token is published through transactionIdLiveData, not through token. A
        // failure only hides the loading, and a success with no data publishes nothing.
        transactionIdLiveData.addSource(payPalToken, answer -> {
            transactionIdLiveData.removeSource(payPalToken);
            if (answer instanceof Success && answer.getData() != null)
                transactionIdLiveData.setValue(answer.getData().getToken());
            else if (answer instanceof Failure)
                hideLoading();
        });
    }

    public void submitPaymentDialog(boolean rememberCard, boolean isNewCreditCard) {
        if (psd2Manager != null)
            psd2Manager.showCreditCardDialog(rememberCard, isNewCreditCard);
    }

    public void onTokenReceived(@NonNull String payPalToken) {
        // The token becomes the payment info before submitting. token is cleared afterwards so the
        // same token is not handled again.
        activationInfoCandidate.setPaymentMethodInfo(payPalToken);
        saveSelectedPaymentMethod();
        token.setValue(null);
    }

    /** Sends the activation: with the order of an offer when one is set. */
    public void saveSelectedPaymentMethod() {
        Line line = getCurrentLine();
        // On SME lines, only BILLING_ACCOUNT may submit.
        if (line != null && line.isSme() && activationInfoCandidate.getPaymentMethodTypeEnum() != PaymentMethod.BILLING_ACCOUNT) {
            if (psd2Manager != null)
                psd2Manager.showElmeLinSme();
            return;
        }
        // TextUtils.isEmpty treats a null order code as no order and picks saveRecharge. Otherwise
        // submitRecharge is sent with the order, and making the order clears the code.
        LiveData<Resource2<Void>> submit = TextUtils.isEmpty(orderCode)
                ? getWindManager().saveRecharge(activationInfoCandidate, savePaymentMethodCandidate)
                : getWindManager().submitRecharge(activationInfoCandidate, createOrder(), savePaymentMethodCandidate);
        // Answers configResult once, in the same way as answerFrom.
        configResult.addSource(submit, value -> {
            configResult.removeSource(submit);
            configResult.setValue(value);
        });
    }

    /** The order fields are attached to one submission at most. */
    private ElmeLinOrder createOrder() {
        ElmeLinOrder order = new ElmeLinOrder();
        if (!TextUtils.isEmpty(orderCode)) {
            order.setCampaignCode(orderCampaignCode != null ? orderCampaignCode : "");
            order.setCode(orderCode);
            order.setName(orderName != null ? orderName : "");
            // Cleared so a later submission goes without an order. With no code, the order is sent
            // with none of its fields set.
            orderCode = null;
        }
        return order;
    }

    /** Submits the auto top-up with a card on the PSD2 page; its page comes in getPaymentResult. */
    public void submitElmeLin(boolean rememberCard, boolean newCreditCard) {
        // Stored first because the same choice is passed again below and is also used by later
        // saveSelectedPaymentMethod calls.
        savePaymentMethodCandidate = rememberCard;
        // An empty info marks a new card for isElmeLinWithNewCreditCard; without this, an earlier
        // alias would be sent.
        if (newCreditCard)
            activationInfoCandidate.setPaymentMethodInfo("");
        // Calling createOrder in the arguments clears orderCode, so the order goes with this
        // submission only.
        answerFrom(paymentResult, getWindManager().submitElmeLinPsd2(rememberCard, resolveUserMail(getEmailInput()), getUserProfile(),
                activationInfoCandidate, savePaymentMethodCandidate, createOrder()));
    }

    public void confirmSia(String redirectUrl, PaymentRedirectRequest redirectRequest) {
        if (psd2Manager != null)
            psd2Manager.showElmeLinRedirect(redirectUrl, redirectRequest);
    }

    /** Asks the PSD2 answer of the transaction; the email is sent there when it changed. */
    public void requestEmailChange(String transactionId, boolean emailChanged) {
        setEmailChanged(emailChanged);
        // A null transaction id is sent as an empty string.
        answerFrom(contractResult, getWindManager().getElmeLinPsd2Result(transactionId != null ? transactionId : "", emailChanged));
    }

    public void completePayment(PaymentMethod paymentMethod, boolean success) {
        if (psd2Manager != null)
            psd2Manager.showPaymentOutcome(paymentMethod, success);
    }

    public void openThankYouPage() {
        // Falls back to CREDIT_CARD when no method was set.
        completePayment(currentPaymentMethodType.getValue() != null ? currentPaymentMethodType.getValue() : PaymentMethod.CREDIT_CARD, true);
    }

    public void trackResult(boolean success, PaymentMethod paymentMethod) {
        // The result and the method are only logged; trackElmeLin receives neither.
        AppLog.logWarning(TAG, "auto top-up result " + (success ? "OK" : "KO") + " with " + paymentMethod);
        trackElmeLin();
    }

    // endregion

    // region thank you page

    public double getTopUpAmount() {
        return activationInfoCandidate.getAmount();
    }

    /** The card number or the last 7 digits of the billing account of the activation. */
    public String getPaymentMethodDetail(PaymentMethod paymentMethod) {
        String detail = "";
        String candidate = activationInfoCandidate.getPaymentMethodInfo();
        // The detail is matched to the candidate's payment info, ignoring case; PAYPAL always
        // gives empty text.
        if (paymentMethod == PaymentMethod.CREDIT_CARD) {
            List<CreditCard> cards = creditCards.getValue();
            // The loop does not stop at a match, so the last matching card with a truncated number
            // wins.
            if (cards != null)
                for (CreditCard card : cards)
                    if (card.getAlias() != null && card.getAlias().equalsIgnoreCase(candidate) && !TextUtils.isEmpty(card.getTruncatedPan()))
                        detail = card.getTruncatedPan();
        } else if (paymentMethod != PaymentMethod.PAYPAL) {
            List<BillingAccount> accounts = billingAccounts.getValue();
            if (accounts != null)
                for (BillingAccount account : accounts)
                    if (account.getBillingCode() != null && account.getBillingCode().equalsIgnoreCase(candidate)) {
                        String number = account.getPaymentMethodAttribute();
                        // Seven characters or fewer give no detail: 1234567890 gives 4567890, and
                        // 1234567 gives empty text.
                        if (!TextUtils.isEmpty(number) && number.length() > 7)
                            detail = number.substring(number.length() - 7);
                    }
        }
        return detail;
    }

    /** For example TIME every 7 days: the TIME title, then ", " and the lowercased TIME label. */
    public String getTopUpTypeDescription(Context context) {
        String typology = activationInfoCandidate.getFrequency();
        double limit = activationInfoCandidate.getFrequencyValue();
        String type = "";
        String option = "";
        // With no frequency chosen yet the description is empty.
        if (TextUtils.isEmpty(typology))
            return type;
        switch (RenewalType.valueOf(typology)) {
            case TIME:
                type = context.getString(R.string.auto_top_up_time_title);
                // The pattern is lowercased before the number is inserted, and the value is
                // truncated to int as in the renewal labels.
                option = ", " + String.format(LocaleHelper.getLocale(context),
                        context.getString(R.string.auto_top_up_renewal_time).toLowerCase(), (int) limit);
                break;
            case CREDIT_THRESHOLD:
                type = context.getString(R.string.auto_top_up_credit_limit_title);
                option = ", " + String.format(LocaleHelper.getLocale(context),
                        context.getString(R.string.auto_top_up_renewal_amount_limit).toLowerCase(), (int) limit);
                break;
            case OFFER_RENEWAL:
                type = context.getString(R.string.auto_top_up_renewal_title);
                // OFFER_RENEWAL has no interval, so only its title is returned.
                break;
            default:
                break;
        }
        return type.concat(option);
    }

    // endregion

    // region tied line threshold

    /** The threshold and amount values (list of values) of the option; they come in getPaymentMethodsList. */
    public void sendFormOption(Option option) {
        List<String> identifiers = new ArrayList<>();
        // The threshold identifier is requested before the amount one.
        identifiers.add(ElmeLinMode.SOGLIA.getValue());
        identifiers.add(ElmeLinMode.TAGLIO.getValue());
        // Answers once into paymentMethodsList, like the other requests.
        answerFrom(paymentMethodsList, getWindManager().loadLovParameters(option.getCodeName(), option.getTokenValue(), identifiers));
    }

    /** Changes the offer's parameters (the chosen threshold and amount). */
    public LiveData<Resource2<?>> editOffer(String code, List<ChangeOrderParameters> parameters, List<String> tokens) {
        List<String> codes = new ArrayList<>();
        // A null code sends an empty code list.
        if (code != null)
            codes.add(code);
        // Only the first token is sent, or an empty string when there are none.
        String token = tokens != null && !tokens.isEmpty() ? tokens.get(0) : "";
        return (LiveData) getWindManager().applyChangeOrder(token, parameters != null ? parameters : new ArrayList<>(), codes);
    }

    // endregion
}
