/*
 * View model for a payment-methods widget that keeps the caller-supplied billing accounts, credit
 * cards and PayPal agreements, and the fields of a card being added. It also keeps PayPal redirect
 * data and publishes the chosen payment method through LiveData. Favorite billing account and card
 * are persisted in the SharedPreferences given to setRepo, so setRepo must run before any favorite
 * is read or written. PSD2 card-alias submit and result calls go through the inherited manager,
 * whose LiveData the getters expose, and navigation is delegated to the movements coordinator
 * looked up at construction.
 */
package it.wind.valvoNix.helpers.wind.pmw.viewmodel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import firebase.Resource2;
import app.topup4.PSD2ResultResponse;
import app.topup4.SubmissionPSD2Response;
import app.topup4.BillingAccount;
import app.topup4.CreditCard;
import app.topup4.CardNetwork;
import app.topup4.PayPalAgreement;
import app.topup4.PaymentRedirectRequest;
import app.model7.ChannelType2;

import it.wind.valvoNix.R;
import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsParameter;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.myline.selsanex.arch.MovementsCoordinator;
import it.wind.valvoNix.flows.myline.selsanex.viewmodel.MovementsViewModel;
import it.wind.valvoNix.helpers.extensions.FunctionsKt;
import it.wind.valvoNix.helpers.wind.pmw.PaymentMethodsWidget;
import it.wind.valvoNix.helpers.wind.pmw.model.PaymentMethodsWidgetUpdate;
import it.wind.valvoNix.managers.ValvoNixManager;

import java.util.List;

public class PMWViewModel extends MovementsViewModel {

    private static final String TAG = PMWViewModel.class.getSimpleName();

    /**
     * Set only through setAnalyticsManager; the constructor's analytics manager goes to the
     * superclass, so the track methods send nothing until this setter is called.
     */
    private AnalyticsManager mAnalyticsManager;
    private List<BillingAccount> mBillingAccountList;
    private String mCurrentUserEmail;
    private List<CreditCard> mCreditCardList;
    private List<PayPalAgreement> mPayPalAgreementsList;
    private SharedPreferences.Editor mSharePreferencesEditor;
    private SharedPreferences mSharedPreferences;
    /**
     * In-memory favorites, updated only by the setFavorite setters and used by setNewFavorite to
     * skip unchanged values; they start empty and are not loaded from preferences.
     */
    private String mFavoriteBillingAccountCode = "";
    private String mFavoriteCreditCardAlias = "";
    private String mKoPayPal = "";
    /**
     * Collects the fields of the card being added; the pan, cvv, expiry, holder and network
     * getters and setters read and write this one instance.
     */
    private CreditCard mNewCreditCard = new CreditCard();
    private MutableLiveData<String> mNewFavoriteBillingAccountCodeMutableLiveData = new MutableLiveData<>();
    private MutableLiveData<String> mNewFavoriteCreditCardAliasMutableLiveData = new MutableLiveData<>();
    private String mOkPayPal = "";
    private PaymentMethodsWidget.PaymentMethodsWidgetPSD2Callback mPayPalCallback = null;
    private MutableLiveData<PaymentMethodsWidgetUpdate> mSelectedPaymentMethodMutableLiveData = new MutableLiveData<>();
    private String mTokenPayPal = "";
    private String mTransactionIdPayPal= "";
    private String mUrlPayPal= "";
    private boolean mSavePaymentMethod;


    private MovementsCoordinator mCoordinator;

    public PMWViewModel(@NonNull ValvoNixManager windManager, @NonNull AndroidManager androidManager
    , @NonNull AnalyticsManager analyticsManager, @NonNull RootCoordinator rootCoordinator) {
        super(windManager, androidManager, analyticsManager, rootCoordinator);

        // Every navigation method in this class goes through this child coordinator.
        mCoordinator = mRootCoordinator.getChildCoordinator(MovementsCoordinator.class);
    }

