/*
 * View model for choosing and adding payment methods: it holds the loaded billing accounts, credit
 * cards and PayPal agreements, keeps a favorite billing account code and card alias in
 * SharedPreferences, and fills in the card being entered field by field. Screens observe three
 * LiveData streams for the chosen account code, card alias and payment widget updates.
 * initPreferences must run before any favorite setter or stored getter, since those use the
 * preferences and editor without null checks. Help and redirects go through the movements
 * coordinator, and analytics events are sent only after setAnalyticsManager supplies a handler.
 */
package app.payment2;

import android.content.Context;
import android.content.SharedPreferences;
import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import analytics.TrackingData;
import analytics.UsageLabels;

import analytics2.AnalyticsHandler;

import app.dashboard.state.DashboardStore;
import app.movements.MovementsCoordinator;
import app.model5.Customer;
import app.model7.ChannelType2;
import payment.widget.PaymentMethodsWidgetUpdate;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.androidmanager.AndroidManager;
import app.topup4.BillingAccount;
import app.topup4.CardNetwork;
import app.topup4.CreditCard;
import app.topup4.PayPalAgreement;
import app.topup4.PaymentRedirectRequest;
import app.topup4.PSD2ResultResponse;
import app.topup4.SubmissionPSD2Response;
import app.util.FunctionsKt;

import firebase.Resource2;

import it.wind.valvoNix.R;

import java.util.List;

import movements.MovementsViewModel;

public class PmwViewModel extends MovementsViewModel {

    public static final String PWM_PREFS_KEY = "PREFS_PWM";
    public static final String FAVORITE_BILLING_ACCOUNT_CODE_KEY = "PREFS_FAVORITE_BILLING_ACCOUNT_CODE";
    public static final String FAVORITE_CREDIT_CARD_ALIAS_KEY = "PREFS_FAVORITE_CREDIT_CARD_ALIAS";
    public static final String LOG_TAG = "PMWViewModel";
    public static final int REQUEST_CODE = 7777;

    /**
     * Null until setBillingAccountList is called; the finders and getPaymentMethodStatus treat
     * null like an absent list.
     */
    public List<BillingAccount> billingAccountList;
    public List<CreditCard> creditCardList;
    public List<PayPalAgreement> payPalAgreements;
    /**
     * In-memory favorite, changed in this class only by setFavoriteBillingAccountCode; it starts
     * empty and is never loaded from preferences, so it can differ from
     * getStoredBillingAccountCode.
     */
    @NonNull
    public String favoriteBillingAccountCode = "";
    @NonNull
    public String favoriteCreditCardAlias = "";
    /**
     * Whether the user chose to keep the payment method; setSavePaymentMethod also copies it into
     * the current widget update.
     */
    public boolean savePaymentMethod;

    /**
     * Card being entered; the card setters fill it in place, and getCreditCard returns this same
     * mutable instance.
     */
    @NonNull
    public CreditCard creditCard = new CreditCard();

    /**
     * Emits a code only when it differs from the in-memory favorite; see postBillingAccountCode.
     */
    @NonNull
    public MutableLiveData<String> billingAccountCodeLiveData = new MutableLiveData<>();

    @NonNull
    public MutableLiveData<String> creditCardAliasLiveData = new MutableLiveData<>();

    /**
     * Current widget state: setSavePaymentMethod mutates and re-posts the existing value, while
     * startNewPaymentMethod and postPaymentMethod replace it.
     */
    @NonNull
    public MutableLiveData<PaymentMethodsWidgetUpdate> paymentMethodLiveData = new MutableLiveData<>();

    /**
     * Created once by initPreferences and reused for every favorite write.
     */
    public SharedPreferences.Editor prefsEditor;
    public SharedPreferences sharedPreferences;

    /**
     * Filled with the customer's email by the loadLimits observer; null or empty makes
     * isBillingAccountMissing open help.
     */
    public String billingAccountId;

    /**
     * Set only through setAnalyticsManager, never from the constructor argument; each track method
     * sends nothing while it is null.
     */
    public AnalyticsHandler analyticsManager2;

    /**
     * The movements flow's coordinator, which the base resolved once when the view model was created.
     */
    @NonNull
    public MovementsCoordinator router = flowCoordinator;

    /**
     * Field initializers, router included, run after super returns, so router takes the
     * flowCoordinator the base has set by then.
     */
    public PmwViewModel(@NonNull DashboardStore windManager,
                        @NonNull AndroidManager androidManager,
                        @NonNull AnalyticsHandler analyticsManager,
                        @NonNull RootCoordinator rootCoordinator) {
        super(windManager,androidManager,analyticsManager,rootCoordinator);
    }

