/*
 * Backs the one-shot recharge flow. It pages through the address book, payment tools and periodic
 * recharges, each with its own counter and a page size of 20 sorted by label.
 * submitOneShotRecharge fills the shared oneShotRechargeInput with the line, amount and number,
 * then either submits a PSD2 credit card payment or hands this object to the coordinator's PayPal
 * flow. That flow calls back into the PayPal methods here, which read oneShotRechargeInput, so
 * submission has to happen before them. Most results come back as LiveData held by the manager,
 * and this class keeps only the PayPal token pair, the submission response and the Sia transaction
 * fields.
 */
package it.wind.valvoNix.flows.topup3psd2.topup3flow.viewmodel;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import c.a.a.o0.a_2;
import c.a.a.o0.l;
import c.a.a.o0.m;
import c.a.a.s0.i.c_2;
import c.a.a.s0.m.f0;
import c.a.a.s0.m.v;
import c.a.a.s0.u.e_2;
import c.a.a.s0.y.a1;
import c.a.a.s0.y.b0;
import c.a.a.s0.y.h0;
import c.a.a.s0.y.n;
import c.a.a.s0.y.q0;
import c.a.a.s0.y.t0;
import c.a.a.s0.y.w;
import c.a.a.s0.y.y;
import c.a.a.s0.z.d0;
import c.a.a.s0.z.f_2;
import c.a.a.s0.z.i;
import c.a.a.s0.z.j0;
import c.a.a.s0.z.k0;
import c.a.a.s0.z.l0;
import c.a.a.s0.z.m0;
import c.a.a.s0.z.r;
import c.a.a.s0.z.z0;

import org.jetbrains.annotations.NotNull;

import it.wind.valvoNix.R;
import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.main.viewmodel.SiaWebViewViewModel;
import it.wind.valvoNix.flows.topup3psd2.topup3flow.arch.TopUp3Coordinator;
import it.wind.valvoNix.flows.topup3psd2.topup3flow.model.OneShotRechargeInput;
import it.wind.valvoNix.flows.topup3psd2.topup3flow.view.model.PaymentTool;
import it.wind.valvoNix.flows.topup3psd2.topup3flow.viewmodel.iViewModel.PayPalHandler;
import it.wind.valvoNix.helpers.extensions.FunctionsKt;
import it.wind.valvoNix.managers.ValvoNixManager;

import java.util.List;

/**
 * Serves as its own PayPalHandler: submitOneShotRecharge passes this to the coordinator, which
 * drives the PayPal steps through the overridden methods below.
 */
public class RechargeSingleViewModel extends BaseTopUp3ViewModel implements PayPalHandler, SiaWebViewViewModel {

    //region pagination
    private int addressBookPage = 0;
    /**
     * Reset by getPaymentToolsLiveData and advanced by getNextPaymentToolsLiveData, separately
     * from addressBookPage.
     */
    private int paymentToolPage = 0;
    private int itemPerPage = 20;

    //endregion

    private int periodicRechargePage = 0;

    /**
     * Holds the PayPal token and payer ID pair; a null value means no first step is pending. Both
     * clearPayPalToken and confirmPayPal reset it to null.
     */
    private MutableLiveData<Pair<String, String>> mPayPalTokenValidateMutableLiveData = new MutableLiveData<>();
    /**
     * Starts as an empty MutableLiveData and is replaced by confirmPayPal, so observers must call
     * getResultLiveData again after confirming to reach the new instance.
     */
    private LiveData<l<a1>> mTopUpSubmissionResponse = new MutableLiveData<>();
    /**
     * Shared state for the one-shot flow: submitOneShotRecharge writes it, and the PayPal fetch
     * methods read the amount, number and line from it.
     */
    private OneShotRechargeInput oneShotRechargeInput = new OneShotRechargeInput();
    /**
     * Set by submitOneShotRecharge to tell whether the entered email differs from the stored one.
     */
    private Boolean mSiaIsChangingEmail = false;

    private AnalyticsManager mAnalyticsManager;
    private RootCoordinator mRootCoordinator;

    private TopUp3Coordinator mCoordinator;


    private String mSiaTransactionId;


