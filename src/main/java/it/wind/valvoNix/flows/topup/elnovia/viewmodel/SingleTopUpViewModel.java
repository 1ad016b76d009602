/*
 * Backs a single top-up screen. init loads the prices and the registered payment methods, then
 * derives from them a list of credit cards, a list of billing accounts, a list of agreements, and
 * one list of amounts for each payment method. The user's choices of line, amount, method, billing
 * account, agreement and scratch code are held in fields and LiveData here. submitPayment reads
 * them to pick the matching manager call, and the trackX methods send analytics events. init must
 * run before any getter that returns a derived LiveData, and getLines must run before
 * setSelectedLine.
 */
package it.wind.valvoNix.flows.topup.elnovia.viewmodel;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import app.repository.SingleLiveEvent;
import api.request.RegistrationResponse;
import firebase.Resource2;
import firebase.Failure;
import app.topup4.TopUpOption;
import app.topup4.PricesResponseChTopUp;
import app.topup4.RegisteredPaymentMethods;
import billing.PayPalBillingPayStepOneSubmissionResponse;
import app.topup4.OfferItem;
import app.topup4.PaymentRedirectRequest;
import app.topup4.BillingAccount;
import app.topup4.SubmissionPSD2Response;
import app.topup4.CreditCard;
import app.topup4.TopUpCancelPSD2Response;
import app.topup4.TopUpResultPSD2Response;
import app.topup4.PayPalAgreement;
import app.model2.PaymentMethod;
import app.model2.Line;
import it.wind.valvoNix.NavigationFlowParam;
import it.wind.valvoNix.R;
import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsParameter;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.androidmanager.data.WindPermissionRequest;
import it.wind.valvoNix.androidmanager.data.WindPermissionResponse;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import app.onboarding.OnBoardingFlowParam;
import app.onboarding.OnBoardingMode;
import elnovia.TopUpUiSection;
import it.wind.valvoNix.helpers.extensions.FunctionsKt;
import it.wind.valvoNix.managers.ValvoNixManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Plain fields hold one-shot choices that submitPayment reads. LiveData fields carry values the
 * screen observes, and several of them stay null or placeholders until init assigns them.
 */
public class SingleTopUpViewModel extends BaseTopUpViewModel {

    private static final String TAG = "SingleTopUpPSD2ViewMod";
    /**
     * Null until init builds the map in
     * extractRegisteredBillingAccountListFromRegisteredPaymentMathodsApiResponse.
     */
    private LiveData<List<BillingAccount>> mBillingAccountListLiveData;
    private LiveData<List<OfferItem>> mBillingAccountAmountItemListLiveData;
    /**
     * Set by setAgreementPayPal. When it is non-null and mRememberPayPal is true, submitPayment
     * submits the agreement directly instead of navigating.
     */
    private PayPalAgreement mSelectedAgreement;
    private LiveData<List<OfferItem>> mPayPalAmountItemListLiveData;
    private BillingAccount mSelectedBillingAccount;
    /**
     * Holds the token and payer id. setPayPalValidToken sets it only when both are non-empty, and
     * confirmPayPal sets it back to null once they have been used.
     */
    private MutableLiveData<Pair<String, String>> mPayPalTokenValidateMutableLiveData = new MutableLiveData<>();
    private LiveData<List<Line>> mListLineLiveData;
    /**
     * Pairs the chosen Line with its list index. setSelectedLine sets it and setOtherLineSelected
     * clears it, so the selection has to be made again after a switch.
     */
    private Pair<Line, Integer> mSelectedLineForTopUpPair;

    /**
     * This empty placeholder is replaced in init. Any filterAmountsLiveData map has to be built
     * after that replacement, because the map binds to whichever instance the field holds when it
     * is created.
     */
    private LiveData<Resource2<List<PricesResponseChTopUp>>> mPricesResponseLiveData = new MutableLiveData<>();
    /**
     * Also a placeholder. init and fetchRegisteredPaymentMethods replace it with the manager's
     * LiveData, and the three extract methods bind to the instance held when they run.
     */
    private LiveData<Resource2<RegisteredPaymentMethods>> mRegisteredPaymentMethodsLiveData = new MutableLiveData<>();
    private LiveData<List<CreditCard>> mCreditCardListLiveData;
    private LiveData<List<OfferItem>> mCreditCardAmountItemListLiveData;
    private LiveData<List<PayPalAgreement>> mPayPalAgreementsListLiveData;
    private LiveData<List<OfferItem>> mSmeAmountItemListLiveData;

    /**
     * Observers that attach before init are watching this placeholder, which never emits. They do
     * not see the switchMap that init assigns.
     */
    private LiveData<List<OfferItem>> mAmountItemListLiveData = new MutableLiveData<>();

    private LiveData<Resource2<Void>> mDeleteCreditCardLiveData;
    /**
     * When true, submitPayment and fetchPayPalUrl take the line from mOtherLineId and not from
     * mSelectedLineForTopUpPair.
     */
    private boolean mHasOtherLineSelected;
    private String mOtherLineId;
    /**
     * Created lazily by getCurrentPaymentMethodLiveData. While it is null, setCurrentPaymentMethod
     * and resetCurrentPaymentMethod do nothing, and submitPayment needs it to exist.
     */
    private MutableLiveData<PaymentMethod> mCurrentPaymentMethodMutableLiveData;
    /**
     * Card remembering starts off and PayPal remembering starts on. The setters change these, and
     * the submit calls pass them along.
     */
    private boolean mRememberCreditCard = false;
    private boolean mRememberPayPal = true;
    /**
     * Stored with spaces removed by setScratchCode. It is read only for the SCRATCH_CARD method.
     */
    private String mScratchCode;
    /**
     * submitPayment and confirmPayPal replace this with a new LiveData, so getResultLiveData has
     * to be read again after each of those calls.
     */
    private LiveData<Resource2<PayPalBillingPayStepOneSubmissionResponse>> mTopUpSubmissionResponse = new MutableLiveData<>();
    /**
     * Holds the spinner item and its position. clearSelectedAmount stores a pair of (null, 0), not
     * a null pair.
     */
    private MutableLiveData<Pair<OfferItem, Integer>> mSelectedAmountPairMutableLiveData = new MutableLiveData<>();
    private LiveData<List<WindPermissionResponse>> mCameraPermissionResponseLiveData;
    private LiveData<Boolean> mCardScannerVisibilityLiveData;
    /**
     * Gates the scanner. A camera grant shows the scanner only when this flag was set, and the
     * flag is cleared once the scanner has been shown.
     */
    private boolean mUserRequestedCreditCardScan;