    /**
     * Takes the email from the customer's personal data as billingAccountId; a null resource, data
     * or personal data leaves the previous value in place.
     */
    private void storeBillingAccountId(Resource2<Customer> customerResource) {
        if (customerResource != null && customerResource.getData() != null) {
            Customer customer = customerResource.getData();
            if (customer.getPersonalData() != null) {
                billingAccountId = customer.getPersonalData().getEmail();
            }
        }
    }

    /**
     * Posts only a change away from the in-memory favorite: with favorite "A", posting "A" emits
     * nothing and "B" emits "B"; since the favorite starts empty, posting "" emits nothing.
     * setValue must run on the main thread.
     */
    public void postBillingAccountCode(@NonNull String billingAccountCode) {
        if (!billingAccountCode.equals(favoriteBillingAccountCode)) {
            this.billingAccountCodeLiveData.setValue(billingAccountCode);
        }
    }

    /**
     * Same rule for card aliases, compared with favoriteCreditCardAlias rather than the stored
     * preference.
     */
    public void postCreditCardAlias(@NonNull String creditCardAlias) {
        if (!creditCardAlias.equals(favoriteCreditCardAlias)) {
            this.creditCardAliasLiveData.setValue(creditCardAlias);
        }
    }

    /**
     * The lint warning is suppressed because the editor stays open and each favorite setter
     * commits it later.
     */
    @SuppressLint("CommitPrefEdits")
    public void initPreferences(@NonNull SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
        prefsEditor = sharedPreferences.edit();
    }

    /**
     * The flag is recorded even when no widget update exists yet; only an existing update gets
     * toSave changed and re-posted, which notifies observers with the same object again.
     */
    public void setSavePaymentMethod(boolean isChecked) {
        this.savePaymentMethod = isChecked;

        PaymentMethodsWidgetUpdate paymentMethodsWidgetUpdate = paymentMethodLiveData.getValue();
        if (paymentMethodsWidgetUpdate != null) {
            paymentMethodsWidgetUpdate.setToSave(savePaymentMethod);
            paymentMethodLiveData.setValue(paymentMethodsWidgetUpdate);
        }

    }

    /**
     * Builds a fresh update that marks the given alias for deletion and as valid, replacing any
     * previous update, so an earlier save flag is not copied over.
     */
    public void startNewPaymentMethod(@NonNull String creditCardAlias) {
        PaymentMethodsWidgetUpdate paymentMethodsWidgetUpdate = new PaymentMethodsWidgetUpdate();
        paymentMethodsWidgetUpdate.setToDelete(true);
        paymentMethodsWidgetUpdate.setValid(true);
        paymentMethodsWidgetUpdate.setAliasCreditCardToDelete(creditCardAlias);

        paymentMethodLiveData.setValue(paymentMethodsWidgetUpdate);
    }

    public void trackAddCdcEvent() {
        TrackingData trackingData = new TrackingData.TrackingDataBuilder(TrackingData.EventName.BILLS_NEW_CDC).build();
        if (analyticsManager2 != null) {
            analyticsManager2.trackEvent(trackingData);
        }
    }

    /**
     * Labels the event YES when a method was already registered and NO otherwise, then sends it if
     * a handler is set.
     */
    public void trackPaymentMethodRegistered(boolean previouslyRegisteredPaymentMethod, TrackingData.EventName analyticsEventType) {
        UsageLabels.YesNoResponse toBeLabeled = previouslyRegisteredPaymentMethod ? UsageLabels.YesNoResponse.YES : UsageLabels.YesNoResponse.NO;

        TrackingData trackingData = new TrackingData.TrackingDataBuilder(analyticsEventType).yesNoResponse(toBeLabeled).build();
        if (analyticsManager2 != null) {
            analyticsManager2.trackEvent(trackingData);
        }
    }

    public void trackBillsCdcList() {
        TrackingData trackingData = new TrackingData.TrackingDataBuilder(TrackingData.EventName.BILLS_CDC_LIST).build();
        if (analyticsManager2 != null) {
            analyticsManager2.trackEvent(trackingData);
        }
    }

    /**
     * The channel is sent as the enum constant's name string, with the current customer and the
     * mail derived from getEmail.
     */
    public void openMobileFlow() {
        repository.sendReport(ChannelType2.MOBILE.name(),
                true,
                getUserMail(getEmail()),
                getCurrentCustomer(),
                null);
    }

    public String getPsd2AddCdcMessage(@NonNull Context context) {
        return FunctionsKt.getBusinessMessage(context, "PSD2_MSG_ADD_CDC", R.string.psd2_msg_add_cdc);
    }

