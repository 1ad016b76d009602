/*
 * Backs the top-up screens by holding the user's email choice, transaction id, selected card and
 * billing accounts. It reads line and profile data from the DashboardStore kept in repository and
 * sends analytics events through the AnalyticsHandler. Screens observe cardsChanged and unfolded
 * to follow card selection and panel state, while store-backed LiveData such as getPaymentOutcome
 * and getCardsResult carry server results. Before submitTopUp, setEmailInput should be called:
 * submitTopUp resolves the email, records whether it differs from the profile email, and passes
 * both to the store. The constructor looks up the ElnoViaRouter coordinator from the
 * RootCoordinator, and the disclaimer, details and session dialogs go through it.
 */
package app.topup2;

import it.wind.dalvara.arch.NavigationViewModel;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.model2.PaymentType;
import app.model2.Line;

import app.config.AppConfig;
import app.config.TutorialPsd2;

import helper.LineHelper;

import it.wind.valvoNix.R;

import java.util.ArrayList;
import java.util.List;

import app.model5.Customer;
import app.model5.UserPersonalData;

import app.model7.ChannelType2;
import app.model7.Option;

import firebase.Resource2;

import app.topup4.SubmissionPSD2Response;
import app.topup4.BillingAccount;
import app.topup4.CreditCard;
import app.topup4.PSD2ResultResponse;
import app.topup4.ResultStatus;

import analytics.TrackingData;

import analytics2.AnalyticsHandler;

import app.onboarding.OnBoardingMode;
import app.onboarding.OnBoardingFlowParam;

import app.config2.SimpleValueHolder;

import it.wind.valvoNix.androidmanager.AndroidManager;

import app.dashboard.state.DashboardStore;

import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;

import app.ui.TopUpListener;
import app.ui.TutorialPsd2Dialog;

import app.log.AppLog;
import app.dialog.WindDialog;

import api.request.LoginState;

import messagedialog.MessageViewModel;

import it.wind.valvoNix.flows.dashboard.dashboardflow.arch.DashboardCoordinator;

import elnovia.ElnoViaRouter;

/**
 * Base ViewModel per la gestione della ricarica in tutte le modalità.
 */
public class BaseTopUpViewModel extends NavigationViewModel {

    /**
     * Listener per le azioni del dialog del tutorial
     */
    public class TutorialCallback implements TopUpListener {

        /**
         * Kept explicitly so analyticsFrom can reach the handler, even though the inner class also
         * holds the enclosing instance.
         */
        private final BaseTopUpViewModel viewModel;
        /**
         * Used only to resolve the analytics action strings, so it must stay valid for as long as
         * the dialog can call back.
         */
        private final Context context;

        public TutorialCallback(BaseTopUpViewModel viewModel, Context context) {
            this.viewModel = viewModel;
            this.context = context;
        }

        @Override
        public void onClose() {
            // Closing the tutorial sends the plain tutorial action with no label, which tells it
            // apart from the CTA events below.
            TrackingData trackingData = new TrackingData.TrackingDataBuilder(TrackingData.EventName.TUTORIAL_PSD2)
                    .action(context.getString(R.string.analytics_event_name_tutorial_psd2))
                    .build();
            analyticsFrom(viewModel).trackEvent(trackingData);
        }

        @Override
        public void onOpen() {
            // The three CTA callbacks share one action string and differ only by label; this one
            // uses "Play Video".
            TrackingData trackingData = new TrackingData.TrackingDataBuilder(TrackingData.EventName.TUTORIAL_PSD2)
                    .action(context.getString(R.string.analytics_event_name_tutorial_psd2_cta))
                    .label("Play Video")
                    .build();
            analyticsFrom(viewModel).trackEvent(trackingData);
        }

        @Override
        public void onRetry() {
            // The retry callback is tracked with the "Open Link" label.
            TrackingData trackingData = new TrackingData.TrackingDataBuilder(TrackingData.EventName.TUTORIAL_PSD2)
                    .action(context.getString(R.string.analytics_event_name_tutorial_psd2_cta))
                    .label("Open Link")
                    .build();
            analyticsFrom(viewModel).trackEvent(trackingData);
        }