    /**
     * When true, submitPayment sends a blank CreditCard instead of looking one up in the
     * registered list.
     */
    private boolean isLimitedForMonoLineWithMultiSimAccount = false;
    private boolean selectivePopupSeen = false;

    /**
     * Every manager call in this class that takes a channel receives this value.
     */
    private static final String CHANNEL = "MOBILE";
    private SingleLiveEvent<Void> refreshViews = new SingleLiveEvent<>();

    /**
     * Used only as the context argument for postError. It stays null until setContext is called.
     */
    private Context mContext;

    public SingleTopUpViewModel(@NonNull ValvoNixManager valvoNixManager,
                                @NonNull AndroidManager androidManager,
                                @NonNull AnalyticsManager analyticsManager,
                                @NonNull RootCoordinator rootCoordinator) {

        super(valvoNixManager, androidManager, analyticsManager, rootCoordinator);

        // Starts false, so permission results that arrive before the user asks to scan leave the
        // scanner hidden.
        mUserRequestedCreditCardScan = false;

        // Permission: camera
        mCameraPermissionResponseLiveData = getAndroidManager().getPermissionsResponse();
        // Each permission emission builds a new LiveData that starts at false. The switchMap then
        // moves over to it, so a later emission can hide the scanner again.
        mCardScannerVisibilityLiveData = Transformations.switchMap(mCameraPermissionResponseLiveData, permissionResponses -> {
            MutableLiveData<Boolean> enabled = new MutableLiveData<>();
            enabled.setValue(false);
            // Without a user request, results for any permission, the camera included, keep the
            // scanner hidden.
            if (!mUserRequestedCreditCardScan) {
                return enabled;
            }
            for (WindPermissionResponse windPermissionResponse : permissionResponses) {
                if (windPermissionResponse.getPermission().equals(Manifest.permission.CAMERA)) {
                    // 0 means the permission was granted
                    if (windPermissionResponse.getResult() == 0) {
                        enabled.setValue(true);
                        // Clearing the flag means the next emission yields false. For example, the
                        // user asks to scan, CAMERA comes back with 0 and the scanner shows, then
                        // any further emission hides it until setUserRequestedCreditCardScan(true)
                        // is called again.
                        mUserRequestedCreditCardScan = false;
                        break;
                    }
                }
            }
            return enabled;
        });
    }


    /* *********************************************************
     * EXTRACT REGISTERED APIS VALUES
     ***********************************************************/

    private void extractRegisteredBillingAccountListFromRegisteredPaymentMathodsApiResponse() {

        // The result is the shared mBillingAccountRegisteredList, mutated in place. With a
        // non-empty getBillingAccounts() list, the current line gets setHasBillingAccount(true) when any account's getMsisdn() matches its
        // getId(), ignoring case. The getBillingAccountsSme() list is then appended, and getBillingAccounts() accounts whose code is not
        // yet present are added only if getMsisdn() equals getId() exactly. With an empty or null getBillingAccounts() list,
        // the getBillingAccountsSme() list replaces the registered list.
        mBillingAccountListLiveData = Transformations.map(mRegisteredPaymentMethodsLiveData, registeredPaymentMethodsApiResult -> {

            // A null response skips every branch, so the shared list is sorted and returned
            // unchanged.
            if (registeredPaymentMethodsApiResult != null) {

                RegisteredPaymentMethods registeredPaymentMethodsApiData = registeredPaymentMethodsApiResult.getData();

                if (registeredPaymentMethodsApiData != null) {

                    List<BillingAccount> billingAccountList = registeredPaymentMethodsApiData.getBillingAccounts();
                    List<BillingAccount> bucketBillingAccountList = registeredPaymentMethodsApiData.getBillingAccountsSme();

                    // Example with current line id "A", getBillingAccounts of [code X with msisdn
                    // A, code Y with msisdn B] and getBillingAccountsSme of [code Z]: the line is
                    // flagged, Z is appended, then X is added and Y is skipped.
                    if (billingAccountList != null && !billingAccountList.isEmpty()) {
                        Line currentLine = getCurrentLine();
                        // Without a current line, no account is flagged and no account from
                        // getBillingAccounts is added. Only the getBillingAccountsSme list gets
                        // appended.
                        if (currentLine != null) {
                            for (BillingAccount billingAccount : billingAccountList) {
                                if (billingAccount.getMsisdn().equalsIgnoreCase(currentLine.getId())) {
                                    currentLine.setHasBillingAccount(true);
                                }
                            }
                        }
                        if (bucketBillingAccountList != null) {

                            // The accounts are appended to what the shared list already holds and
                            // do not replace it.
                            mBillingAccountRegisteredList.addAll(bucketBillingAccountList);

                            for (BillingAccount billingAccount : billingAccountList) {
                                if (!checkContainsBillingAccountCode(billingAccount.getBillingCode(), mBillingAccountRegisteredList)) {
                                    if (currentLine != null && currentLine.getId().equals(billingAccount.getMsisdn())) {
                                        mBillingAccountRegisteredList.add(billingAccount);
                                    }
                                }
                            }
                        }
                    } else if (bucketBillingAccountList != null) {
                        // This assigns the response's own list object. The sort below therefore
                        // reorders that list, and the field and the response share it afterwards.
                        mBillingAccountRegisteredList = bucketBillingAccountList;
                    }
                }
            }

            // A null shared list is returned as null and is not sorted.
            if (mBillingAccountRegisteredList != null) {
                Collections.sort(mBillingAccountRegisteredList, new Comparator<BillingAccount>() {
                    @Override
                    public int compare(BillingAccount o1, BillingAccount o2) {
                        // Sorts descending by the string code getBillingCode(). The order is lexicographic, so
                        // "9" comes before "10" and "200" before "100".
                        return o2.getBillingCode().compareTo(o1.getBillingCode());
                    }
                });
            }

            // The emitted value is the same object as the field, so setCurrentPaymentMethod and
            // the analytics see exactly the list that observers received.
            return mBillingAccountRegisteredList;

        });
    }