    /**
     * Matches the code stored in preferences, not the in-memory favorite; with no match it falls
     * back to the first account, e.g. a stored "X" against [A, B] gives A. A non-null list yields
     * null only when it is empty. Each account's billing code must be non-null, as equals is
     * called on it.
     */
    @Nullable
    public BillingAccount findFavoriteBillingAccount() {
        String favoriteBillingAccountCode = this.getStoredBillingAccountCode();

        if (billingAccountList == null) {
            return null;
        }

        for (BillingAccount billingAccount : billingAccountList) {
            if (billingAccount.getBillingCode().equals(favoriteBillingAccountCode)) {
                return billingAccount;
            }
        }

        if (!billingAccountList.isEmpty()) {
            return billingAccountList.get(0);
        }

        return null;
    }

    /**
     * Same lookup for cards by stored alias, skipping cards whose alias is null; with no match the
     * first card is returned, and null only for a null or empty list.
     */
    @Nullable
    public CreditCard findFavoriteCreditCard() {
        String favoriteCreditCardAlias = this.getStoredCreditCardAlias();

        if (creditCardList == null) {
            return null;
        }

        for (CreditCard creditCard : creditCardList) {
            if (creditCard.getAlias() != null && creditCard.getAlias().equals(favoriteCreditCardAlias)) {
                return creditCard;
            }
        }

        if (!creditCardList.isEmpty()) {
            return creditCardList.get(0);
        }

        return null;
    }

    /**
     * Has a side effect: when billingAccountId is null or empty it opens help through the router
     * before returning true.
     */
    public boolean isBillingAccountMissing() {
        if (TextUtils.isEmpty(this.billingAccountId)) {
            router.showHelp();
            return true;
        }
        return false;
    }


    /**
     * Returns null for a null or unhandled method; otherwise YES when the matching list is
     * non-null and non-empty: CDC checks cards, PAY_PAL checks agreements and CTL checks billing
     * accounts.
     */
    public UsageLabels.YesNoResponse getPaymentMethodStatus(UsageLabels.PaymentMethod paymentMethod) {
        if (paymentMethod == null) {
            return null;
        }

        Boolean isPaymentMethodPresent = false;
        switch (paymentMethod) {
            case CDC:
                isPaymentMethodPresent = creditCardList != null && !creditCardList.isEmpty();
                break;
            case PAY_PAL:
                isPaymentMethodPresent = payPalAgreements != null && !payPalAgreements.isEmpty();
                break;
            case CTL:
                isPaymentMethodPresent = billingAccountList != null && !billingAccountList.isEmpty();
                break;
            default:
                return null;
        }

        return isPaymentMethodPresent ? UsageLabels.YesNoResponse.YES : UsageLabels.YesNoResponse.NO;
    }

    /**
     * Updates memory and preferences together; commit writes synchronously, so on the main thread
     * it blocks until the write finishes.
     */
    public void setFavoriteBillingAccountCode(@NonNull String billingAccountCode) {
        this.favoriteBillingAccountCode = billingAccountCode;
        prefsEditor.putString(FAVORITE_BILLING_ACCOUNT_CODE_KEY, billingAccountCode);
        prefsEditor.commit();
    }

    public void setFavoriteCreditCardAlias(@NonNull String creditCardAlias) {
        this.favoriteCreditCardAlias = creditCardAlias;
        prefsEditor.putString(FAVORITE_CREDIT_CARD_ALIAS_KEY, creditCardAlias);
        prefsEditor.commit();
    }

    /**
     * The card setters here and below write into the shared creditCard, so anything holding
     * getCreditCard sees each change at once.
     */
    public void setNetwork(@NonNull CardNetwork network) {
        this.creditCard.setNetwork(network);
    }

    public void setNumber(@NonNull String number) {
        this.creditCard.setPan(number);
    }

    /**
     * Stores the list reference as given; hasPayPalAgreements and getPayPalAgreement read it.
     */
    public void setPayPalAgreements(@NonNull List<PayPalAgreement> payPalAgreementList) {
        payPalAgreements = payPalAgreementList;
    }

    public LiveData<Resource2<PSD2ResultResponse>> getCreditCardsData() {
        return repository.getCreditCardAliasResult();
    }

    @NonNull
    public List<BillingAccount> getBillingAccountList() {
        return billingAccountList;
    }

    @NonNull
    public List<CreditCard> getCreditCardList() {
        return creditCardList;
    }

    @NonNull
    public String getCardCvv() {
        return creditCard.getCvv();
    }

    @NonNull
    public String getCardExpire() {
        return creditCard.getExpirationDate();
    }