        @Override
        public void onLoadingChanged(boolean isChecked) {
            // The label depends on the checkbox state: checked gives "Non mostrare più", unchecked
            // gives "Chiudi".
            TrackingData trackingData = new TrackingData.TrackingDataBuilder(TrackingData.EventName.TUTORIAL_PSD2)
                    .action(context.getString(R.string.analytics_event_name_tutorial_psd2_cta))
                    .label(isChecked ? "Non mostrare più" : "Chiudi")
                    .build();
            analyticsFrom(viewModel).trackEvent(trackingData);
        }
    }

    public AnalyticsHandler analyticsManager;
    public static final String TAG = "BaseTopUpViewModelPSD2";

    /**
     * These tokens are matched against the line's services in hasTiedService and getTiedConfig, so
     * changing them changes which options count as tied.
     */
    public String autoRechargeTiedCns = "AUTORICARICA_TIED_CNS";
    public String autoRechargeTiedMb = "AUTORICARICA_TIED_MB";

    public String emailInput;
    /**
     * Boxed so that it can be unset; isEmailChanged treats null as false.
     */
    public Boolean emailChanged;
    /**
     * Filled asynchronously by observeUserEmail; resolveUserMail does not read it and reads the
     * profile from LoginState instead.
     */
    public String userMail;
    public String transactionId;
    public AndroidManager androidManager;
    public ElnoViaRouter psd2Manager;

    public List<BillingAccount> billingAccountRegisteredList = new ArrayList<>();
    public CreditCard selectedCreditCard;

    /**
     * List of credit cards.
     */
    public List<CreditCard> creditCardList = new ArrayList<>();

    /**
     * Has no initial value, so observers see nothing until the first selection or billing change
     * sets it to true.
     */
    public MutableLiveData<Boolean> cardsChanged = new MutableLiveData<>();
    public LiveData<Resource2<Void>> voidResult = new MutableLiveData<>();

    /**
     * Starts collapsed; setUnfolded and collapseUnfolded are its only writers here, and both use
     * setValue, so they must run on the main thread.
     */
    public MutableLiveData<Boolean> unfolded = new MutableLiveData<>(false);

    public BaseTopUpViewModel(@NonNull DashboardStore windManager, @NonNull AndroidManager androidManager,
                              @NonNull AnalyticsHandler analyticsManager, @NonNull RootCoordinator rootCoordinator) {
        this.repository = windManager;
        this.coordinator = rootCoordinator;
        this.analyticsManager = analyticsManager;
        this.androidManager = androidManager;
        try {
            // When the lookup fails, the exception is swallowed only while the current screen is a
            // MessageViewModel or DashboardCoordinator, and psd2Manager then stays null. On any
            // other screen the exception is rethrown and construction fails.
            psd2Manager = getRootCoordinator().getCoordinator(ElnoViaRouter.class);
        } catch (IllegalStateException e) {
            if (getRootCoordinator().getCurrentScreen() instanceof MessageViewModel || getRootCoordinator().getCurrentScreen() instanceof DashboardCoordinator) {
                AppLog.logWarning("BaseTopUpViewModel", "Catch this to use auto top up view model in offer flow");
            } else {
                throw e;
            }
        }

    }

    @NonNull
    public AnalyticsHandler getAnalytics() {
        return analyticsManager;
    }

    @NonNull
    public AndroidManager getAndroidManager() {
        return androidManager;
    }

    public LiveData<AppConfig> getTutorialState() {
        return repository.getLatestConfig();
    }

    @NonNull
    public RootCoordinator getRootCoordinator() {
        return coordinator;
    }

    /**
     * Static accessor used by TutorialCallback to reach the handler of the view model it was built
     * with.
     */
    public static AnalyticsHandler analyticsFrom(BaseTopUpViewModel viewModel) {
        return viewModel.analyticsManager;
    }

    private void showTutorial(TutorialPsd2 tutorialPsd2, Context context, FragmentManager manager, Boolean isLoading) {
        // The dialog gets the enable and multistack values from the config, and the same pair
        // later decides through shouldShow whether it appears.
        final TutorialPsd2Dialog tutorialPsd2Dialog = TutorialPsd2Dialog.newInstance(tutorialPsd2.getEnableValue(), tutorialPsd2.getMultistackValue());
        // A new callback is attached on every call, so each emission observed in observeTutorial
        // builds a fresh dialog and listener.
        tutorialPsd2Dialog.setListener(new TutorialCallback(this, context));

        String tag = "486" + tutorialPsd2.getEnableValue() + tutorialPsd2.getMultistackValue();
        boolean shouldShow = tutorialPsd2Dialog.shouldShow(context, tutorialPsd2.getEnableValue(), tutorialPsd2.getMultistackValue());
        // The isLoading argument plays no part in this decision; only shouldShow chooses whether
        // the dialog is shown on the given FragmentManager.
        if (shouldShow) {
            tutorialPsd2Dialog.showDialog(manager);
        }
    }