    @NonNull
    private String getFavoriteBillingAccountCode() {
        // Null is mapped to an empty string so that callers can compare with equals without a null
        // check.
        String p = mSharedPreferences.getString(PREFS_FAVORITE_BILLING_ACCOUNT_CODE, "");
        if (p == null) {
            p = "";
        }
        return p;
    }

    @NonNull
    private String getFavoriteCreditCardAlias() {
        String p = mSharedPreferences.getString(PREFS_FAVORITE_CREDIT_CARD_ALIAS, "");
        if (p == null) {
            p = "";
        }
        return p;
    }

    //region API
    public void fetchAddCreditCardAliasPSD2Result(final String transactionIdPayPal, boolean ok) {
        String channel = ChannelType2.MOBILE.name();
        mWindManager.addCreditCardAliasPSD2Result(channel, transactionIdPayPal, ok);
    }

    public void fetchCurrentUserEmail(LifecycleOwner lifecycleOwner) {
        // The observer runs on every customer emission while the owner is active; an emission
        // missing data or personal data leaves the previously stored email unchanged.
        getWindManager().getCustomer().observe(lifecycleOwner, customerResource -> {
            if (customerResource != null && customerResource.getData() != null && customerResource.getData().getPersonalData() != null) {
                mCurrentUserEmail = customerResource.getData().getPersonalData().getEmail();
            }
        });
    }

    public void fetchSubmitAddCreditCardAliasPSD2() {
        // The flag is always true here, and the email comes from the inherited getUserMail applied
        // to getNewSiaEmailFromEditText; the response is read through
        // getAddCreditCardAliasPSD2Submit.
        boolean ok = true;
        String email = getUserMail(getNewSiaEmailFromEditText());

        String channel = ChannelType2.MOBILE.name();
        mWindManager.fetchAddCreditCardAliasPSD2Submit(channel, ok, email, getUserPersonalData(), null);
    }

    public LiveData<Resource2<PSD2ResultResponse>> getAddCreditCardAliasPSD2Result() {
        return mWindManager.getAddCreditCardAliasPSD2Result();
    }

    public LiveData<Resource2<SubmissionPSD2Response>> getAddCreditCardAliasPSD2Submit() {
        return mWindManager.getAddCreditCardAliasPSD2Submit();
    }
    //endregion

    public String getAddNewCardPreNoticeMessage(@NonNull Context context) {
        // Uses the business message stored for this code, with the string resource passed as the
        // fallback.
        String message = FunctionsKt.getBusinessMessageByCode(context, "PSD2_MSG_ADD_CDC",
                R.string.psd2_msg_add_cdc);

        return message;
    }

    public String getAddNewCardPreNoticeTitle(@NonNull Context context) {
        return context.getString(R.string.generic_notice_dalvara);
    }

    @NonNull
    public List<BillingAccount> getBillingAccountList() {
        // Holds whatever list was last passed to setBillingAccountList; nothing is assigned before
        // that call.
        return mBillingAccountList;
    }

    @NonNull
    public List<CreditCard> getCreditCardList() {
        return mCreditCardList;
    }

    @NonNull
    public String getCvv() {
        return mNewCreditCard.getCvv();
    }

    @NonNull
    public String getExpirationDate() {
        return mNewCreditCard.getExpirationDate();
    }

    public @NonNull
    String getFavoriteBillingAccount() {
        return mFavoriteBillingAccountCode;
    }

    public @NonNull
    String getFavoriteCreditCard() {
        return mFavoriteCreditCardAlias;
    }

    /**
     * The favorite code is read from preferences, not from the in-memory field.
     */
    @Nullable
    public BillingAccount getFavoriteOrFistBillingAccount() {
        String favoriteBillingAccountCode = getFavoriteBillingAccountCode();
        // Example: with stored code "B2" and list [B1, B2], B2 is returned; with no match, B1 is
        // returned; with an empty list, null. Each billing code must be non-null, since equals is
        // called on it.
        if (mBillingAccountList == null) return null;
        for (BillingAccount ba : mBillingAccountList) {
            if (ba.getBillingCode().equals(favoriteBillingAccountCode)) {
                return ba;
            }
        }
        if (mBillingAccountList.size() > 0) {
            return mBillingAccountList.get(0);
        }
        return null;
    }