    @NonNull
    public String getFavoriteBillingAccountCode() {
        return favoriteBillingAccountCode;
    }

    /**
     * Reads preferences on every call; an unset key gives the empty default, and a null from
     * getString also becomes empty.
     */
    @NonNull
    public final String getStoredBillingAccountCode() {
        String favoriteBillingAccountCode = sharedPreferences.getString(FAVORITE_BILLING_ACCOUNT_CODE_KEY, "");
        return favoriteBillingAccountCode != null ? favoriteBillingAccountCode : "";
    }

    @NonNull
    public String getFavoriteCreditCardAlias() {
        return favoriteCreditCardAlias;
    }

    @NonNull
    public final String getStoredCreditCardAlias() {
        String favoriteCreditCardAlias = sharedPreferences.getString(FAVORITE_CREDIT_CARD_ALIAS_KEY, "");
        return favoriteCreditCardAlias != null ? favoriteCreditCardAlias : "";
    }

    @NonNull
    public String getCardHolder() {
        return creditCard.getHolderName();
    }

    @Nullable
    public CardNetwork getPaymentNetwork() {
        return this.creditCard.getNetwork();
    }

    @NonNull
    public CreditCard getCreditCard() {
        return creditCard;
    }

    @NonNull
    public LiveData<String> getBillingAccountCodeLiveData() {
        return billingAccountCodeLiveData;
    }

    @NonNull
    public LiveData<String> getCreditCardAliasLiveData() {
        return creditCardAliasLiveData;
    }

    @NonNull
    public String getCardNumber() {
        return creditCard.getPan();
    }

    /**
     * Requires at least one agreement: check hasPayPalAgreements first, since get(0) throws on an
     * empty list and a null list fails before that.
     */
    @NonNull
    public PayPalAgreement getPayPalAgreement() {
        return payPalAgreements.get(0);
    }

    public boolean isSavePaymentMethod() {
        return savePaymentMethod;
    }

    @NonNull
    public LiveData<PaymentMethodsWidgetUpdate> getPaymentMethodLiveData() {
        return paymentMethodLiveData;
    }

    public boolean hasPayPalAgreements() {
        return payPalAgreements != null && (!payPalAgreements.isEmpty());
    }

    public void setAnalyticsManager(AnalyticsHandler analyticsManager) {
        this.analyticsManager2 = analyticsManager;
    }

    /**
     * Replaces the widget state outright, unlike setSavePaymentMethod, which edits the existing
     * value.
     */
    public void postPaymentMethod(@NonNull PaymentMethodsWidgetUpdate update) {
        paymentMethodLiveData.setValue(update);
    }

    /**
     * Forwards the redirect URL and request to the coordinator unchanged.
     */
    public void submitSiaRedirect(String redirectUrl, PaymentRedirectRequest siaRedirect) {
        router.openSiaRedirect(redirectUrl,siaRedirect);
    }

    /**
     * Sets the notification preference on the MOBILE channel for the given transaction, passing
     * changeEmail through.
     */
    public void openEmailChange(String idTransaction, boolean changeEmail) {
        repository.setNotificationPref(ChannelType2.MOBILE.name(),
                idTransaction,
                changeEmail);
    }

    /**
     * Observes loadLimits for the owner's lifecycle and refreshes billingAccountId on each
     * emission; call it before isBillingAccountMissing depends on that value.
     */
    public void observeBillingAccounts(LifecycleOwner lcOwner) {
        getWindManager().loadLimits().observe(lcOwner, (resource -> this.storeBillingAccountId(resource)));
    }

    /**
     * Returns the repository's LiveData directly, with no mapping in this class.
     */
    public LiveData<Resource2<SubmissionPSD2Response>> getBillingAccountData() {
        return repository.getCustomerStatus();
    }

    public void setBillingAccountList(@NonNull List<BillingAccount> billingAccountList) {
        this.billingAccountList = billingAccountList;
    }

    public void setCreditCardList(@NonNull List<CreditCard> creditCardList) {
        this.creditCardList = creditCardList;
    }

    public String getNoticeDalvaraText(@NonNull Context context) {
        return context.getString(R.string.generic_notice_dalvara);
    }

    /**
     * The CVV is kept only in the in-memory card, next to the number, expiry and holder name.
     */
    public void setCardCvv(@NonNull String cvv) {
        creditCard.setCvv(cvv);
    }

    public void setCardExpire(@NonNull String expire) {
        this.creditCard.setExpirationDate(expire);
    }

    public void setCardHolder(@NonNull String holder) {
        this.creditCard.setHolderName(holder);
    }
}
