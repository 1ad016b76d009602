/*
 * Holds the shared state and actions of the top-up screens. It tracks which credit card or billing
 * account is selected or marked favorite, the email used when registering a card, which tab is
 * selected, and the analytics events. Data calls go through ValvoNixManager, which returns
 * LiveData that the views observe. The view model itself keeps only the selected card, the typed
 * email, the change flags and the transaction id. Navigation goes through a TopUpCoordinator
 * looked up at construction, which stays null when the active child coordinator belongs to the
 * offers or dashboard flow. Favorite changes persist through the manager and then fire
 * mCreditCardOrBillingAccountFavoritesChanged.
 */
package it.wind.valvoNix.flows.topup.elnovia.viewmodel;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import firebase.Resource2;
import app.topup4.ResultStatus;
import app.topup4.BillingAccount;
import app.topup4.SubmissionPSD2Response;
import app.topup4.CreditCard;
import app.topup4.PSD2ResultResponse;
import app.model7.ChannelType2;
import app.config.TutorialPsd2;
import app.model2.PaymentType;
import app.model2.Line;
import app.model5.Customer;
import app.model5.UserPersonalData;
import api.request.LoginState;

import it.wind.valvoNix.NavigationFlowParam;
import it.wind.valvoNix.R;
import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.dashboard.dashboardflow.arch.DashboardCoordinator;
import it.wind.valvoNix.flows.main.viewmodel.SiaWebViewViewModel;
import it.wind.valvoNix.flows.main.viewmodel.UnfoldedViewModel;
import it.wind.valvoNix.flows.offer.valmenex.arch.OffersCoordinator;
import app.onboarding.OnBoardingFlowParam;
import app.onboarding.OnBoardingMode;
import it.wind.valvoNix.flows.topup.elnovia.arch.TopUpCoordinator;
import it.wind.valvoNix.helpers.debug.LoggerHelper;
import it.wind.valvoNix.helpers.extensions.FunctionsKt;
import it.wind.valvoNix.helpers.ui.TutorialPSD2Dialog;
import it.wind.valvoNix.helpers.ui.TutorialPsd2DialogListener;
import it.wind.valvoNix.managers.ValvoNixManager;

import java.util.ArrayList;
import java.util.List;

public class BaseTopUpViewModel extends UnfoldedViewModel implements SiaWebViewViewModel {
    /**
     * Produces the class simple name with a PSD2 suffix, i.e. BaseTopUpViewModelPSD2.
     */
    private static final String TAG = BaseTopUpViewModel.class.getSimpleName() + "PSD2";

    /**
     * Both lists start empty and nothing in this class adds to them, so their contents depend
     * entirely on whoever writes to these public fields.
     */
    public List<BillingAccount> mBillingAccountRegisteredList = new ArrayList<>();
    public List<CreditCard> mCreditCardRegisteredList = new ArrayList<>();

    /**
     * In-memory selection, written by setCreditCardFlav; getSelectedCreditCard treats an entry
     * with an empty alias the same as no selection.
     */
    public   CreditCard                  mSelectedCreditCard;

    /**
     * Only ever set to true, never reset, so observers react to each emission rather than to a
     * change of value.
     */
    private MutableLiveData<Boolean> mCreditCardOrBillingAccountFavoritesChanged = new MutableLiveData<>();
    /**
     * Starts as an empty MutableLiveData; addCreditCard replaces the reference, so anything
     * observing the old object never sees the add result and must re-read responseResultLiveData
     * after the call.
     */
    private LiveData<Resource2<Void>> windResponseMutableLiveData = new MutableLiveData<>();

    /**
     * Null when the view model is built inside the offers or dashboard flow; every method that
     * navigates through it needs the top-up flow to be the active child coordinator.
     */
    private TopUpCoordinator mTopUpCoordinator;

    private AndroidManager mAndroidManager;

