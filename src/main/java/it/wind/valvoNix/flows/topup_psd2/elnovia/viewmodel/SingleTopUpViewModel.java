/*
 * Backs a single top-up screen: it loads top-up prices and the registered payment methods through
 * the manager, derives per-method amount lists and billing-account, credit-card and
 * PayPal-agreement lists from them as LiveData, and holds the user's choices (line, amount,
 * method, account, agreement, scratch code, remember flags) until submitPayment sends them through
 * the manager call that matches the chosen method. init() must run before the list getters are
 * used, because it first replaces the source LiveData and only then builds the derived ones on top
 * of them. The current-payment-method LiveData acts as the switch that picks which amount list the
 * screen observes. Camera permission responses decide whether the card scanner is shown, and
 * analytics events are sent when a method is shown, a card is added and a top-up result arrives.
 */
package it.wind.valvoNix.flows.topup_psd2.elnovia.viewmodel;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import c.a.a.f0;
import c.a.a.m0.t;
import c.a.a.o0.l;
import c.a.a.o0.m;
import c.a.a.s0.m.v;
import c.a.a.s0.y.a1;
import c.a.a.s0.y.b0;
import c.a.a.s0.y.c0;
import c.a.a.s0.y.c_2;
import c.a.a.s0.y.d_2;
import c.a.a.s0.y.h0;
import c.a.a.s0.y.j;
import c.a.a.s0.y.k0;
import c.a.a.s0.y.n;
import c.a.a.s0.y.q0;
import c.a.a.s0.y.t0;
import c.a.a.s0.y.y;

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
import it.wind.valvoNix.flows.topup_psd2.elnovia.arch.TopUpUiSection;
import it.wind.valvoNix.helpers.extensions.FunctionsKt;
import it.wind.valvoNix.managers.ValvoNixManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SingleTopUpViewModel extends BaseTopUpViewModel {

    /**
     * Passed as the first argument to both the prices request and the registered-payment-methods
     * request.
     */
    private static final String CHANNEL = "MOBILE";
    private static final String TAG = "SingleTopUpPSD2ViewMod";
    private LiveData<List<j>> mBillingAccountListLiveData;
    private LiveData<List<d_2>> mSmeAmountItemListLiveData;
    /**
     * Starts as an empty MutableLiveData and is replaced in init() by a switchMap over the current
     * payment method.
     */
    private LiveData<List<d_2>> mAmountItemListLiveData = new MutableLiveData<>();
    private LiveData<List<d_2>> mCreditCardAmountItemListLiveData;
    private LiveData<List<d_2>> mBillingAccountAmountItemListLiveData;
    private LiveData<List<d_2>> mPayPalAmountItemListLiveData;

    private LiveData<List<n>> mCreditCardListLiveData;
    private LiveData<List<c.a.a.s0.y.v>> mPayPalAgreementsListLiveData;
    private LiveData<l<Void>> mDeleteCreditCardLiveData;

    /**
     * Holds the token and payer id pair once both are non-empty; confirmPayPal resets it to null
     * after using it.
     */
    private MutableLiveData<Pair<String, String>> mPayPalTokenValidateMutableLiveData = new MutableLiveData<>();

    /**
     * Replaced in init() by the manager's prices request; the amount lists built by
     * filterAmountsLiveData map whichever instance is here when they are created.
     */
    private LiveData<l<List<b0>>> mPricesResponseLiveData = new MutableLiveData<>();
    /**
     * Stays this empty MutableLiveData, which never emits, when init() skips the fetch for a
     * mono-line multi-SIM account, so the three lists derived from it stay without a value.
     */
    private LiveData<l<c0>> mRegisteredPaymentMethodsLiveData = new MutableLiveData<>();

    private Context mContext;

    /**
     * Selected line paired with the unfold id passed to setSelectedLine; cleared whenever
     * setOtherLineSelected is called.
     */
    private Pair<v, Integer> mSelectedLineForTopUpPair;

    /**
     * Created lazily by getCurrentPaymentMethodLiveData; setCurrentPaymentMethod does nothing
     * while it is still null.
     */
    private MutableLiveData<c.a.a.s0.m.f0> mCurrentPaymentMethodMutableLiveData;

    /**
     * Sent with credit-card submissions; starts unchecked.
     */
    private boolean mRememberCreditCard = false;

    /**
     * Starts checked; together with a selected agreement it decides which PayPal submission call
     * submitPayment makes.
     */
    private boolean mRememberPayPal = true;

    /**
     * When true, submitPayment and fetchPayPalUrl use mOtherLineId instead of the selected line,
     * and pass false as the first boolean to the manager calls.
     */
    private boolean mHasOtherLineSelected;
    private String mOtherLineId;
    private String mScratchCode;

    private j mSelectedBillingAccount;
    private c.a.a.s0.y.v mSelectedAgreement;

    /**
     * The selected spinner item paired with its unfold id; its d() amount is null for the two
     * header rows.
     */
    private MutableLiveData<Pair<d_2, Integer>> mSelectedAmountPairMutableLiveData = new MutableLiveData<>();
    private f0<Void> refreshViews = new f0<>();

    /**
     * Replaced by each submission call that returns a LiveData, so an observer of
     * getResultLiveData must fetch it again after a submit.
     */
    private LiveData<l<a1>> mTopUpSubmissionResponse = new MutableLiveData<>();

    private LiveData<List<v>> mListLineLiveData;

    /**
     * Set by the screen before asking for the camera permission; the scanner-visibility mapping
     * only turns true while this is set and clears it once it does.
     */
    private boolean mUserRequestedCreditCardScan = false;
    private LiveData<List<WindPermissionResponse>> mCameraPermissionResponseLiveData;
    private LiveData<Boolean> mCardScannerVisibilityLiveData = new MutableLiveData<>();

    private boolean isLimitedForMonoLineWithMultiSimAccount = false;
    private boolean selectivePopupSeen = false;

    public SingleTopUpViewModel(@NonNull ValvoNixManager windManager,
                                @NonNull AndroidManager androidManager,
                                @NonNull AnalyticsManager analyticsManager,
                                @NonNull RootCoordinator rootCoordinator) {
        super(windManager, androidManager, analyticsManager, rootCoordinator);


        // Permission results arrive through the manager's shared LiveData, so this mapping also
        // sees responses to requests made elsewhere.
        mCameraPermissionResponseLiveData = this.getAndroidManager().getPermissionsResponse();
        //Observe LiveData to check permission granted event.
        mCardScannerVisibilityLiveData = Transformations.switchMap(mCameraPermissionResponseLiveData,
                responses -> {

                    // A fresh LiveData per emission that starts at false, so a response list
                    // without a granted CAMERA entry hides the scanner.
                    MutableLiveData<Boolean> liveData = new MutableLiveData<>();
                    liveData.setValue(false);

                    // A grant that the user did not request here, such as a CAMERA result from
                    // another screen, must not open the scanner.
                    if (!mUserRequestedCreditCardScan) {
                        return liveData;
                    }

                    for (WindPermissionResponse response : responses) {
                        if (response.getPermission().equals(Manifest.permission.CAMERA)) {
                            if (response.getResult() == PackageManager.PERMISSION_GRANTED) {
                                liveData.setValue(true);
                                // Clearing the flag means a later re-emission of the same
                                // responses yields false instead of reopening the scanner.
                                mUserRequestedCreditCardScan = false;
                                break;
                            }
                        }
                    }

                    return liveData;
                });

    }

    private void extractRegisteredBillingAccountListFromRegisteredPaymentMathodsApiResponse() {
        // Lazy mapping: it runs only while observed, and every run edits the inherited
        // mBillingAccountRegisteredList as well as returning it.
        mBillingAccountListLiveData = Transformations.map(mRegisteredPaymentMethodsLiveData, apiResponse -> {
            // With no response body the previous list is sorted and returned as it is; it may
            // still be null.
            if (apiResponse == null
                    || apiResponse.b() == null) {
                if (this.mBillingAccountRegisteredList != null) {
                    Collections.sort(mBillingAccountRegisteredList, new Comparator<j>() {
                        @Override
                        public int compare(j billingAccount1, j billingAccount2) {
                            // Descending order by the f() code with String comparison, e.g. codes
                            // "100" and "200" put "200" first, and "9" sorts before "10" because
                            // the comparison goes character by character.
                            return billingAccount2.f().compareTo(billingAccount1.f());
                        }
                    });
                }
                return mBillingAccountRegisteredList;
            }

            //Extract line and payment account collections
            c0 paymentMethodsWrapper = apiResponse.b();
            // The response carries two collections: f() holds the line entries and e() holds the
            // account entries.
            List<j> billingAccountLineList = paymentMethodsWrapper.f();
            List<j> billingAccountList = paymentMethodsWrapper.e();

            if (billingAccountLineList != null && !billingAccountLineList.isEmpty()) {

                v currentLine = getCurrentLine();

                if (currentLine != null) {
                    //Mark the current line when one of the line billing accounts belongs to it
                    for (j paksfBillingAccount : billingAccountLineList) {
                        // Matching ignores case here; the later addition check in this mapping
                        // compares the same values case-sensitively.
                        if (paksfBillingAccount.g().equalsIgnoreCase(currentLine.e0())) {
                            currentLine.f(true);
                        }
                    }
                }

                //Add the line billing accounts of the current line that are not registered yet
                if (billingAccountList != null) {

                    // The account entries are appended to the existing list rather than replacing
                    // it, and then line entries are added on top.
                    mBillingAccountRegisteredList.addAll(billingAccountList);

                    for (j billingAccount : billingAccountLineList) {

                        // A line entry is added only when checkContainsBillingAccountCode does not
                        // report its f() code in the list and its g() equals the current line's
                        // e0().
                        boolean containsPamfs = checkContainsBillingAccountCode(billingAccount.f(), mBillingAccountRegisteredList);

                        if (!containsPamfs && currentLine.e0().equals(billingAccount.g())) {
                            mBillingAccountRegisteredList.add(billingAccount);
                        }

                    }
                }

            } else if (billingAccountList != null) {
                // With no line entries the account list from the response replaces the stored
                // list.
                mBillingAccountRegisteredList = billingAccountList;
            }


            if (mBillingAccountRegisteredList != null) {
                Collections.sort(mBillingAccountRegisteredList, new Comparator<j>() {
                    @Override
                    public int compare(j billingAccount1, j billingAccount2) {
                        return billingAccount2.f().compareTo(billingAccount1.f());
                    }
                });
            }

            return mBillingAccountRegisteredList;
        });
    }

    private void extractRegisteredCreditCardListFromRegisteredPaymentMathodsApiResponse() {
        mCreditCardListLiveData = Transformations.map(mRegisteredPaymentMethodsLiveData, input -> {
            // Only the two result types c.a.a.o0.n and m are handled; any other value or an empty
            // body maps to null.
            if (input instanceof c.a.a.o0.n) {
                c0 response = input.b();
                if (response != null) {
                    // Stores the cards so submitPayment and the analytics helpers can read them
                    // without observing this LiveData.
                    mCreditCardRegisteredList = response.g();
                    return mCreditCardRegisteredList;
                }
            } else if (input instanceof m) {
                // Uses the Context given to setContext, so that must be set before the mapping can
                // emit an error.
                postError(mContext, input);
                return null;
            }

            return null;
        });
    }

    private void extractRegisteredPayPalAgreementListFromRegisteredPaymentMathodsApiResponse() {
        mPayPalAgreementsListLiveData = Transformations.map(mRegisteredPaymentMethodsLiveData, apiResponse -> {
            if (apiResponse == null
                    || apiResponse.b() == null) {
                return null;
            }

            c0 paymentMethodsWrapper = apiResponse.b();
            // The agreements come from h() of the same response that feeds the card and
            // billing-account mappings.
            return paymentMethodsWrapper.h();

        });
    }

    /**
     * Call order matters: the sources are replaced first, because each Transformations call below
     * captures the instance present in the field at that moment.
     */
    public void init() {

        // get prices
        mPricesResponseLiveData = getWindManager().getTopUpPrices(CHANNEL, true);

        // get unfolded
        if (getUnfoldedLiveData().getValue() == null) {
            // Loads the unfolded data only when it has no value yet, so calling init() again does
            // not trigger a second load.
            loadUnfolded();
        }

        // get saved cards
        if (!isLimitedForMonoLineWithMultiSimAccount()) {
            mRegisteredPaymentMethodsLiveData = getWindManager().getTopUpRegisteredPaymentMethodsPSD2(CHANNEL, getSmeContractList());
        }

        // Each filter picks the price entry whose method name equals the given constant; the
        // billing-account list is built from the CTL price entry.
        mCreditCardAmountItemListLiveData = filterAmountsLiveData(c.a.a.s0.m.f0.CREDIT_CARD);
        mBillingAccountAmountItemListLiveData = filterAmountsLiveData(c.a.a.s0.m.f0.CTL);
        mSmeAmountItemListLiveData = filterAmountsLiveData(c.a.a.s0.m.f0.SME);
        mPayPalAmountItemListLiveData = filterAmountsLiveData(c.a.a.s0.m.f0.PAYPAL);

        // Switching the method swaps which amount list feeds the screen without refetching prices.
        mAmountItemListLiveData = Transformations.switchMap(getCurrentPaymentMethodLiveData(), paymentMethod -> {

            // In a switchMap, null means no source, so the output keeps its last value;
            // SCRATCH_CARD and CTL also reach the null at the end.
            if (paymentMethod == null) return null;

            switch (paymentMethod) {
                case BILLING_ACCOUNT:
                    return mBillingAccountAmountItemListLiveData;
                case PAYPAL:
                    return mPayPalAmountItemListLiveData;
                case CREDIT_CARD:
                    return mCreditCardAmountItemListLiveData;
                case SME:
                    return mSmeAmountItemListLiveData;
            }

            return null;
        });

        extractRegisteredCreditCardListFromRegisteredPaymentMathodsApiResponse();
        extractRegisteredBillingAccountListFromRegisteredPaymentMathodsApiResponse();
        extractRegisteredPayPalAgreementListFromRegisteredPaymentMathodsApiResponse();
    }

    public void fetchRegisteredPaymentMethods() {
        // Only the field changes: the three lists derived in init() keep observing the instance
        // that was in the field when init() ran.
        mRegisteredPaymentMethodsLiveData = getWindManager().getTopUpRegisteredPaymentMethodsPSD2(CHANNEL, getSmeContractList());
    }

    /**
     * Returns the contracts whose g() is true, and does so only when the current line has a value
     * and its J0() is true; in every other case the result is an empty list, never null.
     */
    private List<c.a.a.s0.m.d_2> getSmeContractList() {
        List<c.a.a.s0.m.d_2> contractList = getProfileApp().d();
        List<c.a.a.s0.m.d_2> smeContractList = new ArrayList<>();

        if (contractList != null && !contractList.isEmpty()) {
            v currentLine = null;
            if (mWindManager.getCurrentLine().getValue() != null) {
                currentLine = (v) mWindManager.getCurrentLine().getValue();

                if (currentLine != null && currentLine.J0()) {
                    for (c.a.a.s0.m.d_2 contract : contractList) {
                        if (contract.g()) {
                            smeContractList.add(contract);
                        }
                    }

                }
            }
        }
        String message = "getSmeContractList: size = " + smeContractList.size();
        return smeContractList;
    }

    @NonNull
    private LiveData<List<d_2>> filterAmountsLiveData(c.a.a.s0.m.f0 paymentMethod) {
        // Re-evaluated each time the prices response emits, as long as the result is observed.
        return Transformations.map(mPricesResponseLiveData, input -> {

            if (input == null) return null;

            if (input instanceof c.a.a.o0.n) {

                // A successful response with an empty or null list gives null, not an empty list.
                if (input.b() == null || input.b().size() <= 0) {
                    return null;
                }
                for (b0 price : input.b()) {
                    // valueOf requires j() to match a constant name exactly and throws
                    // IllegalArgumentException otherwise; only the first matching price entry is
                    // used.
                    if (c.a.a.s0.m.f0.valueOf(price.j()).equals(paymentMethod)) {
                        List<c_2> _list = price.f();
                        // The activity from the coordinator's navigator supplies the Context used
                        // to build the spinner labels.
                        return prepareAmountsForSpinner(getTopUpCoordinator().getNavigator().getActivity(), _list);
                    }
                }
            } else if (input instanceof m) {
                postError(mContext, input);
                return null;
            }
            return null;
        });
    }

    @NonNull
    private List<d_2> prepareAmountsForSpinner(@NonNull Context context, @NonNull List<c_2> _amounts) {

        // The spinner starts with two fixed rows that have no amount attached, e.g. three prices
        // give five items, with the real amounts at positions 2 to 4.
        List<d_2> amounts = new ArrayList<>();
        amounts.add(new d_2(context.getString(R.string.top_up_spinner_amount_title), null));
        amounts.add(new d_2(context.getString(R.string.generic_code), null));
        for (c_2 _amount : _amounts) {
            amounts.add(new d_2(_amount.k(), _amount));
        }
        return amounts;
    }

    @Nullable
    public Pair<v, Integer> getSelectedLineForTopUp() {
        return mSelectedLineForTopUpPair;
    }

    @NonNull
    public LiveData<List<j>> getBillingAccountListLiveData() {
        return mBillingAccountListLiveData;
    }

    @NonNull
    public LiveData<List<n>> getCreditCardListLiveData() {
        return mCreditCardListLiveData;
    }

    @NonNull
    public LiveData<List<d_2>> getAmountItemListLiveData() {
        return mAmountItemListLiveData;
    }

    @NonNull
    public LiveData<c.a.a.s0.m.f0> getCurrentPaymentMethodLiveData() {
        // Lazy creation; setCurrentPaymentMethod relies on this getter having run once, which
        // init() ensures through its switchMap.
        if (mCurrentPaymentMethodMutableLiveData == null) {
            mCurrentPaymentMethodMutableLiveData = new MutableLiveData<>();
        }
        return mCurrentPaymentMethodMutableLiveData;
    }

    @NonNull
    public LiveData<Boolean> getCardScannerVisibilityLiveData() {
        return mCardScannerVisibilityLiveData;
    }

    @NonNull
    public LiveData<List<v>> getLines() {
        // Cached after the first call, and setSelectedLine reads its current value, so getLines
        // must be called before setSelectedLine.
        if (mListLineLiveData == null) {
            mListLineLiveData = getWindManager().getLines();
        }
        return mListLineLiveData;
    }

    public void setOtherLineId(String otherLineId) {
        mOtherLineId = otherLineId;
    }

    public void setOtherLineSelected(boolean hasOtherLineSelected) {
        mSelectedLineForTopUpPair = null;
        mHasOtherLineSelected = hasOtherLineSelected;
    }

    /**
     * Finds the line whose r0() equals lineId in the cached list; when no line list is loaded yet,
     * nothing changes, not even the payment method.
     */
    public void setSelectedLine(@NonNull String lineId, int idNewUnfold) {

        List<v> lineList = mListLineLiveData.getValue();
        if (lineList != null) {

            for (v line : lineList) {

                // Stops at the first match, so with duplicate ids the earlier line wins.
                if (line != null
                        && line.r0().equals(lineId)) {

                    mSelectedLineForTopUpPair = new Pair<>(line, idNewUnfold);

                    if (line.J0()) {
                        setCurrentPaymentMethod(c.a.a.s0.m.f0.SME);
                    }

                    break;
                }
            }

            setCurrentPaymentMethod(c.a.a.s0.m.f0.CREDIT_CARD);
        }
    }

    public Boolean isLineAuthenticatedWithMultiSimAccount(){
        return getWindManager().isAuthenticationForLineOnMultiSimAccount();
    }

    public void setIsLimitedForMonoLineWithMultiSimAccount(boolean value) {
        this.isLimitedForMonoLineWithMultiSimAccount = value;
    }

    public boolean isLimitedForMonoLineWithMultiSimAccount() {
        return this.isLimitedForMonoLineWithMultiSimAccount;
    }

    public void setCurrentPaymentMethod(@NonNull c.a.a.s0.m.f0 paymentType) {
        // Does nothing before the LiveData exists or when the method is unchanged, which also
        // keeps the analytics event from being sent twice for the same choice.
        LiveData<c.a.a.s0.m.f0> currentPaymentMethodLiveData = mCurrentPaymentMethodMutableLiveData;
        if (currentPaymentMethodLiveData != null
                && paymentType != mCurrentPaymentMethodMutableLiveData.getValue()) {

            switch (paymentType) {
                case PAYPAL:
                    // The remembered flag is true only when the matching list already has at least
                    // one entry; SME and SCRATCH_CARD send no event.
                    trackTopUpMethodShown(mPayPalAgreementsListLiveData != null
                            && mPayPalAgreementsListLiveData.getValue() != null
                            && mPayPalAgreementsListLiveData.getValue().size() > 0, AnalyticsEvent.AnalyticsEventType.TOP_UP_PAY_PAL);
                    break;
                case BILLING_ACCOUNT:
                    trackTopUpMethodShown(mBillingAccountRegisteredList != null && mBillingAccountRegisteredList.size() > 0, AnalyticsEvent.AnalyticsEventType.TOP_UP_CTL);
                    break;
                case CREDIT_CARD:
                    trackTopUpMethodShown(mCreditCardListLiveData != null && mCreditCardListLiveData.getValue() != null && mCreditCardListLiveData.getValue().size() > 0, AnalyticsEvent.AnalyticsEventType.TOP_UP_CDC);
                    break;
            }

            mCurrentPaymentMethodMutableLiveData.setValue(paymentType);
        }
    }

    public void setBillingAccount(j billingAccount) {
        mSelectedBillingAccount = billingAccount;
    }

    public void setScratchCode(String scratchCode) {
        // Strips spaces so a code typed in groups is stored as one string, e.g. "1234 5678"
        // becomes "12345678"; other whitespace such as tabs is kept.
        mScratchCode = scratchCode == null ? null : scratchCode.replaceAll(" ", "");
    }

    public void setAgreementPayPal(@Nullable c.a.a.s0.y.v paypalAgreement) {
        mSelectedAgreement = paypalAgreement;
    }

    public void askRefreshViews() {
        refreshViews.a();
    }

    public f0<Void> checkRefreshViews() {
        return refreshViews;
    }

    public void submitPayment() {

        // The card is resolved before the checks, from the list filled by the credit-card mapping.
        c.a.a.s0.m.f0 pm = mCurrentPaymentMethodMutableLiveData.getValue();
        n cc = retrieveCurrentCreditCard(mCreditCardRegisteredList);

        Pair<d_2, Integer> pair = mSelectedAmountPairMutableLiveData.getValue();
        // Nothing is submitted until both an amount row and a payment method have been chosen.
        if (pair != null
                && pm != null) {

            c_2 amount = pair.first.d();

            // A header row has a null amount, so only a scratch-card top-up can go ahead without a
            // real amount.
            if (amount == null
                    && !pm.equals(c.a.a.s0.m.f0.SCRATCH_CARD)) {
                return;
            }

            String lineId = "";
            String lineName = "";

            // For the user's own line the id comes from r0() and the name from w0(); when no line
            // was selected both stay as empty strings.
            if (!mHasOtherLineSelected) {

                Pair<v, Integer> _pair = getSelectedLineForTopUp();
                if (_pair != null) {
                    lineId = _pair.first.r0();
                    lineName = _pair.first.w0();
                }

            } else {
                lineId = mOtherLineId;
            }

            switch (pm) {

                case PAYPAL:

                    // With the remember flag set the call's result becomes the submission result;
                    // without it the other call is made and its return is not kept.
                    if (mSelectedAgreement != null
                            && mRememberPayPal) {

                        mTopUpSubmissionResponse = getWindManager().submitPayPalAgreementTopUpPayment(mSelectedAgreement.e(), !mHasOtherLineSelected, mRememberPayPal, amount, lineId, lineName);

                    } else if (mSelectedAgreement != null) { // when the first checkbox is not checked!

                        getWindManager().submitPayPalAgreementTopUpPaymentWithout(mSelectedAgreement.e(), !mHasOtherLineSelected, mRememberPayPal, amount, lineId, lineName);
                    }

                    // Navigates to the PayPal step even when no agreement was selected and nothing
                    // was submitted.
                    getTopUpCoordinator().goToPayPalForSingleTopUp();

                    break;


                case BILLING_ACCOUNT:

                    if (mSelectedBillingAccount != null) {

                        mTopUpSubmissionResponse = getWindManager().submitBillingAccountTopUpPayment(mSelectedBillingAccount.f(), !mHasOtherLineSelected, amount, lineId, lineName);
                    }

                    break;


                case SME:
                    // Reads the selected line pair, so it must be set; setOtherLineSelected clears
                    // it.
                    if (mSelectedBillingAccount != null
                            && mSelectedLineForTopUpPair.first.J0()) {

                        mTopUpSubmissionResponse = getWindManager().submitBillingAccountSmeTopUpPayment(mSelectedBillingAccount.f(), !mHasOtherLineSelected, amount, lineId, lineName);
                    }

                    break;


                case SCRATCH_CARD:

                    if (mScratchCode != null) {

                        mTopUpSubmissionResponse = getWindManager().submitScratchCardTopUpPayment(mScratchCode, lineId);
                    }

                    break;
                case CREDIT_CARD:

                    // The result of this call is not stored here; the screen follows it through
                    // getSubmitPSD2LiveData. The boolean after the card is true only for a card
                    // whose b() is non-empty.
                    getWindManager().submitCreditCardTopUpPaymentPSD2(c.a.a.s0.i.c_2.MOBILE.name(), "",
                            cc, (cc != null) && !TextUtils.isEmpty(cc.b())
                            , !mHasOtherLineSelected, mRememberCreditCard, amount, lineId, lineName,
                            "", getUserPersonalData(), null, getUserMail(getNewSiaEmailFromEditText()));

                    break;
            }
        }
    }

    /**
     * Returns null when there is no amount row, the selected row has no amount, or no line id is
     * known; the caller must handle that.
     */
    @Nullable
    public LiveData<l<y>> fetchPayPalUrl() {

        Pair<d_2, Integer> pair = mSelectedAmountPairMutableLiveData.getValue();
        c_2 amount = null;

        if (pair != null) {
            amount = pair.first.d();
        }

        String _lineId = null;

        if (!mHasOtherLineSelected) {

            // Uses e0() of the selected line, while submitPayment sends r0() for the same line.
            if (getSelectedLineForTopUp() != null)
                _lineId = getSelectedLineForTopUp().first.e0();

        } else {

            _lineId = mOtherLineId;

        }

        if (amount != null
                && _lineId != null) {
            return getWindManager().requestPayPalTopUpToken(!mHasOtherLineSelected, mRememberPayPal, amount, _lineId);
        }

        return null;
    }

    public void setPayPalValidToken(@Nullable String token, @Nullable String payerId) {

        // Ignores the callback unless both the token and the payer id are present.
        if (TextUtils.isEmpty(token)
                || TextUtils.isEmpty(payerId)) {
            return;
        }

        mPayPalTokenValidateMutableLiveData.setValue(new Pair<>(token, payerId));
    }

    @NonNull
    public MutableLiveData<Pair<String, String>> getPayPalFirstStepSuccess() {
        return mPayPalTokenValidateMutableLiveData;
    }

    public void confirmPayPal(@NonNull Pair<String, String> pair) {
        mTopUpSubmissionResponse = getWindManager().confirmPayPalTopUpPayment(pair.first, pair.second);
        // Consumes the pair so observers of getPayPalFirstStepSuccess next see null instead of the
        // pair already confirmed.
        mPayPalTokenValidateMutableLiveData.setValue(null);
    }

    public void setSelectedAmount(@NonNull d_2 item, int idNewUnfold) {
        Pair<d_2, Integer> pair = new Pair<>(item, idNewUnfold);
        mSelectedAmountPairMutableLiveData.setValue(pair);
    }

    @Override
    public void helpPayPalRememberClicked() {
        getTopUpCoordinator().rememberPayPalHelpClicked();
    }

    public void setRememberPayPal(boolean rememberPayPal) {
        mRememberPayPal = rememberPayPal;
    }

    public void setRememberCreditCard(boolean rememberCreditCard) {
        mRememberCreditCard = rememberCreditCard;
    }

    public boolean isOtherLineSelected() {
        return mHasOtherLineSelected;
    }

    public String getOtherLineId() {
        return mOtherLineId;
    }

    public c_2 getSelectedAmount() {

        // Returns null for no selection or for either header row.
        if (mSelectedAmountPairMutableLiveData != null
                && mSelectedAmountPairMutableLiveData.getValue() != null
                && mSelectedAmountPairMutableLiveData.getValue().first != null) {
            return mSelectedAmountPairMutableLiveData.getValue().first.d();
        }

        return null;
    }

    @NonNull
    public LiveData<l<a1>> getResultLiveData() {
        return mTopUpSubmissionResponse;
    }

    @NonNull
    public LiveData<l<k0>> getSubmitPSD2LiveData() {
        return getWindManager().getSubmitCreditCardTopUpPaymentPSD2();
    }

    @NonNull
    public j getBillingAccount(@NonNull List<j> billingAccountList) {

        // Reads e0() of the current line without a null check, so a current line must exist.
        String favoriteBillingAccount = getWindManager().getFavoriteBillingAccountCode(this.getCurrentLine().e0());
        j favoriteBillingAccountObj;

        if (TextUtils.isEmpty(favoriteBillingAccount)) {
            favoriteBillingAccountObj = billingAccountList.get(0);
        } else {
            favoriteBillingAccountObj = null;
            for (j billingAccount : billingAccountList) {
                if (billingAccount.f().equals(favoriteBillingAccount)) {
                    favoriteBillingAccountObj = billingAccount;
                    break;
                }
            }
            if (favoriteBillingAccountObj == null) {
                favoriteBillingAccountObj = billingAccountList.get(0);
            }
        }
        return favoriteBillingAccountObj;
    }

    public c.a.a.s0.y.v getPayPalAgreement() {
        return mSelectedAgreement;
    }

    public void goToSignIn(RootCoordinator.Route route, OnBoardingMode section) {
        goToWithParam(route, new NavigationFlowParam<>(new OnBoardingFlowParam(section)));
    }

    public void goToSingleBillingAccountList() {
        getTopUpCoordinator().goToBillingAccountListForSingleTopUp();
    }

    public void goToScratchInstruction() {
        getTopUpCoordinator().goToScratchInstruction();
    }

    public boolean goToAddNewCreditCardEmail() {
        // Returns true when it navigated to the email step because no email is stored yet, false
        // when an email already exists and nothing happened.
        if (TextUtils.isEmpty(mCurrentUserEmail)) {
            getTopUpCoordinator().goToAddNewCreditCardEmail();
            return true;
        }
        return false;
    }

    @NonNull
    public List<j> filterBillingAccountForThisLine(@Nullable v selectedLine) {
        // Copies the current value of the billing-account mapping into the shared list; it is null
        // until that mapping has emitted.
        mBillingAccountRegisteredList = mBillingAccountListLiveData.getValue();

        return mBillingAccountRegisteredList;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    public void goToTerms() {
        getTopUpCoordinator().goToTopUpTerms();
    }

    public void refreshPaymentMethod() {
        getWindManager().refreshTopUpPaymentMethods();
    }

    public String getScratchCode() {
        return mScratchCode;
    }

    @NonNull
    public LiveData<List<c.a.a.s0.y.v>> getPayPalAgreementLiveData() {
        return mPayPalAgreementsListLiveData;
    }

    public void setUserRequestedCreditCardScan(boolean userRequestedCreditCardScan) {
        mUserRequestedCreditCardScan = userRequestedCreditCardScan;
    }

    public void scanCard(Fragment fragment) {
        getTopUpCoordinator().scanCreditCardNumber(fragment);
    }

    /**
     * Only posts the request; the answer comes back through the permission LiveData observed in
     * the constructor.
     */
    public void requestCameraPermission(@NonNull Context context) {
        List<WindPermissionRequest> requests = new ArrayList<>();
        requests.add(new WindPermissionRequest(
                context.getString(R.string.top_up_camera_permission_request_message),
                Manifest.permission.CAMERA));

        getAndroidManager().setPermissionRequest(requests);
    }


    public LiveData<l<q0>> getCancelPSD2LiveData() {
        // The cancel and result calls below deliver their answers through these two LiveData.
        return mWindManager.getCancelCreditCardTopUpPaymentPSD2Response();
    }

    public LiveData<l<t0>> getResultPSD2LiveData() {
        return mWindManager.getResultCreditCardTopUpPaymentPSD2();
    }

    public void fetchCancelPSD2(String gatewayTransactionId) {
        // The name of the MOBILE constant is passed as a string, as in the credit-card submission.
        mWindManager.cancelCreditCardTopUpPaymentPSD2(c.a.a.s0.i.c_2.MOBILE.name(), gatewayTransactionId);
    }

    public void fetchResultPSD2(String gatewayTransactionId,boolean reAuthenticationFlag) {
        mWindManager.resultCreditCardTopUpPaymentPSD2(c.a.a.s0.i.c_2.MOBILE.name(), gatewayTransactionId,reAuthenticationFlag);
    }

    public void setSelectivePopupSeen(boolean seen) {
        selectivePopupSeen = seen;
    }


    public boolean isSelectivePopupSeen() {
        return selectivePopupSeen;
    }

    public void showSiaWebView(String title, h0 dashBoard) {
        getTopUpCoordinator().goToTopUpSiaWebView(title, dashBoard);
    }

    public void showAddNewCreditCardBySiaWebView(String title, h0 dashBoard, TopUpUiSection topUpUiSection) {
        trackAddNewCreditCard();
        getTopUpCoordinator().goToAddNewCreditCardBySia(title, dashBoard, topUpUiSection);
    }

    public void showPayPalErrorPopup() {
        getTopUpCoordinator().showPaypalErrorPopup();
    }


    private AnalyticsParameter.RememberedType retriveRememberedTypeParameter(AnalyticsParameter.PaymentType paymentTypeParam) {
        // Returns null for a null type and for SCHEDA; for each other type it reports whether the
        // matching stored list has at least one entry.
        AnalyticsParameter.RememberedType rememberedTypeParam = null;
        if (paymentTypeParam != null) {
            switch (paymentTypeParam) {
                case CDC:
                    rememberedTypeParam = (mCreditCardRegisteredList != null && mCreditCardRegisteredList.size() > 0) ? AnalyticsParameter.RememberedType.YES : AnalyticsParameter.RememberedType.NO;
                    break;

                case CTL:
                    rememberedTypeParam = (mBillingAccountRegisteredList != null && mBillingAccountRegisteredList.size() > 0) ? AnalyticsParameter.RememberedType.YES : AnalyticsParameter.RememberedType.NO;
                    break;

                case PAY_PAL:
                    // Reads the agreement LiveData that init() creates, so init() must have run.
                    rememberedTypeParam = mPayPalAgreementsListLiveData.getValue() != null && mPayPalAgreementsListLiveData.getValue().size() > 0 ? AnalyticsParameter.RememberedType.YES : AnalyticsParameter.RememberedType.NO;
                    break;

            }
        }
        return rememberedTypeParam;
    }

    private void trackAddNewCreditCard() {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.TOP_UP_ADD_CDC).build();
        getAnalyticsManager().trackEvent(event);
    }

    private void trackTopUpMethodShown(boolean remembered, AnalyticsEvent.AnalyticsEventType eventType) {
        // Every event built here carries the remembered parameter, which is true when the method
        // list shown already had entries.
        AnalyticsParameter.RememberedType rememberedParam = remembered ? AnalyticsParameter.RememberedType.YES : AnalyticsParameter.RememberedType.NO;
        AnalyticsEvent event = new AnalyticsEvent.Builder(eventType).addRememberedParam(rememberedParam).build();
        getAnalyticsManager().trackEvent(event);
    }

    @Override
    public void trackCardListScreen() {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.TOP_UP_CARD_LIST).build();
        getAnalyticsManager().trackEvent(event);

    }

    public void trackTopUpSubmissionSuccess(boolean isSuccess, c.a.a.s0.m.f0 paymentMethod) {

        // The method is mapped to an analytics type first, and the remembered flag is derived from
        // that type.
        AnalyticsParameter.Result result = isSuccess ? AnalyticsParameter.Result.OK : AnalyticsParameter.Result.KO;

        AnalyticsParameter.PaymentType paymentTypeParam = retrievePaymentTypeParameter(paymentMethod);
        AnalyticsParameter.RememberedType rememberedTypeParam = retriveRememberedTypeParameter(paymentTypeParam);

        String amount = null;
        // The amount is sent as text from Double.toString, e.g. 10 becomes "10.0".
        if (mSelectedAmountPairMutableLiveData.getValue() != null && mSelectedAmountPairMutableLiveData.getValue().first.d() != null)
            amount = Double.toString(mSelectedAmountPairMutableLiveData.getValue().first.d().g());
        // No event is sent without a real amount, so a scratch-card top-up with a header row
        // selected is not tracked.
        if (amount != null) {
            AnalyticsEvent topupResultEvent = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.TOP_UP_RESULT).addPaymentTypeParam(paymentTypeParam).addRememberedParam(rememberedTypeParam).addResultParam(result).addAmountParam(amount).build();
            getAnalyticsManager().trackEvent(topupResultEvent);
        }
    }

    private AnalyticsParameter.PaymentType retrievePaymentTypeParameter(c.a.a.s0.m.f0 paymentMethod) {
        // BILLING_ACCOUNT and CTL both map to CTL; SME and any other value give null.
        AnalyticsParameter.PaymentType paymentTypeParam = null;
        if (paymentMethod != null) {
            switch (paymentMethod) {
                case CREDIT_CARD:
                    paymentTypeParam = AnalyticsParameter.PaymentType.CDC;
                    break;
                case PAYPAL:
                    paymentTypeParam = AnalyticsParameter.PaymentType.PAY_PAL;
                    break;
                case BILLING_ACCOUNT:
                    paymentTypeParam = AnalyticsParameter.PaymentType.CTL;
                    break;
                case SCRATCH_CARD:
                    paymentTypeParam = AnalyticsParameter.PaymentType.SCHEDA;
                    break;
                case CTL:
                    paymentTypeParam = AnalyticsParameter.PaymentType.CTL;
                    break;
            }
        }
        return paymentTypeParam;
    }


    public void resetCurrentPaymentMethod() {
        // Setting null makes the amount switchMap return null, so the amount list keeps its last
        // value.
        if (mCurrentPaymentMethodMutableLiveData != null) {
            mCurrentPaymentMethodMutableLiveData.setValue(null);
        }
    }


    public void trackTopUpNewPayPal() {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.THK_PAGE_TOP_UP_NEW_PAY_PAL).build();
        getAnalyticsManager().trackEvent(event);
    }


    public void trackTopUpAddPayPal() {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.TOP_UP_ADD_PAY_PAL).build();
        getAnalyticsManager().trackEvent(event);
    }

    public void trackScratchCard() {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.TOP_UP_SCRATCH).build();
        getAnalyticsManager().trackEvent(event);

    }

    public void trackRegisterLogged(boolean isSuccesfull) {
        // The OK event is the default and is switched to KO only on failure.
        AnalyticsEvent.AnalyticsEventType eventType = AnalyticsEvent.AnalyticsEventType.REGISTER_LOGGED_OK;
        if (!isSuccesfull) {
            eventType = AnalyticsEvent.AnalyticsEventType.REGISTER_LOGGED_KO;
        }
        AnalyticsEvent event = new AnalyticsEvent.Builder(eventType).build();
        getAnalyticsManager().trackEvent(event);
    }

    public void initLoggedSignUp() {
        mWindManager.registerLoggedStart();
    }

    public MutableLiveData<l<t>> getRegisterLoggedLiveData() {
        return mWindManager.getRegistrationLogged();
    }

    public void openSpecialTopUpLink(String specialTopUpUrl) {
        // ACTION_VIEW with the parsed URI lets the system choose an app; startActivity throws
        // ActivityNotFoundException when none can handle it.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(specialTopUpUrl));
        getTopUpCoordinator().getNavigator().getActivity().startActivity(browserIntent);
    }

    public void removeSpecialTopUpPopUp() {
        getWindManager().setSpecialTopUpPopUpAppVersionLocked("8.6.2");
    }

    public void goToAllDigitalNote() {
        getTopUpCoordinator().goToAllDigitalNote();
    }

    public String getEmailHelpMessage(@NonNull Context context, String currentEmail) {
        // The _02 message is used when an email exists and the _01 message replaces it when the
        // email is empty or null.
        String emailHelpMessage = FunctionsKt.getBusinessMessageByCode(context, "PSD2_MSG_EMAIL_02", R.string.psd2_msg_email_02);
        if (TextUtils.isEmpty(currentEmail)) {
            emailHelpMessage = FunctionsKt.getBusinessMessageByCode(context, "PSD2_MSG_EMAIL_01", R.string.psd2_msg_email_01);
        }
        return emailHelpMessage;
    }

    public String getCardHelpMessage(@NonNull Context context) {
        return FunctionsKt.getBusinessMessageByCode(context, "PSD2_REMEMBER_CDC", R.string.psd2_remember_cdc);
    }

    public String getEmailTermsMessage(@NonNull Context context, String currentEmail) {
        // Same choice as the help message: _06 when an email exists, _05 when it is empty or null.
        String emailHelpTermMessage = FunctionsKt.getBusinessMessageByCode(context, "PSD2_MSG_EMAIL_06", R.string.psd2_msg_email_06);
        if (TextUtils.isEmpty(currentEmail)) {
            emailHelpTermMessage = FunctionsKt.getBusinessMessageByCode(context, "PSD2_MSG_EMAIL_05", R.string.psd2_msg_email_05);
        }
        return emailHelpTermMessage;
    }

    public boolean isAlreadyRegistered() {
        // Returns k() of the app profile as it stands; the string built next is not used.
        boolean isLoggedUser = getProfileApp().k();
        String message = "isAlreadyRegistered: " + isLoggedUser;
        return isLoggedUser;
    }
}