    @Nullable
    public CreditCard getFavoriteOrFistCreditCard() {
        String favoriteCreditCardAlias = getFavoriteCreditCardAlias();
        if (mCreditCardList == null) return null;
        for (CreditCard cc : mCreditCardList) {
            // Cards without an alias are skipped rather than compared, so they can only be
            // returned as the first-element fallback.
            if (cc.getAlias() != null && cc.getAlias().equals(favoriteCreditCardAlias)) {
                return cc;
            }
        }
        if (mCreditCardList.size() > 0) {
            return mCreditCardList.get(0);
        }
        return null;
    }


    @NonNull
    public String getHolderName() {
        return mNewCreditCard.getHolderName();
    }

    @Nullable
    public CardNetwork getNetwork() {
        return mNewCreditCard.getNetwork();
    }

    @NonNull
    public CreditCard getNewCreditCard() {
        return mNewCreditCard;
    }

    @NonNull
    public LiveData<String> getNewFavoriteBillingAccountCodeLiveData() {
        return mNewFavoriteBillingAccountCodeMutableLiveData;
    }

    @NonNull
    public LiveData<String> getNewFavoriteCreditCardAliasLiveData() {
        return mNewFavoriteCreditCardAliasMutableLiveData;
    }

    @NonNull
    public String getPan() {
        return mNewCreditCard.getPan();
    }

    @NonNull
    public PayPalAgreement getPayPalAgreement() {
        // Precondition: call only after hasPayPalAgreement returns true, because get(0) throws on
        // an empty list and the field is null before setPayPalAgreementsList.
        return mPayPalAgreementsList.get(0);
    }

    @NonNull
    public PaymentMethodsWidget.PaymentMethodsWidgetPSD2Callback getPayPalCallback() {
        return mPayPalCallback;
    }

    @NonNull
    public String getPayPalFailureUrl() {
        return mKoPayPal;
    }

    @NonNull
    public String getPayPalSuccessUrl() {
        return mOkPayPal;
    }

    @NonNull
    public String getPayPalToken() {
        return mTokenPayPal;
    }

    @NonNull
    public String getPayPalUrl() {
        return mUrlPayPal;
    }

    public boolean getSavePaymentMethod() {
        return mSavePaymentMethod;
    }

    @NonNull
    public LiveData<PaymentMethodsWidgetUpdate> getSelectedPaymentMethodLiveData() {
        return mSelectedPaymentMethodMutableLiveData;
    }

    @NonNull
    public String getTransactionId() {
        return mTransactionIdPayPal;
    }

    //region Navigation
    public boolean goToAddNewCreditCardEmail() {
        // An empty or null email, for example before fetchCurrentUserEmail has delivered one,
        // sends the user to the email screen and returns true; false means the caller may go on
        // with the stored email.
        if (TextUtils.isEmpty(mCurrentUserEmail)) {
            mCoordinator.goToAddNewCreditCardEmail();
            return true;
        }
        return false;
    }
    //endregion

    public boolean hasPayPalAgreement() {
        return (mPayPalAgreementsList != null) && (mPayPalAgreementsList.size() > 0);
    }

