/*
 * Drives a single one-shot recharge: it loads amounts, address book entries, payment tools and
 * periodic recharges, then submits the top-up by credit card through the PSD2 calls or by PayPal
 * through the PayPal flow. submitOneShotRecharge records the line, amount and number in
 * oneShotRechargeInput, and the later PayPal requests read them from there, so it must run first.
 * Several requests, such as the PSD2 result and cancel calls, return nothing and publish through a
 * paired getter instead. The PayPal token, the SIA transaction id and the email-change flag are
 * kept here between steps of the flow.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.viewmodel;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import firebase.FirebaseError;
import firebase.Resource2;
import firebase.Failure;
import app.topup4.TopUpOption;
import g.a.a.w0.c0.OneShotSubmitResponse;
import app.topup4.PricesResponseChTopUp;
import billing.PayPalBillingPayStepOneSubmissionResponse;
import app.topup4.PaymentRedirectRequest;
import g.a.a.w0.c0.PaymentNote;
import app.topup4.TopUpResultPSD2Response;
import app.topup4.TopUpCancelPSD2Response;
import app.topup4.SubmissionPSD2Response;
import g.a.a.w0.d0.CustomerVerifyRequest;
import g.a.a.w0.d0.PageRequest;
import g.a.a.w0.d0.AddressBookList;
import g.a.a.w0.d0.PeriodicRechargeList;
import g.a.a.w0.d0.StartTransactionRequest;
import g.a.a.w0.d0.StartTransactionTokenResponse;
import g.a.a.w0.d0.StartTransactionPsd2Request;
import g.a.a.w0.d0.StartTransactionPsd2Response;
import g.a.a.w0.d0.AmountResponse;
import g.a.a.w0.d0.PaymentToolList;
import g.a.a.w0.d0.VerifyCustomerResponse;
import app.model7.ChannelType2;
import app.model2.PaymentMethod;
import app.model2.Line;
import app.model5.UserPersonalData;
import app.model5.Customer;

import org.jetbrains.annotations.NotNull;

import it.wind.valvoNix.R;
import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.main.viewmodel.SiaWebViewViewModel;
import it.wind.valvoNix.flows.topup3.topup3flow.arch.TopUp3Coordinator;
import it.wind.valvoNix.flows.topup3.topup3flow.model.OneShotRechargeInput;
import it.wind.valvoNix.flows.topup3.topup3flow.view.model.PaymentTool;
import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.iViewModel.PayPalHandler;
import it.wind.valvoNix.helpers.extensions.FunctionsKt;
import it.wind.valvoNix.managers.ValvoNixManager;

import java.util.List;

public class RechargeSingleViewModel extends BaseTopUp3ViewModel implements PayPalHandler, SiaWebViewViewModel {

    /**
     * Page counters for the three paged lists. Each starts at 0, is reset by its plain getter and
     * is advanced by its getNext getter where one exists.
     */
    private int addressBookPage = 0;
    private int paymentToolPage = 0;
    /**
     * Page size for every PageRequest built here; every list is sorted by label ascending.
     */
    private int itemPerPage = 20;
    private int periodicRechargePage = 0;


    private AnalyticsManager mAnalyticsManager;
    private RootCoordinator mRootCoordinator;
    /**
     * Holds the token and payer id from setPayPalValidToken. clearPayPalToken and confirmPayPal
     * set it to null, and getPayPalFirstStepSuccess exposes this same object.
     */
    private MutableLiveData<Pair<String, String>> mPayPalTokenValidateMutableLiveData = new MutableLiveData<>();
    /**
     * Starts as an empty MutableLiveData so that getResultLiveData has an object to return before
     * confirmPayPal. confirmPayPal replaces the object instead of posting into it.
     */
    private LiveData<Resource2<PayPalBillingPayStepOneSubmissionResponse>> mTopUpSubmissionResponse = new MutableLiveData<>();
    /**
     * Collects the choices for one recharge. The payment method is read from it, and
     * submitOneShotRecharge fills in the line, amount and number.
     */
    private OneShotRechargeInput oneShotRechargeInput = new OneShotRechargeInput();
    /**
     * True when the email given at submission differs from the stored one or no personal data
     * exists; starts false.
     */
    private Boolean mSiaIsChangingEmail = false;
    private String mSiaTransactionId;
    /**
     * Looked up once in the constructor as the TopUp3Coordinator child of the root coordinator. It
     * serves the SIA web view, terms, PayPal flow and thank-you page, while the goTo methods use
     * getTopUp3Coordinator().
     */
    private TopUp3Coordinator mCoordinator;

    public RechargeSingleViewModel(@NonNull ValvoNixManager mWindManager, @NonNull AndroidManager androidManager,
                                   @NonNull AnalyticsManager analyticsManager, @NonNull RootCoordinator rootCoordinator) {
        super(mWindManager, androidManager, analyticsManager, rootCoordinator);
        this.mWindManager = mWindManager;
        this.mAnalyticsManager = analyticsManager;
        this.mRootCoordinator = rootCoordinator;
        this.mCoordinator = rootCoordinator.getChildCoordinator(TopUp3Coordinator.class);
    }

    public void cleanStartTransactionTokenResponse() {
        mWindManager.cleanStartTransactionTokenResponse();
    }

    public void clearPayPalToken() {
        mPayPalTokenValidateMutableLiveData.setValue(null);
    }

    @Override
    public void clearTopUpResponse() {
        mWindManager.clearSubmitTopUpResponseOB();
    }

    @Override
    public void confirmPayPal(@NonNull Pair<String, String> nonce) {
        // The result goes into a new LiveData held in the field, so an observer of an earlier
        // getResultLiveData object does not see it; call getResultLiveData again after this call.
        // Clearing the token afterwards leaves getPayPalFirstStepSuccess holding null.
        mTopUpSubmissionResponse = getWindManager().confirmPayPalTopUpPayment(nonce.first, nonce.second);
        mPayPalTokenValidateMutableLiveData.setValue(null);
    }

    @Override
    public LiveData<Resource2<PayPalBillingPayStepOneSubmissionResponse>> confirmPayPalTopUpPayment(@NotNull Pair<String, String> nonce) {
        // Unlike confirmPayPal, this returns the LiveData without storing it or clearing the
        // token.
        return mWindManager.confirmPayPalTopUpPayment(nonce.first, nonce.second);
    }

    @Override
    public void confirmPayPalTopUpPayment1B(@NotNull Pair<String, String> pair) {
        // Sends nothing when the pair's second element is null; otherwise the first element is
        // passed on as it is.
        if (pair.second == null)
            return;
        mWindManager.confirmPayPalTopUpPaymentMultistack(pair.first, pair.second);
    }

    public boolean enableButton() {
        // True only for PayPal or credit card; any other method, or no selection, gives false.
        return (oneShotRechargeInput.getSelectedOneShotPaymentMethod() == PaymentMethod.PAYPAL
                || oneShotRechargeInput.getSelectedOneShotPaymentMethod() == PaymentMethod.CREDIT_CARD);
    }

    public void fetchCancelPSD2(String transactionId) {
        // Returns nothing; the cancel result arrives through getCancelPSD2LiveData. The channel is
        // the MOBILE name here, as in the other PSD2 and PayPal calls of this class.
        mWindManager.cancelCreditCardTopUpPaymentPSD2(ChannelType2.MOBILE.name(), transactionId);
    }

    @Override
    public void fetchCancelPayPalTopUp(@Nullable String token, @Nullable String payerId) {
        mWindManager.cancelPayPalTopUp(ChannelType2.MOBILE.name(), token, payerId);
    }

    @Override
    public void fetchDebitResidualCredit(String msisdn) {
        getWindManager().fetchDebitsResidualCredit(msisdn);
    }

    @Nullable
    @Override
    public LiveData<Resource2<PayPalBillingPayStepOneSubmissionResponse>> fetchPayPalUrl() {
        // The amount and msisdn come from oneShotRechargeInput. submitOneShotRecharge must have filled
        // them first.
        return getWindManager().requestPayPalTopUpToken(
                false,
                false,
                oneShotRechargeInput.getSelectedOneShotAmount(),
                oneShotRechargeInput.getSelectedOneShotMsisdn());
    }

    @NotNull
    @Override
    public LiveData<Resource2<SubmissionPSD2Response>> fetchPayPalUrl1B() {
        // Starts the request and discards its return value; the outcome is read from the manager's
        // PayPal web view LiveData returned below. Besides the selected number, it reads the
        // msisdn of the line that submitOneShotRecharge stored.
        getWindManager().requestPayPalTopUpTokenMultistack(
                false,
                false,
                oneShotRechargeInput.getSelectedOneShotAmount(),
                oneShotRechargeInput.getSelectedOneShotMsisdn(),
                oneShotRechargeInput.getLine().getMsisdn()
        );

        return mWindManager.getRequestPayPalOpenWebViewData();
    }

    public void fetchResultPSD2(String transactionId, boolean confirmed) {
        // The outcome arrives through getResultPSD2LiveData, not as a return value.
        mWindManager.resultCreditCardTopUpPaymentPSD2(ChannelType2.MOBILE.name(), transactionId, confirmed);
    }

    public LiveData<Resource2<AddressBookList>> getAddressBookPopulateLiveData() {
        // Resets to page 0 so that getNextAddressBookPopulateLiveData continues from page 1.
        addressBookPage = 0;
        return getWindManager().addressBookPopulateTableTre(new PageRequest(addressBookPage, itemPerPage, "label", "ASC"));
    }

    public LiveData<Resource2<TopUpCancelPSD2Response>> getCancelPSD2LiveData() {
        return mWindManager.getCancelCreditCardTopUpPaymentPSD2Response();
    }

    @Override
    public LiveData<Resource2<String>> getDebitResidualCredit() {
        return getWindManager().getDebitsResidualCredit();
    }

    public String getEmailTermsMessage(@NonNull Context ctx, String email) {
        String message = FunctionsKt.getBusinessMessageByCode(ctx, "PSD2_MSG_EMAIL_06", R.string.psd2_msg_email_06);

        if (TextUtils.isEmpty(email)) {
            return FunctionsKt.getBusinessMessageByCode(ctx, "PSD2_MSG_EMAIL_05", R.string.psd2_msg_email_05);
        }

        return message;
    }

    public LiveData<Resource2<AddressBookList>> getNextAddressBookPopulateLiveData() {
        // Increments before requesting, so the first call after a reset asks for page 1.
        addressBookPage++;
        return getWindManager().addressBookPopulateTableTre(new PageRequest(addressBookPage, itemPerPage, "label", "ASC"));
    }

    public LiveData<Resource2<PaymentToolList>> getNextPaymentToolsLiveData() {
        paymentToolPage++;
        return mWindManager.getPaymentToolsTre(new PageRequest(paymentToolPage, itemPerPage, "label", "ASC"));
    }

    public OneShotRechargeInput getOneShotRechargeInput() {
        return oneShotRechargeInput;
    }

    @NonNull
    @Override
    public MutableLiveData<Pair<String, String>> getPayPalFirstStepSuccess() {
        return mPayPalTokenValidateMutableLiveData;
    }

    public LiveData<Resource2<List<PricesResponseChTopUp>>> getPaymentAmounts() {
        return mWindManager.getTopUpPrices(ChannelType2.MOBILE.name(), true);
    }

    public LiveData<Resource2<PaymentToolList>> getPaymentToolsLiveData() {
        paymentToolPage = 0;
        return mWindManager.getPaymentToolsTre(new PageRequest(paymentToolPage, itemPerPage, "label", "ASC"));
    }

    @NonNull
    public LiveData<Resource2<PeriodicRechargeList>> getPeriodicRechargeLiveData() {
        periodicRechargePage = 0;
        return getWindManager().batchTopUpListPopulateTableTre(new PageRequest(periodicRechargePage, itemPerPage, "label", "ASC"));
    }

    public LiveData<Resource2<StartTransactionTokenResponse>> getRechargeWithMdpResponse() {
        return mWindManager.getStartTransactionTokenResponse();
    }

    @NonNull
    @Override
    public LiveData<Resource2<PayPalBillingPayStepOneSubmissionResponse>> getResultLiveData() {
        return mTopUpSubmissionResponse;
    }

    public LiveData<Resource2<TopUpResultPSD2Response>> getResultPSD2LiveData() {
        return mWindManager.getResultCreditCardTopUpPaymentPSD2();
    }

    public LiveData<Resource2<StartTransactionPsd2Response>> getStartTransactionLiveData(StartTransactionPsd2Request startTransactionPsd2Request) {
        return mWindManager.startTransactionTrePsd2(startTransactionPsd2Request);
    }

    public LiveData<Resource2<OneShotSubmitResponse>> getSubmitOneShotRechargeResponse() {
        return mWindManager.getSubmitTopUpResponseOB();
    }

    public LiveData<Resource2<SubmissionPSD2Response>> getSubmitOneShowRechargeResponse() {
        return mWindManager.getSubmitCreditCardTopUpPSD2();
    }

    public LiveData<Resource2<VerifyCustomerResponse>> getVerifyCustomerLiveData(CustomerVerifyRequest customerVerifyRequest) {
        return mWindManager.verifyCustomerTre(customerVerifyRequest);
    }

    public Boolean getmSiaIsChangingEmail() {
        return mSiaIsChangingEmail;
    }

    public String getmSiaTransactionId() {
        return mSiaTransactionId;
    }

    public void goToRechargeContactsFragment() {
        getTopUp3Coordinator().goToRechargeContactsFragment();
    }

    public void goToRechargeInsertPinFragment(Bundle bundle) {
        getTopUp3Coordinator().goToRechargeInsertPinFragment(bundle);
    }

    public void goToRechargeMdpFragment() {
        getTopUp3Coordinator().goToRechargeMdpFragment();
    }

    public void goToRechargeNewPeriodicRechargeFragment(Bundle bundle) {
        getTopUp3Coordinator().goToRechargeNewPeriodicRechargeFragment(bundle);
    }

    public void goToRechargeRegistrationFragment() {
        getTopUp3Coordinator().goToRechargeRegistrationFragment();
    }

    public void goToRechargeTopupHistoryFragment() {
        getTopUp3Coordinator().goToRechargeTopupHistoryFragment();
    }

    public void goToRechargeUserInfoFragment() {
        getTopUp3Coordinator().goToRechargeUserInfoFragment();
    }

    public void goToRechargeWebViewFragment(Bundle bundle) {
        getTopUp3Coordinator().goToRechargeWebViewFragment(bundle);
    }

    public void goToSelectPaymentMethodActivity(Object isRechargeOneShot, PaymentTool toBePaidWith) {
        getTopUp3Coordinator().goToSelectPaymentMethodActivity(isRechargeOneShot, toBePaidWith);
    }

    @Override
    public void hideProgress() {
        // Uses the same "RechargeSection" key as showProgress.
        mWindManager.setShowProgress(false, "RechargeSection");
    }

    @Override
    public Boolean isPreCurrentLine() {
        Line currentLine = getCurrentLine();
        // Three-valued: null when there is no current line, otherwise the line's prepaid flag.
        return currentLine != null ? currentLine.isPrepaid() : null;
    }

    @Override
    public Boolean isZeroCredit() {
        Line currentLine = getCurrentLine();
        if (currentLine != null) {
            Double creditAmount = currentLine.getCredit();
            // True for a credit of zero or below, so a balance of exactly 0.0 gives true. It is null
            // when the line or its credit is missing.
            return creditAmount != null ? creditAmount <= 0 : null;
        }
        return null;
    }

    @Override
    public void postError(Context context, @NotNull Resource2 errorResource) {
        super.postError(context, errorResource);
    }

    public void rechargeWithMdp(AmountResponse rechargeItem, String msisdn, Boolean isGroupData, String quantity) {
        // Builds the request from the chosen item's id and name, with the msisdn as the
        // description and isGroupData as the save-as-default flag. The token response is then read
        // through getRechargeWithMdpResponse.
        StartTransactionRequest startTransactionRequest = new StartTransactionRequest();
        startTransactionRequest.setItemId(rechargeItem.getId());
        startTransactionRequest.setItemName(rechargeItem.getName());
        startTransactionRequest.setDescription(msisdn);
        startTransactionRequest.setSaveAsDefault(isGroupData);
        // Integer.parseInt throws NumberFormatException when quantity is null or not a whole
        // number, before any request is sent.
        startTransactionRequest.setQuantity(Integer.parseInt(quantity));
        mWindManager.startTransactionToken(startTransactionRequest);
    }

    @Override
    public void setPayPalValidToken(@Nullable String token, @Nullable String payerId) {
        mPayPalTokenValidateMutableLiveData.setValue(new Pair<>(token, payerId));
    }

    public void setmSiaIsChangingEmail(boolean mSiaIsChangingEmail) {
        this.mSiaIsChangingEmail = mSiaIsChangingEmail;
    }

    public void setmSiaTransactionId(String mSiaTransactionId) {
        this.mSiaTransactionId = mSiaTransactionId;
    }

    @Override
    public void showProgress() {
        mWindManager.setShowProgress(true, "RechargeSection");
    }

    public void showSiaWebView(String url, PaymentRedirectRequest params) {
        mCoordinator.showSiaWebView(url, params);
    }

    public void showTermsAndConditions() {
        mCoordinator.showTermsAndConditions();
    }

    @Override
    public void showThankYouPage(boolean result, boolean isPrepaid, String errorMessage) {
        mCoordinator.showSingleOneShotNoMdpThankYouPage(result, isPrepaid, errorMessage);
    }

    public void submitOneShotRecharge(TopUpOption selectedOneShotAmount, String msisdn, String email) {
        Line currentLine = getCurrentLine();
        // Reads the customer already held in the manager's LiveData and makes no request for it,
        // so the customer must be loaded before submission.
        Customer customerResponse = mWindManager.getCustomer().getValue().getData();
        UserPersonalData customerInfo =  customerResponse.getPersonalData();


        PaymentNote paymentNote = new PaymentNote();
        paymentNote.setNote("");
        if(customerInfo != null) {
            this.setmSiaIsChangingEmail(!email.equalsIgnoreCase(customerInfo.getEmail()));
        } else {
            this.setmSiaIsChangingEmail(true);
        }

        // These values are stored before the branch because fetchPayPalUrl and fetchPayPalUrl1B
        // read the amount, number and line from oneShotRechargeInput.
        oneShotRechargeInput.setLine(currentLine);
        oneShotRechargeInput.setSelectedOneShotAmount(selectedOneShotAmount);
        oneShotRechargeInput.setSelectedOneShotMsisdn(msisdn);

        // The payment method is set on oneShotRechargeInput before this call. Any method other
        // than credit card or PayPal leaves this method only storing the inputs.
        if (oneShotRechargeInput.getSelectedOneShotPaymentMethod() == PaymentMethod.CREDIT_CARD) {
            //In case we are using PSD2 we will call here the trigger with the services

            mWindManager.submitCreditCardTopUpPaymentPSD2(
                    ChannelType2.MOBILE.name(),
                    "",
                    paymentNote,
                    false,
                    false,
                    oneShotRechargeInput.getSelectedOneShotAmount(),
                    msisdn,
                    currentLine.getId(),
                    "",
                    null, customerInfo, email);

            //END PSD2
        } else if (oneShotRechargeInput.getSelectedOneShotPaymentMethod() == PaymentMethod.PAYPAL) {
            // Hands this ViewModel to the PayPal flow as its PayPalHandler.
            mCoordinator.showPayPalFlow(this);
        }
    }

    public void trackFirebaseError(Failure<?> errorResource) {
        // Tracks nothing when the error body or its FirebaseError is missing.
        if (errorResource.getError() != null && errorResource.getError().getFirebaseError() != null)
            mAnalyticsManager.trackFirebaseError(errorResource.getError().getFirebaseError());
    }

    public void trackTopUpCancel() {
        // Builds an event that carries only the TOP_UP_CANCEL type and sends it through
        // getAnalyticsManager().
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.TOP_UP_CANCEL).build();
        getAnalyticsManager().trackEvent(event);
    }

    @Override
    public boolean useDeprecatedVersion() {
        return false;
    }

    public void fetchDebitResidualCredit(String debitResidualcreditNumber, boolean forceRefresh) {
        // Overload that passes forceRefresh to the manager; the one-argument version passes only
        // the number.
        getWindManager().fetchDebitsResidualCredit(debitResidualcreditNumber, forceRefresh);
    }

    public void trackFirebaseError(FirebaseError errorInfo) {
        // Skips tracking for a null error; the Failure overload above unwraps its FirebaseError
        // with the same null check.
        if (errorInfo != null) {
            mAnalyticsManager.trackFirebaseError(errorInfo);
        }
    }
}