    /**
     * Boxed and null until setSiaEmailIsChanging or getUserMail runs, so getSiaEmailIsChanging can
     * return null.
     */
    private Boolean mSiaIsChangingEmail;
    /**
     * Read through getSiaTransactionId, which maps both null and empty to "".
     */
    private String mSiaTransactionId;

    /**
     * Email typed by the user; fetchSubmitAddCreditCardAliasPSD2 hands it to getUserMail, where a
     * non-empty value overrides the profile email.
     */
    private String mNewEmailFromEditText;

    /**
     * Filled asynchronously by fetchCurrentUserEmail and still null until the customer data
     * arrives.
     */
    protected String mCurrentUserEmail;

    /**
     * Starts false; setNewTabSelected and clearNewTabSelected toggle it on the main thread through
     * setValue.
     */
    public MutableLiveData<Boolean> mNewTabSelected = new MutableLiveData<>(false);

    AnalyticsManager mAnalyticsManager;

    BaseTopUpViewModel(@NonNull ValvoNixManager windManager, @NonNull AndroidManager androidManager, @NonNull AnalyticsManager analyticsManager,
            @NonNull RootCoordinator rootCoordinator) {
        mWindManager = windManager;

        mRootCoordinator = rootCoordinator;
        mAnalyticsManager = analyticsManager;
        mAndroidManager = androidManager;

        // The lookup throws IllegalStateException when the active child coordinator is not a
        // TopUpCoordinator. It is swallowed only for the offers or dashboard coordinator, leaving
        // mTopUpCoordinator null; in any other case it is rethrown and construction fails.
        try {
            mTopUpCoordinator = getRootCoordinator().getChildCoordinator(TopUpCoordinator.class);
        } catch (IllegalStateException e){
            // this happens when this view model is used in the offers or dashboard sections
            if (getRootCoordinator().getChildCoordinator() instanceof OffersCoordinator
                    ||
                    getRootCoordinator().getChildCoordinator() instanceof DashboardCoordinator
            ){
                LoggerHelper.windLog("BaseTopUpViewModel", "Catch this to use auto top up view model in offer flow");
            } else {
                throw e;
            }
        }
    }

    /**
     * Does not return the request; the result is reached through responseResultLiveData, which now
     * points at this new LiveData.
     */
    public void addCreditCard(@NonNull CreditCard newCreditCard) {
        windResponseMutableLiveData = mWindManager.addCreditCard(newCreditCard);
    }

    /**
     * Linear, case-sensitive search that stops at the first hit. For example, "B1" in [A1, B1]
     * gives true, while "b1" gives false. Each entry's billing code must be non-null, because
     * equals is called on it.
     */
    boolean checkContainsBillingAccountCode(String billingAccountCode, List<BillingAccount> listBillingAccounts) {
        boolean contains = false;

        for (BillingAccount billingAccount : listBillingAccounts) {
            if (billingAccount.getBillingCode().equals(billingAccountCode)) {
                contains = true;
                break;
            }
        }

        return contains;
    }

    public void clearNewTabSelected() {
        mNewTabSelected.setValue(false);
    }

    /**
     * When the card being deleted is the stored favorite, the favorite is cleared first. That
     * writes "", drops the in-memory selection and fires the change event; only then is the delete
     * request sent. If the favorite is null, equals returns false and nothing is cleared.
     */
    public LiveData<Resource2<Void>> deleteCreditCard(@NonNull String creditCardAlias) {
        if (creditCardAlias.equals(getCreditCardFlav()))
            setCreditCardFlav(null, true);
        return getWindManager().deleteCreditCard(creditCardAlias);
    }

    /**
     * Sends the MOBILE channel name along with the session id; the reset flag is passed straight
     * to the manager, and the outcome arrives through getAddCreditCardAliasPSD2Result.
     */
    public void fetchAddCreditCardAliasPSD2Result(String sessionId, boolean reset) {
        getWindManager().addCreditCardAliasPSD2Result(ChannelType2.MOBILE.name(), sessionId, reset);
    }