    /**
     * Maps a payment type to YES or NO according to whether the matching list is non-empty; it
     * returns null for a null type and for any type other than CTL, CDC and PAY_PAL.
     */
    public AnalyticsParameter.RememberedType paymentMethodRemembered(AnalyticsParameter.PaymentType paymentType){
        Boolean isPaymentMethodRemembered = null;
        if (paymentType == null) return null;

        switch (paymentType){
            case CTL:
                // A list that has not been set yet counts as not remembered.
                isPaymentMethodRemembered = mBillingAccountList!=null && mBillingAccountList.size() > 0;
                break;
            case CDC:
                isPaymentMethodRemembered = mCreditCardList!=null && mCreditCardList.size() > 0;
                break;
            case PAY_PAL:
                isPaymentMethodRemembered = mPayPalAgreementsList!=null && mPayPalAgreementsList.size()>0;
                break;
            default:
                return null;
        }
        return isPaymentMethodRemembered ? AnalyticsParameter.RememberedType.YES : AnalyticsParameter.RememberedType.NO;
    }

    public void setAnalyticsManager(AnalyticsManager analyticsManager){
        this.mAnalyticsManager = analyticsManager;
    }

    public void setBillingAccountList(@NonNull List<BillingAccount> billingAccountList) {
        mBillingAccountList = billingAccountList;
    }

    public void setCreditCardList(@NonNull List<CreditCard> creditCardList) {
        mCreditCardList = creditCardList;
    }

    public void setCvv(@NonNull String cvv) {
        mNewCreditCard.setCvv(cvv);
    }

    public void setExpirationDate(@NonNull String expirationDate) {
        mNewCreditCard.setExpirationDate(expirationDate);
    }

    public void setFavoriteBillingAccountCode(@NonNull String code) {
        mFavoriteBillingAccountCode = code;
        // The editor created in setRepo is reused on each call, and commit writes synchronously
        // before returning, so a following getFavoriteOrFistBillingAccount sees the new code.
        mSharePreferencesEditor.putString(PREFS_FAVORITE_BILLING_ACCOUNT_CODE, code);
        mSharePreferencesEditor.commit();
    }

    public void setFavoriteCreditCardAlias(@NonNull String alias) {
        mFavoriteCreditCardAlias = alias;
        mSharePreferencesEditor.putString(PREFS_FAVORITE_CREDIT_CARD_ALIAS, alias);
        mSharePreferencesEditor.commit();
    }

    public void setHolderName(@NonNull String holderName) {
        mNewCreditCard.setHolderName(holderName);
    }

    public void setKoPayPalUrl(@NonNull String url) {
        mKoPayPal = url;
    }

    public void setNetwork(@NonNull CardNetwork network) {
        mNewCreditCard.setNetwork(network);
    }

    public void setNewFavoriteBillingAccountCode(@NonNull String code) {
        // Observers are notified only when the code differs from the in-memory favorite; since
        // that field starts empty, an empty code never fires before a favorite is set.
        if (!code.equals(mFavoriteBillingAccountCode)) {
            mNewFavoriteBillingAccountCodeMutableLiveData.setValue(code);
        }
    }

    public void setNewFavoriteCreditCardAlias(@NonNull String alias) {
        // Same rule as for billing accounts: an alias equal to the current in-memory favorite does
        // not emit.
        if (!alias.equals(mFavoriteCreditCardAlias)) {
            mNewFavoriteCreditCardAliasMutableLiveData.setValue(alias);
        }
    }

    public void setOkPayPalUrl(@NonNull String url) {
        mOkPayPal = url;
    }

    public void setPan(@NonNull String pan) {
        mNewCreditCard.setPan(pan);
    }

    public void setPayPalAgreementsList(@NonNull List<PayPalAgreement> payPalAgreementList) {
        mPayPalAgreementsList = payPalAgreementList;
    }

    public void setPayPalCallback(@NonNull PaymentMethodsWidget.PaymentMethodsWidgetPSD2Callback callback) {
        mPayPalCallback = callback;
    }

    public void setPayPalUrl(@NonNull String payPalUrl) {
        mUrlPayPal = payPalUrl;
    }

    @SuppressLint("CommitPrefEdits")
    public void setRepo(@NonNull SharedPreferences preferences) {
        mSharedPreferences = preferences;
        mSharePreferencesEditor = preferences.edit();
    }