    public RechargeSingleViewModel(@NonNull ValvoNixManager windManager, @NonNull AndroidManager androidManager, @NonNull AnalyticsManager analyticsManager, @NonNull RootCoordinator rootCoordinator) {
        super(windManager, androidManager, analyticsManager, rootCoordinator);
        this.mWindManager = windManager;
        this.mAnalyticsManager = analyticsManager;
        this.mRootCoordinator = rootCoordinator;
        // Resolved once here and used for the PayPal, Sia, thank-you and terms screens, while the
        // other navigation methods go through getTopUp3Coordinator().
        this.mCoordinator = mRootCoordinator.getChildCoordinator(TopUp3Coordinator.class);
    }

    //region LiveData
    public LiveData<l<f_2>> getAddressBookPopulateLiveData() {
        addressBookPage = 0;
        return getWindManager().addressBookPopulateTableTre(new d0(addressBookPage, itemPerPage,"label", "ASC"));
    }

    public LiveData<l<f_2>> getNextAddressBookPopulateLiveData() {
        // Advanced before the request, so the first call after getAddressBookPopulateLiveData asks
        // for page 1.
        addressBookPage = addressBookPage +1;
        return getWindManager().addressBookPopulateTableTre(new d0(addressBookPage, itemPerPage,"label", "ASC"));
    }

    public LiveData<l<r>> getPaymentToolsLiveData() {
        paymentToolPage = 0;
        // mWindManager was set to the same manager passed to super, so this matches the
        // getWindManager() calls used elsewhere.
        return mWindManager.getPaymentToolsTre(new d0(paymentToolPage, itemPerPage,"label", "ASC"));
    }

    public LiveData<l<r>> getNextPaymentToolsLiveData() {
        paymentToolPage = paymentToolPage +1;
        return mWindManager.getPaymentToolsTre(new d0(paymentToolPage, itemPerPage,"label", "ASC"));
    }


    //endregion


    private boolean checkMyMsisdn(String msisdn){
        boolean isMine = false;
        // Reads the value the manager holds at this moment and observes nothing, so it returns
        // false if the lines have not loaded yet.
        List<v> userLines = (List) mWindManager.getLines().getValue();
        if(userLines!=null && !userLines.isEmpty()){
            for(int i=0; i<userLines.size();i++){
                // Compares each line's e0() to the given number, ignoring case, and stops at the
                // first match.
                if(userLines.get(i).e0().equalsIgnoreCase(msisdn)){
                    isMine =true;
                    break;
                }
            }
        }
        return  isMine;
    }

    //region Flashing LiveData

    @Override
    @NonNull
    public MutableLiveData<Pair<String, String>> getPayPalFirstStepSuccess() {
        return mPayPalTokenValidateMutableLiveData;
    }

    @Override
    @NonNull
    public LiveData<l<a1>> getResultLiveData() {
        return mTopUpSubmissionResponse;
    }

    //GetPaymentAmount PSD2
    public LiveData<l<List<b0>>> getPaymentAmounts(){
        // Requests prices for the MOBILE category name with the flag set to true.
        return mWindManager.getTopUpPrices(c_2.MOBILE.name(),true);
    }
    //endregion

    //region Actions

    @Override
    public void showThankYouPage(boolean isPayPal, boolean isRecurrent, String email) {
        // Forwards all three values to the coordinator unchanged.
        mCoordinator.showSingleOneShotNoMdpThankYouPage(isPayPal, isRecurrent, email);
    }

    public void showTermsAndConditions() {
        mCoordinator.showTermsAndConditions();
    }

    public void trackFirebaseError(m error) {
        // Both nested levels are checked before tracking, but error itself must be non-null
        // because a() is called on it directly.
        if (error.a() != null && error.a().a() != null) {
            mAnalyticsManager.trackFirebaseError(error.a().a());
        }
    }

    public void trackFirebaseError(a_2 error) {
        if (error != null) {
            mAnalyticsManager.trackFirebaseError(error);
        }
    }

    @Override
    public boolean useDeprecatedVersion() {
        // Always false in this class.
        return false;
    }