    /**
     * Every emission while the owner is active overwrites mCurrentUserEmail. Emissions without
     * data or without personal data leave the previous value in place.
     */
    public void fetchCurrentUserEmail(LifecycleOwner owner) {
        getWindManager().getCustomer().observe(owner, listWindResponse -> {
            if (listWindResponse != null && listWindResponse.getData() != null) {
                Customer customerDetails = listWindResponse.getData();
                if (customerDetails.getPersonalData() != null) {
                    mCurrentUserEmail = customerDetails.getPersonalData().getEmail();
                }
            }
        });
    }

    /**
     * Overload with an explicit registered-card flag; the one-argument version below is the
     * SiaWebViewViewModel one. Results of both are read through getDebitResidualCredit.
     */
    public void fetchDebitResidualCredit(String cdcAlias, boolean isRegisteredCdc) {
        getWindManager().fetchDebitsResidualCredit(cdcAlias, isRegisteredCdc);
    }

    @Override
    public void fetchDebitResidualCredit(String cdcAlias) {
        getWindManager().fetchDebitsResidualCredit(cdcAlias);
    }

    /**
     * getUserMail has a side effect: it also sets mSiaIsChangingEmail. So this submit updates
     * getSiaEmailIsChanging to reflect whether the typed email differs from the profile email.
     */
    public void fetchSubmitAddCreditCardAliasPSD2() {
        getWindManager().fetchAddCreditCardAliasPSD2Submit(ChannelType2.MOBILE.name(), true, getUserMail(getNewSiaEmailFromEditText()), getUserPersonalData(), null);
    }

    public LiveData<Resource2<PSD2ResultResponse>> getAddCreditCardAliasPSD2Result() {
        return getWindManager().getAddCreditCardAliasPSD2Result();
    }

    public LiveData<Resource2<SubmissionPSD2Response>> getAddCreditCardAliasPSD2Submit() {
        return getWindManager().getAddCreditCardAliasPSD2Submit();
    }

    public String getAddNewCardPreNoticeMessage(@NonNull Context context) {
        return FunctionsKt.getBusinessMessageByCode(context, "PSD2_MSG_ADD_CDC", R.string.psd2_msg_add_cdc);
    }

    public String getAddNewCardPreNoticeTitle(@NonNull Context context) {
        return context.getString(R.string.generic_notice_dalvara);
    }

    @NonNull
    public AnalyticsManager getAnalyticsManager() {
        return mAnalyticsManager;
    }

    @NonNull
    public AndroidManager getAndroidManager() {
        return mAndroidManager;
    }

    public LiveData<app.config.AppConfig> getAppConfig() {
        return mWindManager.getAppConfig();
    }

    @Nullable
    public String getBillingAccountFlav() {
        // Also keyed by the id of the current line, so a current line must exist.
        String answer = getWindManager().getFavoriteBillingAccountCode(getCurrentLine().getId());
        return answer;
    }

    /**
     * This never returns null. The first entry whose alias equals the stored favorite alias exactly
     * wins, then the first entry of the list. For an empty list a new card with alias "" is returned.
     * For example, with [A, B] and favorite "B" it returns B; with favorite "" it returns A.
     */
    @NonNull
    public CreditCard getCreditCard(@NonNull List<CreditCard> listCreditCard) {
        String favoriteCreditCardAlias = getWindManager().getFavoriteCreditCardAlias();
        CreditCard windCreditCard;

        if (listCreditCard.size() > 0) {
            if (!TextUtils.isEmpty(favoriteCreditCardAlias)) {
                for (CreditCard tempCreditCard : listCreditCard) {
                    if (favoriteCreditCardAlias.equals(tempCreditCard.getAlias())) {

                        windCreditCard = tempCreditCard;
                        new StringBuilder().append("getCreditCard: favorite, truncated pan = " + windCreditCard.getTruncatedPan()).toString();
                        return windCreditCard;
                    }
                }
            }

            windCreditCard = listCreditCard.get(0);
            new StringBuilder().append("getCreditCard: first of the list, truncated pan = " + windCreditCard.getTruncatedPan()).toString();
        } else {
            windCreditCard = new CreditCard();
            windCreditCard.setAlias("");
        }

        return windCreditCard;
    }