    private void extractRegisteredCreditCardListFromRegisteredPaymentMathodsApiResponse() {

        mCreditCardListLiveData = Transformations.map(mRegisteredPaymentMethodsLiveData, registeredPaymentMethodsApiResponse -> {

            // Only a firebase.Success response yields a card list. A Failure response is passed to postError.
            // Any other value maps to null.
            if (registeredPaymentMethodsApiResponse instanceof firebase.Success) {

                if (registeredPaymentMethodsApiResponse != null) {

                    RegisteredPaymentMethods registeredPaymentMethodsApiData = registeredPaymentMethodsApiResponse.getData();

                    if (registeredPaymentMethodsApiData != null) {
                        // Also stored in mCreditCardRegisteredList, which submitPayment passes to
                        // retrieveCurrentCreditCard and which the CDC remembered flag counts.
                        mCreditCardRegisteredList = registeredPaymentMethodsApiData.getCreditCards();

                        return mCreditCardRegisteredList;
                    }
                }
            } else if (registeredPaymentMethodsApiResponse instanceof Failure) {
                // Errors are reported with mContext as set by setContext, and the mapped value
                // becomes null.
                postError(mContext, registeredPaymentMethodsApiResponse);
            }

            return null;

        });
    }


    private void extractRegisteredPayPalAgreementListFromRegisteredPaymentMathodsApiResponse() {

        // Unlike the card list, this map does not check the response type. Any response with
        // non-null getData() yields its getPayPalAgreements() list.
        mPayPalAgreementsListLiveData = Transformations.map(mRegisteredPaymentMethodsLiveData, registeredPaymentMethodsApiResponse -> {

            if (registeredPaymentMethodsApiResponse != null) {

                RegisteredPaymentMethods registeredPaymentMethodsApiData = registeredPaymentMethodsApiResponse.getData();

                if (registeredPaymentMethodsApiData != null) {
                    // The list is returned as it is, with no sorting and no filtering by line.
                    return registeredPaymentMethodsApiData.getPayPalAgreements();
                }
            }

            return null;
        });
    }


    /* *********************************************************
     * FILTER APIS VALUES
     ***********************************************************/

    @NonNull
    private LiveData<List<OfferItem>> filterAmountsLiveData(PaymentMethod paymentMethodFiltered) {

        // Each call builds a separate map over the prices instance held at call time. That is why
        // init assigns mPricesResponseLiveData before calling this four times.
        return Transformations.map(mPricesResponseLiveData, pricesApiResponse -> {

            if (pricesApiResponse != null) {

                if (pricesApiResponse instanceof firebase.Success) {

                    // A null or empty price list falls through to null, the same value the loading
                    // state gives.
                    if (pricesApiResponse.getData() != null && pricesApiResponse.getData().size() > 0) {

                        for (PricesResponseChTopUp prices : pricesApiResponse.getData()) {

                            // PaymentMethod.valueOf throws IllegalArgumentException when getPaymentMethodType() is not the exact
                            // name of an PaymentMethod constant, and NullPointerException when it is null.
                            // Only the first PricesResponseChTopUp entry matching the filter is used.
                            PaymentMethod paymentMethod = PaymentMethod.valueOf(prices.getPaymentMethodType());

                            // The filter is compared by enum equality. If no entry matches, the
                            // loop ends and null is emitted.
                            if (paymentMethod.equals(paymentMethodFiltered)) {

                                List<TopUpOption> amountList = prices.getAmounts();

                                // The item labels are resolved through the navigator's current
                                // activity, so that activity must be available when the prices
                                // arrive.
                                return prepareAmountsForSpinner(getTopUpCoordinator().getNavigator().getActivity(), amountList);
                            }
                        }
                    }

                } else if (pricesApiResponse instanceof Failure) {
                    // Errors go to postError with mContext, and the list emits null.
                    postError(mContext, pricesApiResponse);
                }
            }

            // Null covers a null response, loading states, an empty list and a missing method
            // alike.
            return null;
        });
    }

    /**
     * The result is never null. It stays empty unless the current line has isSme() true, and then
     * holds only the contracts with isSme() true.
     */
    private List<app.model2.Contract> getSmeContractList(){

        List<app.model2.Contract> result = new ArrayList<>();

        List<app.model2.Contract> smeContract = getProfileApp().getContracts();

        // The contracts are filtered only while the current line's LiveData holds a value whose
        // isSme() is true. Otherwise the empty list is returned.
        if (smeContract != null && !smeContract.isEmpty() && mWindManager.getCurrentLine().getValue() != null
                && mWindManager.getCurrentLine().getValue().isSme()){
            for(app.model2.Contract contr : smeContract){
                if (contr.isSme()){
                    result.add(contr);
                }
            }
        }
        return result;
    }

    /* *********************************************************
     * UTILITY PIVATE METHODS
     ***********************************************************/

    @NonNull
    private List<OfferItem> prepareAmountsForSpinner(@NonNull Context context, @NonNull List<TopUpOption> amountList) {

        // The result always starts with two rows that carry a null option, and the amounts follow
        // from index 2. For example, amounts [5, 10] give four rows, with 5 at position 2.
        List<OfferItem> spinnerItemAmountList = new ArrayList<>();

        // This title row and the code row have a null option. getSelectedAmount returns null for
        // them, and submitPayment then submits nothing unless the method is SCRATCH_CARD.
        spinnerItemAmountList.add(new OfferItem(context.getString(R.string.top_up_spinner_amount_title), null));
        spinnerItemAmountList.add(new OfferItem(context.getString(R.string.generic_code), null));

        for (TopUpOption amount : amountList) {
            spinnerItemAmountList.add(new OfferItem(amount.getLabel(), amount));
        }

        return spinnerItemAmountList;
    }

    /**
     * CREDIT_CARD, CTL, PAYPAL, SCRATCH_CARD and BILLING_ACCOUNT get a type, and both CTL and
     * BILLING_ACCOUNT map to CTL. Any other method, SME included, gives null.
     */
    private AnalyticsParameter.PaymentType retrievePaymentTypeParameter(PaymentMethod paymentMethod) {

        AnalyticsParameter.PaymentType paymentType = null;

        if (paymentMethod != null) {
            switch (paymentMethod) {

                case CREDIT_CARD:
                    paymentType = AnalyticsParameter.PaymentType.CDC;
                    break;

                case CTL:
                    paymentType = AnalyticsParameter.PaymentType.CTL;
                    break;

                case PAYPAL:
                    paymentType = AnalyticsParameter.PaymentType.PAY_PAL;
                    break;

                case SCRATCH_CARD:
                    paymentType = AnalyticsParameter.PaymentType.SCHEDA;
                    break;

                // BILLING_ACCOUNT shares the CTL analytics type, so its remembered flag is
                // computed from the registered billing account list.
                case BILLING_ACCOUNT:
                    paymentType = AnalyticsParameter.PaymentType.CTL;
                    break;
            }
        }

        return paymentType;
    }