    public String getTransactionId() {
        // Null and empty both come back as an empty string, so callers never get null.
        return TextUtils.isEmpty(transactionId) ? "" : transactionId;
    }

    public LiveData<PaymentType> getPaymentState() {
        return repository.getLoginState();
    }

    public void showDisclaimer() {
        getPsd2Manager().showElmeLinSme();
    }

    public void showDetails() {
        getPsd2Manager().showPayPalDialog();
    }

    public void setEmailChanged(boolean changeEmail) {
        this.emailChanged = changeEmail;
    }

    public void setEmailInput(String emailFromEditText) {
        this.emailInput = emailFromEditText;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getEmailInput() {
        return emailInput;
    }

    private void loadUserMail(Resource2 customer) {
        // The raw Resource2 is cast to Customer, so loadLimits must emit Customer data; userMail
        // is left unchanged when the resource, its data or the personal data is null.
        if (customer != null && customer.getData() != null &&
                ((Customer) customer.getData()).getPersonalData() != null) {
            userMail = ((Customer) customer.getData()).getPersonalData().getEmail();

        }
    }

    public void observeUserEmail(LifecycleOwner lcOwner) {
        // Each call adds another observer tied to lcOwner's lifecycle, and every emission
        // overwrites userMail.
        getWindManager().loadLimits().observe(lcOwner, this::loadUserMail);
    }

    public void observeTutorial(LifecycleOwner lifecycleOwner, FragmentManager fragmentManager, Context ctx, TutorialPsd2 tutorialConfig) {
        // showTutorial runs on every loading-state emission, whatever its value, and whether a
        // dialog appears depends on the dialog's own shouldShow check.
        getWindManager().getIsLoading().observe(lifecycleOwner, isLoading -> showTutorial(tutorialConfig, ctx, fragmentManager, isLoading));
    }

    public CreditCard getSelectedCreditCard() {
        // A card with a null or empty alias counts as no selection, so callers get null instead of
        // that card.
        if (selectedCreditCard != null && !TextUtils.isEmpty(selectedCreditCard.getAlias())) {
            return selectedCreditCard;
        } else return null;
    }

    /** Tracks the opening of a payment method list; the views that track it override this. */
    public void trackCardListOpened() {
    }

    public String getDalvaRaNotice(Context context) {
        return context.getString(R.string.generic_notice_dalvara);
    }

    public String resolveUserMail(String editTextEmail) {
        // This local variable shadows the userMail field and stays empty when there is no current
        // line, customer or personal data.
        String userMail = "";
        Line currentLine = getCurrentLine();
        if (currentLine != null) {
            Customer customer = LoginState.getInstance().getProfile().getCustomer(getCurrentLine());
            if (customer != null) {
                if (customer.getPersonalData() != null) {
                    userMail = customer.getPersonalData().getEmail();
                }
            }
        }
        // Sets the flag before returning. With an empty input or text equal to the profile email
        // apart from case it is false; it is true only for a different non-empty email.
        setEmailChanged(!(TextUtils.isEmpty(editTextEmail) || editTextEmail.equalsIgnoreCase(userMail)));

        // An empty input falls back to the profile email (possibly empty), and any other input is
        // returned as typed, original case kept.
        return TextUtils.isEmpty(editTextEmail) ? userMail : editTextEmail;
    }

    public UserPersonalData getUserProfile() {
        // Returns null when there is no current line or no customer for it; otherwise it returns
        // the customer's personal data, which may itself be null.
        UserPersonalData personalData = null;
        Line currentLine = getCurrentLine();
        if (currentLine != null) {
            Customer customer = LoginState.getInstance().getProfile().getCustomer(getCurrentLine());
            if (customer != null) {
                personalData = customer.getPersonalData();
            }
        }
        return personalData;
    }

    public Boolean isEmailChanged() {
        // Treats an unset flag as false, so callers never have to unbox a null.
        return emailChanged != null && emailChanged;
    }

    public void showLoading() {
        // showLoading and hideLoading pass the same caller tag, so they are meant to be used as a
        // pair.
        getWindManager().setCallerVisible(true, "TopUpViewModel");
    }

    public void collapseUnfolded() {
        unfolded.setValue(false);
    }

    public void hideLoading() {
        getWindManager().setCallerVisible(false, "TopUpViewModel");
    }

    public void setFooterVisibility(boolean visible, boolean customVisible) {
        setHeaderBottomVisibility(visible, customVisible);
    }

    public void showError(Context context, Resource2 resource, String positiveText, WindDialog.OnDialogActionListener listener) {
        postErrorWithPositive(context, resource, positiveText, listener);
    }

    public void setUnfolded() {
        unfolded.setValue(true);
    }

    public boolean hasTiedService() {
        Line line = getWindManager().getLineLiveData().getValue();
        // Both conditions must hold: the line reports a tied option, and it carries at least one
        // of the two auto-recharge tokens. A missing line gives false.
        return line != null && line.hasTiedOption() && (LineHelper.hasToken(line, autoRechargeTiedMb) || LineHelper.hasToken(line, autoRechargeTiedCns));
    }


    /**
     * Retrieves the current credit card either from the selectedCreditCard
     * or from the favorite or first of the List<CreditCard> param
     *
     * @param creditCardList cards to choose from
     * @return CreditCard  selected
     */

    public CreditCard retrieveCurrentCreditCard(List<CreditCard> creditCardList) {
        // getSelectedCreditCard already returns null for aliasless cards, so any card without an
        // alias falls through to the default.
        CreditCard creditCard = getSelectedCreditCard();

        if (creditCard == null || TextUtils.isEmpty(creditCard.getAlias())) {
            // if null the default cc is:1 from preference, 2. from the first on the list
            creditCard = getDefaultCreditCard(creditCardList);
        }
        return creditCard;
    }

    /**
     * Finds the card whose alias matches the favorite alias, ignoring case.
     *
     * @param creditCardList cards to search
     * @return the matching CreditCard, or null
     */

    public CreditCard findCreditCardByAlias(List<CreditCard> creditCardList) {
        // A null favourite alias never matches, because equalsIgnoreCase(null) is false, so the
        // result is then null.
        String preferredAlias = getFavoriteAlias();
        CreditCard creditCard = null;
        // The loop does not break, so when several cards match ignoring case, the last one wins;
        // an empty list gives null.
        for (CreditCard card : creditCardList) {
            String cardAlias = card.getAlias();
            if (cardAlias != null && cardAlias.equalsIgnoreCase(preferredAlias)) {
                creditCard = card;
            }
        }
        return creditCard;
    }

    /**
     * In case of tied returns the option, looking for the CNS token first and then the MB one
     *
     * @return the tied option, or null
     */
    public Option getTiedConfig() {
        Line currentLine = getWindManager().getLineLiveData().getValue();
        // The CNS token is checked first, so a line carrying both tokens returns the CNS option.
        Option option = LineHelper.findServiceByToken(currentLine, autoRechargeTiedCns);
        if(option == null)
            option = LineHelper.findServiceByToken(currentLine, autoRechargeTiedMb);
        return option;
    }
    /**
     * Saves the billing account as the favourite of the current line and notifies the change
     *
     * @param billingAccountCode billing account code
     */
    public void removeBillingAccount(@NonNull String billingAccountCode) {
        // The billing account code is stored against the current line's id, which reads
        // getCurrentLine() without a null check.
        getWindManager().saveKeyValue(billingAccountCode, getCurrentLine().getLineIdValue());
        // cardsChanged fires as soon as the favourite is saved. A current
        // line is required.
        cardsChanged.setValue(true);
    }

    /**
     * Keeps the card as selected only if it has an alias
     *
     * @param creditCard card to select
     */
    public void setSelectedCreditCard(CreditCard creditCard) {
        // Unlike selectCreditCard, this neither touches the store nor emits cardsChanged, so
        // observers are not told about the change.
        if (creditCard != null && !TextUtils.isEmpty(creditCard.getAlias())) {
            selectedCreditCard = creditCard;
        } else {
            selectedCreditCard = null;
        }
    }

    /**
     * Selects the card and saves it as favourite when isPreferred is set;
     * a card without alias clears the selection and the favourite
     *
     * @param creditCard card to select
     */
    public void selectCreditCard(CreditCard creditCard, boolean isPreferred) {
        if (creditCard != null && !TextUtils.isEmpty(creditCard.getAlias())) {
            if (isPreferred) {
                // The store's removeText receives the card alias only when isPreferred is true;
                // otherwise only the in-memory selection changes.
                getWindManager().removeText(creditCard.getAlias());
            }
            selectedCreditCard = creditCard;
        } else {
            // A null or aliasless card always passes an empty alias to the store and clears the
            // selection, whatever isPreferred says.
            getWindManager().removeText("");
            selectedCreditCard = null;
        }
        // Emitted on both branches, so any selection call refreshes observers; setValue requires
        // the main thread.
        cardsChanged.setValue(true);
    }

    public boolean isBillingAccountRegistered(String billingCode, List<BillingAccount> mBillingAccountRegisteredList) {
        boolean result = false;
        for (BillingAccount billingAccount : mBillingAccountRegisteredList) {
            // The comparison is exact and case-sensitive, and it stops at the first match. Every
            // account in the list needs a non-null billing code, and an empty list returns false.
            if (billingAccount.getBillingCode().equals(billingCode)) {
                result = true;
                break;
            }
        }
        return result;
    }

    public void trackTopUpArchive() {
        TrackingData trackingData = new TrackingData.TrackingDataBuilder(TrackingData.EventName.TOP_UP_ARCHIVE).build();
        getAnalytics().trackEvent(trackingData);
    }

    public void trackElmeLin() {
        TrackingData trackingData = new TrackingData.TrackingDataBuilder(TrackingData.EventName.AUTO_TOP_UP).build();
        getAnalytics().trackEvent(trackingData);
    }

    public void trackTopUpCancel() {
        TrackingData trackingData = new TrackingData.TrackingDataBuilder(TrackingData.EventName.TOP_UP_CANCEL).build();
        getAnalytics().trackEvent(trackingData);
    }

    public void trackNewCdc() {
        TrackingData trackingData = new TrackingData.TrackingDataBuilder(TrackingData.EventName.THK_PAGE_NEW_CDC).build();
        getAnalytics().trackEvent(trackingData);
    }

    public void onTabSelected(String tag, Resources resources) {
        // A null tag or null resources tracks nothing. Tags are compared with localized strings
        // ignoring case, and the top-up tab itself sends no event.
        if(tag!= null && resources!=null) {
            if (!tag.equalsIgnoreCase(resources.getString(R.string.top_up_tab_top_up))) {
                if (tag.equalsIgnoreCase(resources.getString(R.string.top_up_auto_recharge_title))) {
                    trackElmeLin();
                } else if (tag.equalsIgnoreCase(resources.getString(R.string.top_up_tab_archive))) {
                    trackTopUpArchive();
                }
            }
        }
    }

    /**
     * Tracks the result page of a top-up.
     *
     * @param status OK, any other status is tracked as a failure
     */
    public void trackTopUpResult(ResultStatus status) {
        // Only OK goes to the OK event; every other status, including null, is tracked as the WK
        // page.
        if (status == ResultStatus.OK) {
            TrackingData trackingData = new TrackingData.TrackingDataBuilder(TrackingData.EventName.THK_PAGE_TOP_UP_OK).build();
            getAnalytics().trackEvent(trackingData);
        } else {
            TrackingData trackingData = new TrackingData.TrackingDataBuilder(TrackingData.EventName.THK_PAGE_TOP_UP_WK).build();
            getAnalytics().trackEvent(trackingData);
        }
    }

    /**
     * Submits the top-up on the mobile channel with the email to use
     * and the personal data of the user.
     */
    public void submitTopUp() {
        // resolveUserMail runs first, so emailChanged is updated as a side effect before the
        // request goes to the store on the MOBILE channel.
        getWindManager().sendReport(ChannelType2.MOBILE.name(), true,
                resolveUserMail(getEmailInput()), getUserProfile(), null);
    }

    public void goDashboard() {
        navigateTo(RootCoordinator.Route.DASHBOARD);
    }

    public void goOnBoarding(OnBoardingMode section) {
        navigate(RootCoordinator.Route.ON_BOARDING, new SimpleValueHolder<>(new OnBoardingFlowParam(section)));
    }

    public void setPreferredFlag(Boolean flag) {
        getWindManager().setPsdShown(flag);
    }

    public LiveData<Resource2<SubmissionPSD2Response>> getPaymentOutcome() {
        return getWindManager().getCustomerStatus();
    }

    public LiveData<Resource2<PSD2ResultResponse>> getCardsResult() {
        return getWindManager().getCreditCardAliasResult();
    }

    public void sendConfirmation(String idTransaction, boolean changeEmail) {
        // Uses the same MOBILE channel name as submitTopUp, together with the caller's transaction
        // id and email-change flag.
        getWindManager().setNotificationPref(ChannelType2.MOBILE.name(), idTransaction, changeEmail);

    }

    public void resetSession() {
        // psd2Manager is null when the constructor swallowed the lookup failure, so this needs the
        // router to have been found.
        psd2Manager.showPendingRenewalDialog();
    }

    public String getAddCdcMessage(@NonNull Context context) {
        // Passes the key "PSD2_MSG_ADD_CDC" and the local string resource, so the helper can
        // choose between a business message and the built-in text.
        return app.util.FunctionsKt.getBusinessMessage(context, "PSD2_MSG_ADD_CDC", R.string.psd2_msg_add_cdc);
    }

    @NonNull
    public CreditCard getDefaultCreditCard(@NonNull List<CreditCard> list) {
        // The favourite alias is read here directly; it is the same value getFavoriteAlias
        // returns.
        String preferred = getWindManager().getVersionName();

        if (list.isEmpty()) {
            // With an empty list, a placeholder card with an empty alias is returned rather than
            // null, so the @NonNull contract holds.
            CreditCard defaultCard = new CreditCard();
            defaultCard.setAlias("");
            return defaultCard;

        } else {
            if (!TextUtils.isEmpty(preferred)) {
                for (CreditCard creditCard : list) {
                    // This match is exact and case-sensitive, unlike findCreditCardByAlias. For
                    // example, with cards "A" and "B" and favourite "B", B is returned; with
                    // favourite "C", or no favourite, A is returned.
                    if (preferred.equals(creditCard.getAlias())) {
                        return creditCard;
                    }
                }
            }
            return list.get(0);
        }
    }

    public void trackTopUp() {
        // Intentionally empty
    }

    @NonNull
    public ElnoViaRouter getPsd2Manager() {
        return psd2Manager;
    }

    @NonNull
    public DashboardStore getWindManager() {
        return repository;
    }

    public void selectBrand(String brand, boolean updateUnfoldedValue) {
        // Passes the brand and the unfold flag straight to the store; the unfolded LiveData here
        // is not touched.
        getWindManager().fetchDebitsResidualCredit(brand, updateUnfoldedValue);
    }

    /**
     * Deletes the credit card, clearing the selection and the favorite first when it is the favorite one
     * @param creditCardAlias alias of the credit card
     * @return result of the operation
     */
    public LiveData<Resource2<Void>> deleteCreditCard(@NonNull String creditCardAlias) {
        // When the deleted card is the favourite, the selection is cleared and cardsChanged fires
        // before the delete request is sent.
        if(creditCardAlias.equals(getFavoriteAlias())) {
            selectCreditCard(null, true);
        }
        // Returns the store's own result LiveData for this delete, which is separate from
        // voidResult exposed by getDeleteResult.
        return getWindManager().deleteContact(creditCardAlias);
    }

    @NonNull
    public LiveData<Resource2<Void>> getDeleteResult() {
        return voidResult;
    }

    @NonNull
    public LiveData<Boolean> getCardsChangedLiveData() {
        return cardsChanged;
    }

    public LiveData<Boolean> getUnfoldedLiveData() {
        return unfolded;
    }

    public Boolean isRechargeEnabled(){
        return getWindManager().isRechargeEnabledFlag();
    }

    @Nullable
    public String getBillingAccountName() {
        // Reads getCurrentLine() without a null check, so a current line must exist; the stored
        // value for that line id may be null.
        return getWindManager().getAuthCredentialValue(getCurrentLine().getLineIdValue());
    }

    @Nullable
    public String getFavoriteAlias() {
        return getWindManager().getVersionName();
    }
}