    @Nullable
    public String getCreditCardFlav() {
        String answer = getWindManager().getFavoriteCreditCardAlias();
        return answer;
    }

    @NonNull
    public LiveData<Boolean> getCreditCardOrBillingAccountFavoritesChanged() {
        return mCreditCardOrBillingAccountFavoritesChanged;
    }

    @Nullable
    public Line getCurrentLine() {
        // Reads the current value only; it is null until the manager's line LiveData has emitted,
        // and callers such as getBillingAccountFlav dereference it without a check.
        return mWindManager.getCurrentLine().getValue();
    }


    @Override
    public LiveData<Resource2<String>> getDebitResidualCredit() {
        return getWindManager().getDebitsResidualCredit();
    }

    @NonNull
    public LiveData<PaymentType> getLineTypeLiveData() {
        return mWindManager.getLineType();
    }

    public String getNewSiaEmailFromEditText() {
        return mNewEmailFromEditText;
    }

    public LiveData<Boolean> getNewTabSelected() {
        return mNewTabSelected;
    }

    @NonNull
    public RootCoordinator getRootCoordinator() {
        return mRootCoordinator;
    }

    /**
     * Returns null when nothing is selected or the selection has an empty alias.
     */
    public CreditCard getSelectedCreditCard() {
        CreditCard windCreditCard;
        // An empty alias counts as no selection, so a placeholder card such as the one
        // getCreditCard builds for an empty list never counts as selected here.
        if (mSelectedCreditCard != null && !TextUtils.isEmpty(mSelectedCreditCard.getAlias())) {
            windCreditCard = mSelectedCreditCard;
        } else {
            windCreditCard = null;
        }
        new StringBuilder().append("getSelectedCreditCard: truncatedPan = ").append((windCreditCard != null && !TextUtils.isEmpty(windCreditCard.getTruncatedPan())) ? windCreditCard.getTruncatedPan() : "").toString();
        return windCreditCard;
    }

    public Boolean getSelectiveRechargePopUpShow() {
        return getWindManager().getSelectiveRechargePopUpShow();
    }

    public Boolean getSiaEmailIsChanging() {
        return mSiaIsChangingEmail;
    }

    /**
     * Never returns null, so callers can use the result directly.
     */
    public String getSiaTransactionId() {
        return TextUtils.isEmpty(mSiaTransactionId) ? "" : mSiaTransactionId;
    }

    @NonNull
    TopUpCoordinator getTopUpCoordinator() {
        return mTopUpCoordinator;
    }

    public String getUserMail(String mailFromView) {
        String emailAddress = "";
        Line currentTypeLine = getCurrentLine();
        if (currentTypeLine != null) {
            Customer customerDetails = LoginState.getInstance().getProfile().findCustomerForLine(getCurrentLine());
            if (customerDetails != null && customerDetails.getPersonalData() != null) {
                emailAddress = customerDetails.getPersonalData().getEmail();
            }
        }
        new StringBuilder().append("getUserMail: ").append(emailAddress).toString();
        setSiaEmailIsChanging(!TextUtils.isEmpty(mailFromView) && !mailFromView.equalsIgnoreCase(emailAddress));
        return TextUtils.isEmpty(mailFromView) ? emailAddress : mailFromView;
    }