    /**
     * Computes YES or NO from whether the registered list for the payment type is non-empty.
     * SCHEDA and a null type return null.
     */
    private AnalyticsParameter.RememberedType retriveRememberedTypeParameter(AnalyticsParameter.PaymentType paymentType) {

        AnalyticsParameter.RememberedType rememberedType = null;

        if (paymentType != null) {
            switch (paymentType) {

                case CDC:
                    rememberedType =
                            mCreditCardRegisteredList != null && mCreditCardRegisteredList.size() > 0 ?
                                    AnalyticsParameter.RememberedType.YES :
                                    AnalyticsParameter.RememberedType.NO;
                    break;

                case CTL:
                    rememberedType =
                            mBillingAccountRegisteredList != null && mBillingAccountRegisteredList.size() > 0 ?
                                    AnalyticsParameter.RememberedType.YES :
                                    AnalyticsParameter.RememberedType.NO;
                    break;

                // This case reads mPayPalAgreementsListLiveData directly, so it needs init to have
                // assigned that field.
                case PAY_PAL:
                    rememberedType =
                            mPayPalAgreementsListLiveData.getValue() != null && mPayPalAgreementsListLiveData.getValue().size() > 0 ?
                                    AnalyticsParameter.RememberedType.YES :
                                    AnalyticsParameter.RememberedType.NO;
                    break;

                case SCHEDA:
                    break;
            }
        }

        return rememberedType;
    }

    /* *********************************************************
     * ANALYTICS
     ***********************************************************/

    private void trackAddNewCreditCard() {

        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.TOP_UP_ADD_CDC)
                .build();