    //region PayPal
    public boolean enableButton() {
        // Returns true only for PAYPAL or CREDIT_CARD; any other method, or none selected, returns
        // false.
        return oneShotRechargeInput.getSelectedOneShotPaymentMethod() == f0.PAYPAL || oneShotRechargeInput.getSelectedOneShotPaymentMethod() == f0.CREDIT_CARD;
    }

    @Override
    public Boolean isPreCurrentLine() {
        v currentLine = getCurrentLine();
        if (currentLine != null) {
            // Returns null, not false, when there is no current line, so callers must handle three
            // states.
            return currentLine.I0();
        }
        return null;
    }

    @Override
    public Boolean isZeroCredit() {
        // Returns null when there is no line or no credit value. Otherwise it returns true when
        // the credit is zero or below.
        v currentLine = getCurrentLine();
        if (currentLine != null) {
            Double credit = currentLine.Q();
            if (credit != null) {
                // For example, a credit of 0.0 or -1.5 gives true, and 0.01 gives false.
                return credit <= 0;
            }
        }
        return null;
    }

    @Override
    public void showProgress() {
        // hideProgress uses the same "RechargeSection" tag, so the two calls pair up.
        mWindManager.setShowProgress(true, "RechargeSection");
    }

    @Override
    public void hideProgress() {
        mWindManager.setShowProgress(false, "RechargeSection");
    }

    @Override
    public void postError(Context context, @NotNull m<?> error) {
        super.postError(context, error);
    }

    public void clearPayPalToken(){
        // Setting null tells observers of getPayPalFirstStepSuccess that no token is pending.
        mPayPalTokenValidateMutableLiveData.setValue(null);
    }

    @Override
    public void clearTopUpResponse(){
        mWindManager.clearSubmitTopUpResponseOB();
    }

    @Override
    public void setPayPalValidToken(@Nullable String token, @Nullable  String payerID){
        // Either part may be null; the pair is posted as given.
        Pair<String, String> tokenPair = new Pair<>(token, payerID);
        mPayPalTokenValidateMutableLiveData.setValue(tokenPair);
    }

    @Override @NotNull
    public LiveData<l<w>> fetchPayPalUrl1B() {

        // Requires submitOneShotRecharge to have run first, since it reads the amount, number and
        // line from oneShotRechargeInput and calls L() on the line. The outcome is not returned by
        // this call but read from the manager's separate open-web-view LiveData.
        getWindManager().requestPayPalTopUpTokenMultistack(false,false, oneShotRechargeInput.getSelectedOneShotAmount(), oneShotRechargeInput.getSelectedOneShotMsisdn(),oneShotRechargeInput.getLine().L());
        return mWindManager.getRequestPayPalOpenWebViewData();
    }

    @Override @Nullable
    public LiveData<l<y>> fetchPayPalUrl() {

        // Unlike fetchPayPalUrl1B, returns the manager's request LiveData directly and does not
        // use the line.
        return getWindManager().requestPayPalTopUpToken(false,false, oneShotRechargeInput.getSelectedOneShotAmount(), oneShotRechargeInput.getSelectedOneShotMsisdn());
    }

    @Override
    public LiveData<l<a1>> confirmPayPalTopUpPayment(@NotNull Pair<String, String> inputParams){
        return mWindManager.confirmPayPalTopUpPayment(inputParams.first, inputParams.second);
    }

    @Override
    public void confirmPayPal(@NonNull Pair<String, String> params) {
        // Replaces the response LiveData, then clears the token so the first-step observer does
        // not see the same pair again.
        mTopUpSubmissionResponse = getWindManager().confirmPayPalTopUpPayment(params.first, params.second);
        mPayPalTokenValidateMutableLiveData.setValue(null);
    }

    @Override
    public void confirmPayPalTopUpPayment1B(@NotNull Pair<String, String> inputParams){
        // Nothing is sent when the payer ID is null, and any result comes from the manager's own
        // state rather than from this method.
        if(inputParams.second!=null)
            mWindManager.confirmPayPalTopUpPaymentMultistack(inputParams.first, inputParams.second);
    }
    //endregion