    public void setSavePaymentMethod(boolean isChecked) {
        String message = "setSavePaymentMethod: isChecked: " + isChecked;
        mSavePaymentMethod = isChecked;
        // The current update is changed in place and set again so that observers are notified; if
        // nothing has been published yet, only the flag is stored.
        PaymentMethodsWidgetUpdate update = mSelectedPaymentMethodMutableLiveData.getValue();
        if (update != null) {
            update.setToSave(mSavePaymentMethod);
            mSelectedPaymentMethodMutableLiveData.setValue(update);
        }
    }

    public void setToCreateCreditCard(@NonNull CreditCard creditCard) {
        // Replaces any previous selection with a new one; toSave is forced to true here regardless
        // of the flag kept by setSavePaymentMethod.
        PaymentMethodsWidgetUpdate update = new PaymentMethodsWidgetUpdate();
        update.setToCreate(true);
        update.setValid(true);
        update.setToSave(true);
        update.setCreditCard(creditCard);
        mSelectedPaymentMethodMutableLiveData.setValue(update);
    }

    public void setToDeleteCreditCardAlias(@NonNull String alias) {
        // The deletion update carries only the alias, with no card object, and replaces the
        // current selection.
        PaymentMethodsWidgetUpdate update = new PaymentMethodsWidgetUpdate();
        update.setToDelete(true);
        update.setValid(true);
        update.setAliasCreditCardToDelete(alias);
        mSelectedPaymentMethodMutableLiveData.setValue(update);
    }

    public void setTokenPayPal(@NonNull String token) {
        mTokenPayPal = token;
    }

    public void setTransactionIdPayPal(@NonNull String transactionId) {
        mTransactionIdPayPal = transactionId;
    }

    public void setUpdate(@NonNull PaymentMethodsWidgetUpdate update) {
        // Publishes the given update as is; setValue must be called on the main thread, which
        // holds for every setter here that posts to the LiveData.
        mSelectedPaymentMethodMutableLiveData.setValue(update);
    }

    //region Navigation
    public void showAddNewCreditCardBySiaWebView(final String url, final PaymentRedirectRequest siaWebViewCallback) {
        // The callback object is passed through unchanged to the coordinator, which opens the web
        // view for adding a card.
        mCoordinator.showAddNewCreditCardBySiaWebView(url, siaWebViewCallback);
    }
    //endregion

    public void trackAddBillsNewCDC(){
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.BILLS_NEW_CDC).build();

        if (mAnalyticsManager != null) {
            mAnalyticsManager.trackEvent(event);
        }
    }

    public void trackBillsPaymentMethod(boolean isPaymentMethodRemembered, AnalyticsEvent.AnalyticsEventType paymentType) {
        // The event type passed in names the payment method, and the remembered flag becomes its
        // YES or NO parameter.
        AnalyticsParameter.RememberedType rememberedType = isPaymentMethodRemembered ? AnalyticsParameter.RememberedType.YES : AnalyticsParameter.RememberedType.NO;
        AnalyticsEvent event = null;

        event = new AnalyticsEvent.Builder(paymentType).addRememberedParam(rememberedType).build();

        if (mAnalyticsManager != null) {
            mAnalyticsManager.trackEvent(event);
        }
    }

    public void trackCreditCardList(){
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.BILLS_CDC_LIST).build();

        if (mAnalyticsManager != null) {
            mAnalyticsManager.trackEvent(event);
        }
    }

    /**
     * These string constants are preference names and keys; the two favorite keys are read in the
     * private favorite getters and written in the favorite setters.
     */
    public static final String PREFS_PMW = "PREFS_PWM";
    public static final String PREFS_FAVORITE_BILLING_ACCOUNT_CODE = "PREFS_FAVORITE_BILLING_ACCOUNT_CODE";
    public static final String PREFS_FAVORITE_CREDIT_CARD_ALIAS = "PREFS_FAVORITE_CREDIT_CARD_ALIAS";
    public static final int CARD_SCAN_REQUEST_CODE = 7777;
}