    public UserPersonalData getUserPersonalData() {
        Customer customerDetails;
        UserPersonalData contactDetail = null;
        Line currentTypeLine = getCurrentLine();
        // The assignment inside the condition runs only when a current line exists. Personal data
        // is read only when both the line and its customer are found; otherwise the result is
        // null.
        if (!(currentTypeLine == null || (customerDetails = LoginState.getInstance().getProfile().findCustomerForLine(getCurrentLine())) == null)) {
            contactDetail = customerDetails.getPersonalData();
        }
        return contactDetail;
    }

    @NonNull
    public ValvoNixManager getWindManager() {
        return mWindManager;
    }

    /**
     * Needs the top-up coordinator, so it only works when this view model was built inside the
     * top-up flow.
     */
    public void goToElmeLinCreditCardList() {
        trackCardListScreen();
        getTopUpCoordinator().goToCreditCardListForElmeLin();
    }

    public void goToDashboard() {
        goTo(RootCoordinator.Route.DASHBOARD);
    }

    public void goToSignUp(OnBoardingMode onBoardingSection) {
        goToWithParam(RootCoordinator.Route.ON_BOARDING, new NavigationFlowParam<>(new OnBoardingFlowParam(onBoardingSection)));
    }

    public void goToSingleCreditCardList() {
        getTopUpCoordinator().goCreditCardListForSingleTopUp();
    }

    /**
     * Passing "" makes getUserMail return the profile email, and it also resets
     * mSiaIsChangingEmail to false as a side effect.
     */
    public boolean hasNoEmailAddress() {
        boolean answer = TextUtils.isEmpty(getUserMail(""));
        new StringBuilder().append("hasNoEmailAddress: ").append(answer).toString();
        return answer;
    }

    public void helpPayPalRememberClicked() {
        getTopUpCoordinator().rememberPayPalHelpClicked();
    }

    /**
     * Uses the same "TopUpViewModel" tag as showProgress, so the two calls pair up on the manager
     * side.
     */
    public void hideProgress() {
        getWindManager().setShowProgress(false, "TopUpViewModel");
    }

    /**
     * Null when there is no current line; otherwise the line's prepaid flag.
     */
    @Override
    public Boolean isPreCurrentLine() {
        Boolean answer = null;
        Line line = getCurrentLine();
        if (line != null) {
            answer = line.isPrepaid();
        }
        return answer;
    }

    /**
     * Returns true when the credit is zero or below, so a credit of exactly 0.0 gives true.
     * Returns null when there is no current line or its credit is null.
     */
    @Override
    public Boolean isZeroCredit() {
        Boolean answer = null;
        Line line = getCurrentLine();
        if (line != null) {
            Double credit = line.getCredit();
            if (credit != null) {
                answer = Boolean.valueOf(credit.doubleValue() <= 0.0d);
            }
        }
        return answer;
    }

    @NonNull
    public LiveData<Resource2<Void>> responseResultLiveData() {
        return windResponseMutableLiveData;
    }

    /**
     * A selection with a non-empty alias takes precedence over the favorite. Otherwise getCreditCard
     * decides, so the result is never null.
     */
    public CreditCard retrieveCurrentCreditCard(List<CreditCard> listCreditCard) {
        CreditCard windCreditCard = getSelectedCreditCard();
        if (windCreditCard == null || TextUtils.isEmpty(windCreditCard.getAlias())) {
            windCreditCard = getCreditCard(listCreditCard);
        }
        new StringBuilder().append("retrieveCurrentCreditCard: truncatedPan = ").append(windCreditCard.getTruncatedPan()).append(" , alias = ").append(windCreditCard.getAlias()).toString();
        return windCreditCard;
    }

    /**
     * Every entry is compared ignoring case, and the last match wins. For example, with codes
     * ["x1", "X1"] and favorite "x1", the second entry is returned. A null favorite matches
     * nothing, giving null. It needs a current line because getBillingAccountFlav reads its id.
     */
    public BillingAccount retrieveFavoriteBillingAccount(List<BillingAccount> listBillingAccounts) {
        BillingAccount answer = null;
        String favoriteBillingAccount = getBillingAccountFlav();
        for (BillingAccount billingAccount : listBillingAccounts) {
            String billingAccountCode = billingAccount.getBillingCode();
            if (billingAccountCode != null && billingAccountCode.equalsIgnoreCase(favoriteBillingAccount)) {
                answer = billingAccount;
            }
        }
        return answer;
    }