    public void goToSelectPaymentMethodActivity(Object obj, PaymentTool mPyamentMethodSelected) {
        getTopUp3Coordinator().goToSelectPaymentMethodActivity(obj,mPyamentMethodSelected);
    }

    public OneShotRechargeInput getOneShotRechargeInput() {
        return oneShotRechargeInput;
    }

    public void submitOneShotRecharge(c.a.a.s0.y.c_2 object, String amount, String email){

        v currentLine = getCurrentLine();
        // Raw casts of the manager's current customer value; the customer must already be loaded,
        // because b() is called on it without a null check.
        l customer = (l) mWindManager.getCustomer().getValue();
        e_2 details = (e_2) customer.b();
        c.a.a.s0.u.l personalInfo = details.y();
        n firebaseTransactionExtra = new n();
        firebaseTransactionExtra.a("");
        if (personalInfo != null) {
            // The flag is true when the stored email differs from the entered one, ignoring case,
            // or when no personal info is stored; the same text in different case gives false.
            setmSiaIsChangingEmail(!email.equalsIgnoreCase(personalInfo.t()));
        } else {
            setmSiaIsChangingEmail(true);
        }

        oneShotRechargeInput.setLine(currentLine);
        oneShotRechargeInput.setSelectedOneShotAmount(object);
        // The amount parameter is stored as the selected number and later passed to checkMyMsisdn,
        // while object is what is stored as the amount.
        oneShotRechargeInput.setSelectedOneShotMsisdn(amount);

        if (oneShotRechargeInput.getSelectedOneShotPaymentMethod() == f0.CREDIT_CARD) {
            // Tells the manager whether the target number is one of the user's own lines. The
            // outcome arrives through getSubmitOneShowRechargeResponse.
            mWindManager.submitCreditCardTopUpPaymentPSD2(c_2.MOBILE.name(), "", firebaseTransactionExtra, false, checkMyMsisdn(amount), false, oneShotRechargeInput.getSelectedOneShotAmount(), amount, currentLine.w0(), "", null, personalInfo, email);
        } else if (oneShotRechargeInput.getSelectedOneShotPaymentMethod() == f0.PAYPAL) {
            // For any payment method other than these two, the input fields are still updated but
            // nothing is submitted.
            mCoordinator.showPayPalFlow(this);
        }
    }

    public void goToRechargeMdpFragment() {
        getTopUp3Coordinator().goToRechargeMdpFragment();
    }

    public void fetchResultPSD2(String param, boolean param2){
        // The result is read back through getResultPSD2LiveData.
        mWindManager.resultCreditCardTopUpPaymentPSD2(c_2.MOBILE.name(), param, param2);
    }

    public void fetchCancelPSD2(String param){
        // The outcome is read back through getCancelPSD2LiveData.
        mWindManager.cancelCreditCardTopUpPaymentPSD2(c_2.MOBILE.name(), param);
    }

    public void goToRechargeInsertPinFragment(Bundle bundle) {
        getTopUp3Coordinator().goToRechargeInsertPinFragment(bundle);
    }

    public void goToRechargeNewPeriodicRechargeFragment(Bundle bundle) {
        getTopUp3Coordinator().goToRechargeNewPeriodicRechargeFragment(bundle);
    }

    public void goToRechargeRegistrationFragment() {
        getTopUp3Coordinator().goToRechargeRegistrationFragment();
    }

    public void goToRechargeWebViewFragment(Bundle bundle) {
        getTopUp3Coordinator().goToRechargeWebViewFragment(bundle);
    }

    public LiveData<l<t0>> getResultPSD2LiveData() {
        return mWindManager.getResultCreditCardTopUpPaymentPSD2();
    }

    public LiveData<l<q0>> getCancelPSD2LiveData() {
        return mWindManager.getCancelCreditCardTopUpPaymentPSD2Response();
    }

    public LiveData<l<k0>> getRechargeWithMdpResponse() {
        return mWindManager.getStartTransactionTokenResponse();
    }

    public void cleanStartTransactionTokenResponse() {
        // Clears the value that getRechargeWithMdpResponse exposes, so an old response is not
        // delivered to a new observer.
        mWindManager.cleanStartTransactionTokenResponse();
    }