        getAnalyticsManager().trackEvent(event);
    }

    /**
     * Maps the boolean to YES or NO and sends it as the remembered parameter of the given event.
     */
    private void trackTopUpMethodShown(boolean rememberedType, AnalyticsEvent.AnalyticsEventType eventType) {

        AnalyticsParameter.RememberedType rememberedParam = rememberedType ?
                AnalyticsParameter.RememberedType.YES :
                AnalyticsParameter.RememberedType.NO;

        AnalyticsEvent event = new AnalyticsEvent.Builder(eventType)
                .addRememberedParam(rememberedParam)
                .build();

        getAnalyticsManager().trackEvent(event);
    }

    /* *********************************************************
     * PUBLIC METHODS
     ***********************************************************/
    public void askRefreshViews() {
        // Calls clearValue on the SingleLiveEvent that checkRefreshViews returns, without setting
        // a new value.
        refreshViews.clearValue();
    }

    public SingleLiveEvent<Void> checkRefreshViews() {
        return refreshViews;
    }

    public void clearSelectedAmount() {
        // Stores the pair (null, 0), so the selected-amount LiveData emits a pair whose item is
        // null, and getSelectedAmount then returns null.
        setSelectedAmount(null, 0);
    }

    public void confirmPayPal(@NonNull Pair<String, String> validTokenPayerIdPair) {

        String token = validTokenPayerIdPair.first;
        String payerId = validTokenPayerIdPair.second;
        // The result LiveData is replaced, so observers of the previous instance do not receive
        // the confirmation.
        mTopUpSubmissionResponse = getWindManager().confirmPayPalTopUpPayment(token, payerId);

        // Setting null after use means observers see an empty value, and a repeated emission does
        // not confirm the same token twice.
        mPayPalTokenValidateMutableLiveData.setValue(null);
    }

    public void fetchCancelPSD2(String threeDSUri) {
        // The outcome is delivered through getCancelPSD2LiveData, because this call returns
        // nothing here.
        mWindManager.cancelCreditCardTopUpPaymentPSD2(CHANNEL, threeDSUri);
    }

    public void fetchCancelPayPalTopUp(String validToken, String validPayerId) {
        // Cancels with the given token and payer id under CHANNEL. Nothing is returned here.
        mWindManager.cancelPayPalTopUp(CHANNEL, validToken, validPayerId);
    }

    /**
     * Returns null when either the amount option or the line id is missing. Otherwise it returns
     * the manager's LiveData for the token request.
     */
    @Nullable
    public LiveData<Resource2<PayPalBillingPayStepOneSubmissionResponse>> fetchPayPalUrl() {

        TopUpOption cAmount = null;
        String lineId = null;

        Pair<OfferItem, Integer> selectedAmountPair = mSelectedAmountPairMutableLiveData.getValue();

        if (selectedAmountPair != null) {
            cAmount = selectedAmountPair.first.getOption();
        }

        // With no other line selected, the id comes from setSelectedLine, and it stays null if
        // setSelectedLine never matched.
        if (!mHasOtherLineSelected) {
            if (getSelectedLineForTopUp() != null) {
                lineId = getSelectedLineForTopUp().first.getId();
            }
        } else {
            lineId = mOtherLineId;
        }

        if (cAmount != null && lineId != null) {
            // The first flag is true for the user's own line. mRememberPayPal decides whether the
            // PayPal method is remembered.
            return getWindManager().requestPayPalTopUpToken(!mHasOtherLineSelected, mRememberPayPal, cAmount, lineId);
        }

        return null;
    }

    /**
     * Repeats the registered-methods request from init with the same channel and SME contracts.
     */
    public void fetchRegisteredPaymentMethods() {

        String channel = CHANNEL;

        // Recupero i contratti sme dal data store profile app
        List<app.model2.Contract> smeContractList = getSmeContractList();

        // Only the field is replaced. The derived lists built in init keep the instance they were
        // created from.
        mRegisteredPaymentMethodsLiveData = getWindManager().getTopUpRegisteredPaymentMethodsPSD2(channel, smeContractList);
    }

    public void fetchResultPSD2(String threeDSUri, boolean isConfirm) {
        // isConfirm is passed through to the manager, and the outcome arrives through
        // getResultPSD2LiveData.
        mWindManager.resultCreditCardTopUpPaymentPSD2(CHANNEL, threeDSUri, isConfirm);
    }

    @NonNull
    public List<BillingAccount> filterBillingAccountForThisLine(@Nullable Line selectedLineForTopUp) {
        // Copies the billing-account LiveData's latest value into the shared list and returns it.
        // The argument is not used in computing the result.
        return mBillingAccountRegisteredList = mBillingAccountListLiveData.getValue();
    }

    @NonNull
    public LiveData<List<OfferItem>> getAmountItemListLiveData() {
        return mAmountItemListLiveData;
    }

    @NonNull
    public BillingAccount getBillingAccount(@NonNull List<BillingAccount> billingAccountList) {

        // The list must not be empty. The favourite code for the current line is matched against
        // getBillingCode(), with the first entry as the fallback, and an empty list throws
        // IndexOutOfBoundsException.
        String favoriteBillingAccountCode = getWindManager().getFavoriteBillingAccountCode(getCurrentLine().getId());

        // An empty favourite code skips the search and goes straight to the first entry.
        if (!TextUtils.isEmpty(favoriteBillingAccountCode)) {

            for (BillingAccount billingAccount : billingAccountList) {

                // Compares with exact equals, so a difference in case counts as a different code.
                if (billingAccount.getBillingCode().equals(favoriteBillingAccountCode)) {
                    return billingAccount;
                }
            }

        }

        // Reached when the favourite is empty or matches nothing. The list is sorted by descending
        // code, so this returns the highest code in string order.
        return billingAccountList.get(0);
    }

    @NonNull
    public LiveData<List<BillingAccount>> getBillingAccountListLiveData() {
        return mBillingAccountListLiveData;
    }

    public LiveData<Resource2<TopUpCancelPSD2Response>> getCancelPSD2LiveData() {
        return mWindManager.getCancelCreditCardTopUpPaymentPSD2Response();
    }

    public String getCardHelpMessage(@NonNull Context context) {
        // Resolves the text under the key PSD2_REMEMBER_CDC through FunctionsKt, passing the
        // R.string.psd2_remember_cdc resource along.
        return FunctionsKt.getBusinessMessageByCode(context, "PSD2_REMEMBER_CDC", R.string.psd2_remember_cdc);
    }

    @NonNull
    public LiveData<Boolean> getCardScannerVisibilityLiveData() {
        return mCardScannerVisibilityLiveData;
    }

    @NonNull
    public LiveData<List<CreditCard>> getCreditCardListLiveData() {
        return mCreditCardListLiveData;
    }

    @NonNull
    public  LiveData<PaymentMethod> getCurrentPaymentMethodLiveData() {

        // setCurrentPaymentMethod and resetCurrentPaymentMethod do nothing until this getter has
        // created the LiveData once. init calls it, so it exists after init.
        if (mCurrentPaymentMethodMutableLiveData == null) {
            mCurrentPaymentMethodMutableLiveData = new MutableLiveData<>();
        }

        return mCurrentPaymentMethodMutableLiveData;
    }

    public String getEmailHelpMessage(@NonNull Context context, String userEmail) {

        // An empty or null email selects PSD2_MSG_EMAIL_01, and any other value selects
        // PSD2_MSG_EMAIL_02. Both messages are looked up, even though only one is returned.
        String emailHelpMessageWithEmail = FunctionsKt.getBusinessMessageByCode(context, "PSD2_MSG_EMAIL_02", R.string.psd2_msg_email_02);
        return TextUtils.isEmpty(userEmail)
                ? FunctionsKt.getBusinessMessageByCode(context, "PSD2_MSG_EMAIL_01", R.string.psd2_msg_email_01)
                : emailHelpMessageWithEmail;
    }

    public String getEmailTermsMessage(@NonNull Context context, String userEmail) {

        String emailTersMessageWithEmail = FunctionsKt.getBusinessMessageByCode(context, "PSD2_MSG_EMAIL_06", R.string.psd2_msg_email_06);
        // Works the same way with PSD2_MSG_EMAIL_05 and PSD2_MSG_EMAIL_06, where the second one is
        // used when an email is present.
        return TextUtils.isEmpty(userEmail)
                ? FunctionsKt.getBusinessMessageByCode(context, "PSD2_MSG_EMAIL_05", R.string.psd2_msg_email_05)
                : emailTersMessageWithEmail;
    }

    @NonNull
    public LiveData<List<Line>> getLines() {

        // The first call caches the manager's LiveData, and setSelectedLine reads that cached
        // instance.
        if (mListLineLiveData == null) {
            mListLineLiveData = getWindManager().getLines();
        }

        return mListLineLiveData;
    }

    public String getOtherLineId() {
        return mOtherLineId;
    }

    public PayPalAgreement getPayPalAgreement() {
        return mSelectedAgreement;
    }

    @NonNull
    public LiveData<List<PayPalAgreement>> getPayPalAgreementLiveData() {
        return mPayPalAgreementsListLiveData;
    }

    @NonNull
    public MutableLiveData<Pair<String, String>> getPayPalFirstStepSuccess() {
        return mPayPalTokenValidateMutableLiveData;
    }

    @Override
    public MutableLiveData<Resource2<RegistrationResponse>> getRegisterLoggedLiveData() {
        return mWindManager.getRegistrationLogged();
    }

    @NonNull
    public LiveData<Resource2<PayPalBillingPayStepOneSubmissionResponse>> getResultLiveData() {
        // Returns whichever instance was assigned last, so callers should fetch it again after
        // submitPayment or confirmPayPal.
        return mTopUpSubmissionResponse;
    }

    public LiveData<Resource2<TopUpResultPSD2Response>> getResultPSD2LiveData() {
        return mWindManager.getResultCreditCardTopUpPaymentPSD2();
    }

    public String getScratchCode() {
        return mScratchCode;
    }

    /**
     * Returns null when nothing is selected, after clearSelectedAmount, and for the two
     * placeholder rows.
     */
    public TopUpOption getSelectedAmount() {

        if (this.mSelectedAmountPairMutableLiveData != null && this.mSelectedAmountPairMutableLiveData.getValue() != null) {

            OfferItem amountItem = this.mSelectedAmountPairMutableLiveData.getValue().first;

            if (amountItem != null) {
                return amountItem.getOption();
            }
        }

        return null;
    }

    @Nullable
    public Pair<Line, Integer> getSelectedLineForTopUp() {
        return mSelectedLineForTopUpPair;
    }

    @NonNull
    public LiveData<Resource2<SubmissionPSD2Response>> getSubmitPSD2LiveData() {
        return getWindManager().getSubmitCreditCardTopUpPaymentPSD2();
    }

    /**
     * Returns true and navigates only when no user email is stored. With an email present it
     * returns false and does nothing.
     */
    public boolean goToAddNewCreditCardEmail() {
        if(TextUtils.isEmpty(mCurrentUserEmail)){
            getTopUpCoordinator().goToAddNewCreditCardEmail();
            return true;
        }
        return false;
    }

    public void goToAllDigitalNote() {
        getTopUpCoordinator().goToAllDigitalNote();
    }

    public void goToScratchInstruction() {
        getTopUpCoordinator().goToScratchInstruction();
    }

    public void goToSignIn(RootCoordinator.Route route, OnBoardingMode section) {

        // Wraps the onboarding mode in the flow parameter that goToWithParam expects for the given
        // route.
        NavigationFlowParam<OnBoardingFlowParam> bundle = new NavigationFlowParam<>(new OnBoardingFlowParam(section));
        goToWithParam(route, bundle);
    }

    public void goToSingleBillingAccountList() {
        getTopUpCoordinator().goToBillingAccountListForSingleTopUp();
    }


    public void goToTerms() {
        getTopUpCoordinator().goToTopUpTerms();
    }

    @Override
    public void helpPayPalRememberClicked() {
        getTopUpCoordinator().rememberPayPalHelpClicked();
    }

    /**
     * The order matters here. The prices and registered-methods fields must be assigned before the
     * maps over them are built, because each map binds to the field's value at the moment it is
     * built.
     */
    public void init() {

        // Recupero dal servizio gli importi
        mPricesResponseLiveData = getWindManager().getTopUpPrices(CHANNEL, true);

        // Il cliente della linea (l'e-mail proposta per la ricevuta)
        getWindManager().refreshCustomer(getCurrentLine().getId());

        loadUnfolded();

        // Strumenti di pagamento registrati
        mRegisteredPaymentMethodsLiveData = getWindManager().getTopUpRegisteredPaymentMethodsPSD2(CHANNEL, getSmeContractList());

        // Popolo l'importo in base allo strumento di pagamento selezionato
        mCreditCardAmountItemListLiveData = filterAmountsLiveData(PaymentMethod.CREDIT_CARD);

        // The BILLING_ACCOUNT case of the switch below shows the amounts that the prices response
        // lists under CTL.
        mBillingAccountAmountItemListLiveData = filterAmountsLiveData(PaymentMethod.CTL);

        mSmeAmountItemListLiveData = filterAmountsLiveData(PaymentMethod.SME);

        mPayPalAmountItemListLiveData = filterAmountsLiveData(PaymentMethod.PAYPAL);

        // Switches the amount list to the one for the current method. If the function returns
        // null, switchMap keeps its last list and does not clear it.
        mAmountItemListLiveData = Transformations.switchMap(getCurrentPaymentMethodLiveData(), paymentMethod -> {

            if (paymentMethod == null) {
                return null;
            }

            switch (paymentMethod) {

                case CREDIT_CARD:
                    return mCreditCardAmountItemListLiveData;

                case SME:
                    return mSmeAmountItemListLiveData;

                case BILLING_ACCOUNT:
                    return mBillingAccountAmountItemListLiveData;

                case PAYPAL:
                    return mPayPalAmountItemListLiveData;

                // SCRATCH_CARD, CTL and any other method get no amount list here.
                default:
                    return null;

            }
        });

        // Estraggo e split dei dati
        extractRegisteredCreditCardListFromRegisteredPaymentMathodsApiResponse();

        extractRegisteredBillingAccountListFromRegisteredPaymentMathodsApiResponse();

        extractRegisteredPayPalAgreementListFromRegisteredPaymentMathodsApiResponse();
    }

    public void initLoggedSignUp(){
        mWindManager.registerLoggedStart();
    }

    public boolean isAlreadyRegistered() {
        // Reports whether the profile has credentials.
        boolean isRegistered = getProfileApp().hasCredentials();
        return isRegistered;
    }

    public boolean isLimitedForMonoLineWithMultiSimAccount() {
        return isLimitedForMonoLineWithMultiSimAccount;
    }

    public Boolean isLineAuthenticatedWithMultiSimAccount() {
        return getWindManager().isAuthenticationForLineOnMultiSimAccount();
    }

    public boolean isOtherLineSelected() {
        return mHasOtherLineSelected;
    }

    public boolean isSelectivePopupSeen() {
        return selectivePopupSeen;
    }

    public void openSpecialTopUpLink(String deepLink) {
        // Opens the link with ACTION_VIEW from the navigator's activity. startActivity throws
        // ActivityNotFoundException when no activity handles the URI.
        Intent openSpecialTopUpLinkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
        getTopUpCoordinator().getNavigator().getActivity().startActivity(openSpecialTopUpLinkIntent);
    }

    public void refreshPaymentMethod() {
        getWindManager().refreshTopUpPaymentMethods();
    }

    public void removeSpecialTopUpPopUp() {
        getWindManager().setSpecialTopUpPopUpAppVersionLocked("8.13.0");
    }

    public void requestCameraPermission(@NonNull Context context) {

        // Permission
        List<WindPermissionRequest> windPermissionRequestList = new ArrayList<>();

        // Requests only CAMERA, with a rationale string. The answer comes back through
        // getPermissionsResponse and feeds the scanner switchMap set up in the constructor.
        windPermissionRequestList.add(new WindPermissionRequest(context.getString(R.string.top_up_camera_permission_request_message), Manifest.permission.CAMERA));

        getAndroidManager().setPermissionRequest(windPermissionRequestList);
    }

    public void resetCurrentPaymentMethod() {
        if (mCurrentPaymentMethodMutableLiveData != null) {
            // A null method makes the amount switchMap keep its previous list, and submitPayment
            // submits nothing.
            mCurrentPaymentMethodMutableLiveData.setValue(null);
        }
    }

    public void setAgreementPayPal(@Nullable PayPalAgreement selectedAgreement) {
        mSelectedAgreement = selectedAgreement;
    }

    public void setBillingAccount(BillingAccount billingAccount) {
        this.mSelectedBillingAccount = billingAccount;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public void setCurrentPaymentMethod(@NonNull PaymentMethod paymentMethod) {

        // Choosing the method that is already current does nothing, which also keeps the selected
        // amount. A different method clears the amount first.
        if (mCurrentPaymentMethodMutableLiveData != null && paymentMethod != mCurrentPaymentMethodMutableLiveData.getValue()) {

            // The amount is cleared before the new method is published, so observers never see an
            // old amount paired with the new method.
            clearSelectedAmount();

            switch (paymentMethod) {

                case CREDIT_CARD:

                    // A list that is not yet loaded counts as empty, so the event reports NO until
                    // the card response has arrived.
                    boolean isCreditCardListEmpty =
                            mCreditCardListLiveData == null ||
                                    mCreditCardListLiveData.getValue() == null ||
                                    mCreditCardListLiveData.getValue().size() < 1;

                    trackTopUpMethodShown(!isCreditCardListEmpty, AnalyticsEvent.AnalyticsEventType.TOP_UP_CDC);

                    break;

                case BILLING_ACCOUNT:

                    // This reads the shared list, not the LiveData, so it reflects the last
                    // extraction or filterBillingAccountForThisLine call.
                    boolean isBillingAccountListEmpty =
                            mBillingAccountRegisteredList == null ||
                                    mBillingAccountRegisteredList.size() < 1;

                    trackTopUpMethodShown(!isBillingAccountListEmpty, AnalyticsEvent.AnalyticsEventType.TOP_UP_CTL);

                    break;

                case PAYPAL:

                    boolean isPayPalAgreementListEmpty =
                            mPayPalAgreementsListLiveData == null ||
                            mPayPalAgreementsListLiveData.getValue() == null ||
                            mPayPalAgreementsListLiveData.getValue().size() < 1;

                    // SME, SCRATCH_CARD and the other methods send no method-shown event.
                    trackTopUpMethodShown(!isPayPalAgreementListEmpty, AnalyticsEvent.AnalyticsEventType.TOP_UP_PAY_PAL);

                    break;
            }


            mCurrentPaymentMethodMutableLiveData.setValue(paymentMethod);
        }
    }

    public void setIsLimitedForMonoLineWithMultiSimAccount(boolean isMultiSimacct) {
        isLimitedForMonoLineWithMultiSimAccount = isMultiSimacct;
    }

    public void setOtherLineId(String lineId) {
        mOtherLineId = lineId;
    }

    public void setOtherLineSelected(boolean otherLineSelected) {
        // Any switch drops the selected line, so setSelectedLine has to be called again before a
        // submit for the user's own line.
        mSelectedLineForTopUpPair = null;
        mHasOtherLineSelected = otherLineSelected;
    }

    public void setPayPalValidToken(@Nullable String validToken, @Nullable String validPayerId) {

        // A call where either value is empty or null is ignored, and any earlier pair stays in
        // place.
        if (!TextUtils.isEmpty(validToken) && !TextUtils.isEmpty(validPayerId)) {
            mPayPalTokenValidateMutableLiveData.setValue(new Pair<>(validToken, validPayerId));
        }
    }

    public void setRememberCreditCard(boolean rememberCreditCard) {
        mRememberCreditCard = rememberCreditCard;
    }

    public void setRememberPayPal(boolean rememberPayPal) {
        mRememberPayPal = rememberPayPal;
    }

    public void setScratchCode(String scratchCode) {
        // Removes only space characters. For example, "1234 5678" becomes "12345678", while tabs
        // and other whitespace are kept.
        mScratchCode = null == scratchCode ? null : scratchCode.replaceAll(" ", "");
    }

    public void setSelectedAmount(@Nullable OfferItem spinnerItemAmount, int position) {
        // The position is stored together with the item, so a spinner can restore its selection
        // from the pair.
        Pair<OfferItem, Integer> pair = new Pair<>(spinnerItemAmount, position);
        mSelectedAmountPairMutableLiveData.setValue(pair);
    }

    /**
     * Requires getLines to have been called first, since mListLineLiveData is dereferenced. Lines
     * are matched on getId(). If nothing matches, the previous selection is kept. A
     * matching line with isSme() true switches the method to SME.
     */
    public void setSelectedLine(@NonNull String lineId, int lineIndex) {

        List<Line> lineList = mListLineLiveData.getValue();

        if (lineList != null) {

            for (Line line : lineList) {

                if (line != null) {

                    // The ids are compared with exact equals. A null entry in the list is skipped.
                    if (line.getId().equals(lineId)) {

                        mSelectedLineForTopUpPair = new Pair<>(line, lineIndex);

                        if (line.isSme()){
                            // Goes through setCurrentPaymentMethod, so a change to SME also clears
                            // the selected amount.
                            setCurrentPaymentMethod(PaymentMethod.SME);
                        }
                        break;
                    }
                }
            }
        }
    }

    public void setSelectivePopupSeen(boolean selectivePopupSeen) {
        this.selectivePopupSeen = selectivePopupSeen;
    }

    public void setUserRequestedCreditCardScan(boolean userRequestedCreditCardScan) {
        mUserRequestedCreditCardScan = userRequestedCreditCardScan;
    }

    public void showAddNewCreditCardBySiaWebView(String url, PaymentRedirectRequest webViewParams, TopUpUiSection topUpUiSection) {
        // The add-card event is tracked before navigating to the web view.
        trackAddNewCreditCard();
        getTopUpCoordinator().goToAddNewCreditCardBySia(url, webViewParams, topUpUiSection);
    }

    public void showPayPalErrorPopup() {
        getTopUpCoordinator().showPaypalErrorPopup();
    }

    public void showSiaWebView(String url, PaymentRedirectRequest webViewParams) {
        getTopUpCoordinator().goToTopUpSiaWebView(url, webViewParams);
    }

    public void submitPayment() {

        // These empty strings are sent when nothing sets them. With another line selected,
        // rechargeMsisdn stays empty and only lineId is filled.
        String lineId = "";
        String rechargeMsisdn = "";

        PaymentMethod paymentMethod = mCurrentPaymentMethodMutableLiveData.getValue();
        // When the account is limited to a mono line, a placeholder card with setAlias("") is sent.
        // Otherwise the registered card is looked up, and the result may be null.
        CreditCard creditCard = new CreditCard();
        creditCard.setAlias("");
        if(!isLimitedForMonoLineWithMultiSimAccount()) {
            // Looks the card up in the registered list. The result can be null, and the
            // CREDIT_CARD call below checks for that.
            creditCard = retrieveCurrentCreditCard(mCreditCardRegisteredList);
        }
        Pair<OfferItem, Integer> selectedAmountPair = mSelectedAmountPairMutableLiveData.getValue();
        TopUpOption selectedAmount = null;

        // Nothing is submitted without both a selected amount pair and a current method.
        if (selectedAmountPair != null && paymentMethod != null) {

            if (selectedAmountPair.first != null) {
                selectedAmount = selectedAmountPair.first.getOption();
            }

            // SCRATCH_CARD needs no amount option. Every other method needs a real amount row, so
            // position 0 or 1 submits nothing.
            if (selectedAmount != null || paymentMethod.equals(PaymentMethod.SCRATCH_CARD)) {

                if (!mHasOtherLineSelected) {

                    Pair<Line, Integer> selectedLineForTopUp = getSelectedLineForTopUp();
                    if (selectedLineForTopUp != null) {
                        lineId = selectedLineForTopUp.first.getId();
                        rechargeMsisdn = selectedLineForTopUp.first.getId();
                    }
                } else {
                    lineId = mOtherLineId;
                }

                // CREDIT_CARD and the PAYPAL path without a remembered agreement do not replace
                // mTopUpSubmissionResponse. Their outcome is read from getSubmitPSD2LiveData or
                // from the PayPal screen.
                switch (paymentMethod) {
                    case CREDIT_CARD:
                        // The fourth argument is true only for a non-null card with a non-empty
                        // alias, so the blank card used in the mono-line case sends false.
                        getWindManager().submitCreditCardTopUpPaymentPSD2(CHANNEL,
                                "",
                                creditCard,
                                creditCard != null ? !TextUtils.isEmpty(creditCard.getAlias()) : false,
                                mRememberCreditCard,
                                selectedAmount,
                                lineId,
                                rechargeMsisdn,
                                "",
                                getUserPersonalData(),
                                null,
                                getUserMail(getNewSiaEmailFromEditText()));

                        break;

                    case SCRATCH_CARD:
                        // A null scratch code submits nothing and leaves the result LiveData
                        // unchanged.
                        if (mScratchCode != null) {
                            mTopUpSubmissionResponse = getWindManager().submitScratchCardTopUpPayment(mScratchCode, lineId);
                        }
                        break;
                    case BILLING_ACCOUNT:

                        // Needs a billing account chosen through setBillingAccount. The flag
                        // passed is true for the user's own line.
                        if (mSelectedBillingAccount != null) {
                            mTopUpSubmissionResponse =
                                    getWindManager().submitBillingAccountTopUpPayment(
                                            mSelectedBillingAccount.getBillingCode(), !mHasOtherLineSelected, selectedAmount,
                                            lineId, rechargeMsisdn);
                        }
                        break;
                    case SME:

                        // The SME path also needs the selected line to have isSme() true, so a
                        // selection of another line cannot use this call.
                        if (mSelectedBillingAccount != null && mSelectedLineForTopUpPair.first.isSme()) {
                            mTopUpSubmissionResponse =
                                    getWindManager().submitBillingAccountSmeTopUpPayment(
                                            mSelectedBillingAccount.getBillingCode(), !mHasOtherLineSelected, selectedAmount,
                                            lineId, rechargeMsisdn);
                        }
                        break;
                    case PAYPAL:

                        // A stored agreement with remembering on is submitted directly, and its
                        // result replaces mTopUpSubmissionResponse.
                        if (mSelectedAgreement != null && mRememberPayPal) {

                            mTopUpSubmissionResponse =
                                    getWindManager().submitPayPalAgreementTopUpPayment(
                                            mSelectedAgreement.getAgreementId(), !mHasOtherLineSelected, mRememberPayPal, selectedAmount,
                                            lineId, rechargeMsisdn);

                        } else {

                            // With remembering off but an agreement present, the agreement is
                            // still sent through the Without call, and the result is not stored
                            // here.
                            if (mSelectedAgreement != null) {
                                getWindManager().submitPayPalAgreementTopUpPaymentWithout(mSelectedAgreement.getAgreementId(),
                                        !mHasOtherLineSelected, mRememberPayPal, selectedAmount, lineId, rechargeMsisdn);
                            }

                            // Reached whenever the direct branch is not taken. For example, with
                            // no agreement at all, only this navigation happens.
                            getTopUpCoordinator().goToPayPalForSingleTopUp();
                        }

                        break;
                }
            }
        }
    }

    @Override
    public void trackCardListScreen() {

        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.TOP_UP_CARD_LIST)
                .build();

        getAnalyticsManager().trackEvent(event);
    }


    public void trackRegisterLogged(boolean isOK){

        // Picks the OK or KO registration event from the flag.
        AnalyticsEvent.AnalyticsEventType analyticsEventType =
                isOK ?
                        AnalyticsEvent.AnalyticsEventType.REGISTER_LOGGED_OK :
                        AnalyticsEvent.AnalyticsEventType.REGISTER_LOGGED_KO;

        AnalyticsEvent event = new AnalyticsEvent.Builder(analyticsEventType).build();

        getAnalyticsManager().trackEvent(event);
    }

    /* *********************************************************
     * ANALYTICS TRACKING
     ***********************************************************/

    public void trackScratchCard() {

        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.TOP_UP_SCRATCH)
                .build();

        getAnalyticsManager().trackEvent(event);
    }

    public void trackTopUpAddPayPal() {

        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.TOP_UP_ADD_PAY_PAL)
                .build();

        getAnalyticsManager().trackEvent(event);
    }

    public void trackTopUpNewPayPal() {

        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.THK_PAGE_TOP_UP_NEW_PAY_PAL)
                .build();

        getAnalyticsManager().trackEvent(event);
    }

    public void trackTopUpSubmissionSuccess(boolean success, PaymentMethod paymentMethod) {

        // The success flag sets the result parameter, while the payment type comes from the method
        // passed in, not from the current method.
        AnalyticsParameter.Result resultValue = success ? AnalyticsParameter.Result.OK : AnalyticsParameter.Result.KO;

        AnalyticsParameter.PaymentType typeValue = retrievePaymentTypeParameter(paymentMethod);

        // For BILLING_ACCOUNT the type is CTL, so the remembered value counts the shared billing
        // account list.
        AnalyticsParameter.RememberedType rememberedValue = retriveRememberedTypeParameter(typeValue);

        String amountValue = null;

        // The amount is reported as Double.toString of getAmount(), so 10 becomes "10.0". Without a
        // selected amount no result event is sent at all.
        if (mSelectedAmountPairMutableLiveData.getValue() != null && mSelectedAmountPairMutableLiveData.getValue().first.getOption() != null) {
            amountValue = Double.toString(mSelectedAmountPairMutableLiveData.getValue().first.getOption().getAmount());
        }

        // If no amount is available, neither the result, the type nor the remembered value is
        // sent.
        if (amountValue != null) {

            AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.TOP_UP_RESULT)
                    .addPaymentTypeParam(typeValue)
                    .addRememberedParam(rememberedValue)
                    .addResultParam(resultValue)
                    .addAmountParam(amountValue)
                    .build();

            getAnalyticsManager().trackEvent(event);
        }
    }
}