    /**
     * Same rule as for billing accounts: the last entry whose alias matches the favorite alias,
     * ignoring case, wins. Null when nothing matches.
     */
    public CreditCard retrieveFavoriteCreditCard(List<CreditCard> listCreditCard) {
        CreditCard answer = null;

        String favoriteCreditCardAlias = getCreditCardFlav();
        for (CreditCard creditCard : listCreditCard) {
            String creditCardAlias = creditCard.getAlias();
            if (creditCardAlias != null && creditCardAlias.equalsIgnoreCase(favoriteCreditCardAlias)) {
                answer = creditCard;

            }
        }

        return answer;
    }

    public void secureCodeHelpClicked() {
        // Uses the field directly, so it has the same top-up-flow requirement as
        // getTopUpCoordinator.
        mTopUpCoordinator.secureCodeHelpClicked();
    }

    /**
     * This requires a current line, because the favorite is stored per id of that line. The
     * change event fires after saving.
     */
    public void setBillingAccountFlav(@NonNull String billingAccountCode) {
        getWindManager().setFavoriteBillingAccount(billingAccountCode, getCurrentLine().getId());
        mCreditCardOrBillingAccountFavoritesChanged.setValue(true);
    }

    /**
     * A null entry or one with an empty alias clears both the stored favorite (to "") and the
     * selection. When newFavoriteCreditCard is false the entry is only selected in memory and the
     * stored favorite is left as it was. The change event always fires.
     */
    public void setCreditCardFlav(CreditCard windCreditCard, boolean newFavoriteCreditCard) {
        if (windCreditCard == null || TextUtils.isEmpty(windCreditCard.getAlias())) {
            getWindManager().setFavoriteCreditCard("");
            mSelectedCreditCard = null;
        } else {
            if (newFavoriteCreditCard) {
                getWindManager().setFavoriteCreditCard(windCreditCard.getAlias());
            }
            mSelectedCreditCard = windCreditCard;
        }
        mCreditCardOrBillingAccountFavoritesChanged.setValue(true);
    }

    public void setNewSiaEmailFromEditText(String newEmail) {
        mNewEmailFromEditText = newEmail;
    }

    public void setNewTabSelected() {
        mNewTabSelected.setValue(true);
    }

    public void setSelectiveRechargePopUpShow(Boolean show) {
        getWindManager().setSelectiveRechargePopUpShow(show);
    }

    /**
     * The primitive argument is boxed, so after this call getSiaEmailIsChanging no longer returns
     * null.
     */
    public void setSiaEmailIsChanging(boolean email) {
        mSiaIsChangingEmail = email;
    }

    public void setSiaTransactionId(String transactionId){
        mSiaTransactionId = transactionId;
    }