    public void rechargeWithMdp(c.a.a.s0.z.q0 recharge, String purchaseID, Boolean mAutoSave, String pagePos) {
        j0 mStartTransactionTokenRequest = new j0();
        mStartTransactionTokenRequest.a(recharge.g());
        mStartTransactionTokenRequest.b(recharge.k());
        mStartTransactionTokenRequest.c(purchaseID);
        // mAutoSave is unboxed here, so it must not be null.
        mStartTransactionTokenRequest.a(mAutoSave.booleanValue());
        // pagePos must hold a decimal integer; any other text, or null, makes parseInt throw
        // NumberFormatException before the request is sent.
        mStartTransactionTokenRequest.a(Integer.parseInt(pagePos));
        // The response is read through getRechargeWithMdpResponse, not returned here.
        mWindManager.startTransactionToken(mStartTransactionTokenRequest);
    }

    public LiveData<l<m0>> getStartTransactionLiveData(l0 requestParam) {
        return mWindManager.startTransactionTrePsd2(requestParam);
    }

    public LiveData<l<c.a.a.s0.y.k0>> getSubmitOneShowRechargeResponse() {
        // Credit card PSD2 submission result, which is separate from the response returned by
        // getSubmitOneShotRechargeResponse.
        return mWindManager.getSubmitCreditCardTopUpPSD2();
    }

    public void setmSiaTransactionId(String uuid) {
        this.mSiaTransactionId = uuid;
    }

    public void setmSiaIsChangingEmail(boolean b) {
        mSiaIsChangingEmail = b;
    }

    public String getmSiaTransactionId() {
        return mSiaTransactionId;
    }

    public Boolean getmSiaIsChangingEmail() {
        return mSiaIsChangingEmail;
    }

    public void showSiaWebView(String url, h0 data) {
        mCoordinator.showSiaWebView(url, data);
    }

    @Override
    public void fetchDebitResidualCredit(String msisdn) {
        // Only starts the fetch; the value arrives through getDebitResidualCredit.
        getWindManager().fetchDebitsResidualCredit(msisdn);
    }

    @Override
    public LiveData<l<String>> getDebitResidualCredit() {
        return getWindManager().getDebitsResidualCredit();
    }

    public String getEmailTermsMessage(@NonNull Context context, String email) {
        String emailTermsMessage = FunctionsKt.getBusinessMessageByCode(context,"PSD2_MSG_EMAIL_06", R.string.psd2_msg_email_06);
        // TextUtils.isEmpty is true for null and "", and in both cases PSD2_MSG_EMAIL_05 is used;
        // otherwise the PSD2_MSG_EMAIL_06 text looked up first is kept.
        emailTermsMessage = TextUtils.isEmpty(email) ? FunctionsKt.getBusinessMessageByCode(context,"PSD2_MSG_EMAIL_05", R.string.psd2_msg_email_05) : emailTermsMessage;
        return emailTermsMessage;
    }

    @NonNull
    public LiveData<l<i>> getPeriodicRechargeLiveData() {
        periodicRechargePage = 0;
        // No method in this class advances this counter, so it always requests page 0.
        return getWindManager().batchTopUpListPopulateTableTre(new d0(periodicRechargePage, itemPerPage, "label", "ASC"));
    }

    public void goToRechargeContactsFragment() {
        getTopUp3Coordinator().goToRechargeContactsFragment();
    }

    public void goToRechargeUserInfoFragment() {
        getTopUp3Coordinator().goToRechargeUserInfoFragment();
    }

    public void goToRechargeTopupHistoryFragment() {
        getTopUp3Coordinator().goToRechargeTopupHistoryFragment();
    }

    public LiveData<l<z0>> getVerifyCustomerLiveData(c.a.a.s0.z.a1 requestBody) {
        return mWindManager.verifyCustomerTre(requestBody);
    }

    public LiveData<l<c.a.a.s0.y.l0>> getSubmitOneShotRechargeResponse() {
        // Reads the manager's OB submission response, which clearTopUpResponse clears.
        return mWindManager.getSubmitTopUpResponseOB();
    }

}