    /**
     * Builds a new dialog on every emission of the business-message-ready LiveData, whatever its
     * value, for as long as the owner is active. The dialog is shown only when canShow allows it
     * for the tutorial's enable and multistack values. The listener sends one TUTORIAL_PSD2
     * analytics event per user action.
     */
    public void showPSD2Tutorial(LifecycleOwner owner, FragmentManager fragmentManager, Context context, TutorialPsd2 tutorial) {
        mWindManager.getBusinessMessageReady().observe(owner, aBoolean -> {
            final TutorialPSD2Dialog dialog = TutorialPSD2Dialog.newInstance(tutorial.getEnableValue(), tutorial.getMultistackValue());
            dialog.setClickListener(new TutorialPsd2DialogListener() {
                @Override
                public void onCloseClick(boolean isDontShowAgainClick) {
                    // The details value tells apart closing through the don't-show-again option
                    // from a plain close.
                    String dontShowAgainDetails = isDontShowAgainClick ? "Non mostrare più" : "Chiudi";
                    AnalyticsEvent analyticsEvent = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.TUTORIAL_PSD2)
                            .addDynamicScreenName(context.getString(R.string.analytics_event_name_tutorial_psd2_cta))
                            .addDetailsValue(dontShowAgainDetails)
                            .build();

                    mAnalyticsManager.trackEvent(analyticsEvent);
                }

                @Override
                public void onDialogShow() {
                    // Opening the dialog uses the screen-name string, while the click handlers use
                    // the separate CTA string.
                    AnalyticsEvent analyticsEvent = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.TUTORIAL_PSD2)
                            .addDynamicScreenName(context.getString(R.string.analytics_event_name_tutorial_psd2))
                            .build();

                    mAnalyticsManager.trackEvent(analyticsEvent);
                }

                @Override
                public void onLinkOpened() {
                    AnalyticsEvent analyticsEvent = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.TUTORIAL_PSD2)
                            .addDynamicScreenName(context.getString(R.string.analytics_event_name_tutorial_psd2_cta))
                            .addDetailsValue("Open Link")
                            .build();
                    mAnalyticsManager.trackEvent(analyticsEvent);
                }

                @Override
                public void onShowVideoClick() {
                    AnalyticsEvent analyticsEvent = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.TUTORIAL_PSD2)
                            .addDynamicScreenName(context.getString(R.string.analytics_event_name_tutorial_psd2_cta))
                            .addDetailsValue("Play Video")
                            .build();
                    mAnalyticsManager.trackEvent(analyticsEvent);
                }

            });

            String customTutorialKey = "486" + tutorial.getEnableValue() + tutorial.getMultistackValue();
            if (dialog.canShow(context, tutorial.getEnableValue(), tutorial.getMultistackValue())) {
                dialog.show(fragmentManager);
            }
        });
    }

    public void showProgress() {
        getWindManager().setShowProgress(true, "TopUpViewModel");
    }

    public void trackArchiveScreen() {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.TOP_UP_ARCHIVE).build();
        getAnalyticsManager().trackEvent(event);
    }

    public void trackElmeLinScreen() {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.AUTO_TOP_UP).build();
        getAnalyticsManager().trackEvent(event);
    }

    public void trackCardListScreen() {
    }

    public void trackThkPageNewCdc() {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.THK_PAGE_NEW_CDC).build();
        getAnalyticsManager().trackEvent(event);
    }

    /**
     * Any status other than OK, including null, is tracked as the WK event.
     */
    public void trackThkPageTopUp(ResultStatus receiptResult) {
        if (receiptResult == ResultStatus.OK) {
            AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.THK_PAGE_TOP_UP_OK).build();
            getAnalyticsManager().trackEvent(event);
        } else {
            AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.THK_PAGE_TOP_UP_WK).build();
            getAnalyticsManager().trackEvent(event);
        }
    }

    public void trackTopUpCancel() {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.TOP_UP_CANCEL).build();
        getAnalyticsManager().trackEvent(event);
    }

    /**
     * Tags are matched ignoring case against localized resource strings. The top-up tab and any
     * unknown tag track nothing; the auto recharge title tracks the auto top-up event, and the
     * archive tab tracks the archive event. Null tag or resources are ignored.
     */
    public void trackTopUpRootSelectedPageByTag(String tag, Resources res) {
        if (tag != null && res != null) {
            if (!tag.equalsIgnoreCase(res.getString(R.string.top_up_tab_top_up))) {
                if (tag.equalsIgnoreCase(res.getString(R.string.top_up_auto_recharge_title))) {
                    trackElmeLinScreen();
                } else if (tag.equalsIgnoreCase(res.getString(R.string.top_up_tab_archive))) {
                    trackArchiveScreen();
                }
            }
        }
    }
}
