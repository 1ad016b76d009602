/*
 * Drives the dashboard screen. The constructor maps the parent's unfolded contract response into
 * three observable views: the contract, its first line and a flattened insight summary list.
 * initOptionWrapperList later maps the contract view into the option card list. User actions, push
 * intents and call-to-action types are routed to coordinator screens, root routes or stored
 * deep-link intent routes. Shared state such as the current line, lines, app config, rating
 * counters and visibility flags lives in the manager inherited from the parent. This class keeps
 * refresh and error flags, grace-period data, tied payment data and a cached rating-counter
 * snapshot, and most actions also send an analytics event.
 */
package it.wind.valvoNix.flows.dashboard.dashboardflow.viewmodel;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.repository.Event;
import app.repository.SingleLiveEvent;
import firebase.Resource2;
import firebase.Failure;
import firebase.Success;
import app.model7.DataSubType;
import app.model7.PaymentMethod;
import shareddata.AddChildResponse;
import g.a.a.w0.j.SmartEvent;
import app.model7.CatalogOfferDetailRequest;
import app.model7.EventBanner;
import app.config.WillContextual;
import it.wind.valvoNix.windmanager.model.dashboard.shared.SharedDataRole;
import app.model7.IconType;
import app.model7.EventModel;
import app.model7.InsightSummaryValue;
import app.model7.InsightsSummary;
import app.model7.BannerType;
import app.model7.OfferDetail;
import app.model7.Option;
import app.model7.Parameters;
import app.model2.CheckPendingContractsAgreementsResult;
import app.config.Rating;
import app.config.WindayConfig;
import app.model2.PaymentType;
import app.model2.ContractAgreementsOrdered;
import app.model2.UserProfile2;
import it.wind.valvoNix.windmanager.model.main.Session;
import app.model2.Line;
import app.model2.UnfoldedGracePeriod;
import app.contract2.ServiceType;
import billing.TrafficGroup;

import it.midetra.pushcampsdk.domain.News;
import it.midetra.pushcampsdk.domain.notification.contents.Content;
import it.midetra.pushcampsdk.foundations.errors.ErrorManager;
import it.midetra.talk.eime.core.domain.AccessPoint;
import it.wind.valvoNix.NavigationFlowParam;
import it.wind.valvoNix.R;
import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsParameter;
import it.wind.valvoNix.arch.ArchBaseActivity;
import it.wind.valvoNix.arch.Constants;
import it.wind.valvoNix.arch.FlowListener;
import it.wind.valvoNix.arch.FlowParam;
import app.base.EnvironmentConfig;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.chat.chatbotflow.arch.data.ChatBotFlowParam;
import it.wind.valvoNix.flows.dashboard.dashboardflow.arch.DashboardCoordinator;
import it.wind.valvoNix.flows.dashboard.dashboardflow.model.DashboardCta;
import it.wind.valvoNix.flows.dashboard.dashboardflow.model.FixLineSummaryValue;
import it.wind.valvoNix.flows.dashboard.dashboardflow.model.KebabMenuAbsolutePosition;
import app.contract2.RatingTrackingData;
import app.feedback.DialogButton;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.DashboardOverlay;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.OverlayFlag;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.OverlayListener;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.adapter.BottomCardOptionWrapper;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.adapter.CardOptionModel;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.adapter.CardOptionWrapper;
import it.wind.valvoNix.flows.dashboard.interstitialflow.arch.InterstitialFlowParam;
import it.wind.valvoNix.flows.main.viewmodel.UnfoldedViewModel;
import app.model8.Destination;
import it.wind.valvoNix.flows.offer.valmenex.arch.data.ValmeNexParam;
import it.wind.valvoNix.flows.offer.valmenex.view.OpenNewsOrigin;
import app.onboarding.OnBoardingFlowParam;
import app.onboarding.OnBoardingMode;
import accords.BrivaTiaData;
import app.account.navigation.ProfileFlowParam;
import app.account.navigation.AccountAction;
import it.wind.valvoNix.helpers.data.LocaleHelper;
import it.wind.valvoNix.helpers.debug.LoggerHelper;
import it.wind.valvoNix.helpers.eime.EimeHelper;
import it.wind.valvoNix.helpers.eime.EimeManager;
import it.wind.valvoNix.helpers.extensions.Extensions;
import it.wind.valvoNix.helpers.extensions.FunctionsKt;
import it.wind.valvoNix.helpers.extensions.Utils;
import it.wind.valvoNix.helpers.flow.CategoryIdByOffersHelper;
import it.wind.valvoNix.helpers.flow.DeepLinkQueryFlowParam;
import it.wind.valvoNix.helpers.pushcamp.PushCampHelper;
import it.wind.valvoNix.helpers.wind.WindDialog;
import it.wind.valvoNix.managers.ValvoNixManager;
import it.dalvara.windmanager.model.offers.ChangeOrderParameters;
import it.dalvara.windmanager.model.offers.SalesChannel;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.TimeZone;

import kotlin.Pair;
/**
 * Extends UnfoldedViewModel, which supplies mWindManager, mRootCoordinator, getUnfoldedLiveData,
 * goTo, goToWithParam and postError, none of which are declared here; setIntentRoute and
 * showProgress override its methods.
 */
public class DashboardViewModel extends UnfoldedViewModel {

    private static final String TAG = "DashboardViewModel";

    /**
     * Dashboard child coordinator, fetched from the root coordinator at construction; every
     * in-dashboard screen (insight detail, tariff plan, overlay, dialogs) opens through it.
     */
    private DashboardCoordinator mCoordinator;
    /**
     * Activity captured once at construction from the coordinator's navigator; it serves string
     * lookups for analytics, the locale for URI formatting and startActivity for the dial and map
     * intents.
     */
    private ArchBaseActivity mActivity;
    /**
     * May be null; the exit dialog leaves the flow only when it is set.
     */
    private FlowListener mFlowListener;
    private AnalyticsManager mAnalyticsManager;

    /**
     * Refreshed from the manager each time a Success response passes through the contract map, and
     * then fed to setIsDigitalFlag.
     */
    private Session activeSession;
    private boolean datiaTempo;
    /**
     * True after the contract map last saw a Failure and false after a Success; other values leave
     * it unchanged. Only isErrorUnfolded reads it.
     */
    private boolean errorUnfolded;
    private boolean swipe;
    private Spanned mOptionRenewalDateShown;
    /**
     * Rating counters captured lazily by the first rating event and reused by later ones. Only the
     * feedback positive and negative events and trackRatingDone clear it, so every event up to one
     * of those reports the same counters.
     */
    private RatingTrackingData ratingTrackingData;
    private PaymentMethod tiedPaymentMethod;
    private app.payment.TiedPaymentMethod tiedWindPaymentMethodData;
    private MediatorLiveData<AgreementOrchestrator> mOrchestratorMediatorLiveData = null;
    /**
     * Written only by setIsDigitalFlag; read by isDigital and
     * resetWindayVisibilityForReturnInDashboard.
     */
    private boolean isDigital = false;
    private boolean paymentTokenPopUpOpenRequested = false;
    private boolean popUpAgreements = false;
    /**
     * Held for the view; only its own setter and getter touch it.
     */
    private FlowParam intentFlowParam = null;
    private app.brand.SessionState headerHelper = app.brand.SessionState.Companion.getInstance();
    private EventModel eventModel = null;
    private LiveData<Line> currentChangeLine = null;
    /**
     * Set by refreshContract and cleared by the next run of the contract map. That map runs only
     * while mContractLiveData has an observer, so without one the flag stays true.
     */
    private boolean isRefreshing = false;
    /**
     * Supplied by the view through setUnfoldedGracePeriod; showGracePeriodPopUp reads its popup
     * message.
     */
    private UnfoldedGracePeriod unfoldedGracePeriod = null;
    /**
     * Banner status set by the view; getGracePeriodDialogType maps it to a dialog type. The NONE
     * default gives null, so no grace-period dialog is built.
     */
    private BannerType mLineStatusInfo = BannerType.NONE;
    /**
     * Set by trackDashboardRefresh and cleared by the next trackDashboardFirstLevel, which then
     * sends its event without context.
     */
    private boolean isPullToRefresh = false;

    /**
     * Starts as an empty MutableLiveData, so getAddShareDataChildren never returns null. Each
     * addShareDataChildren call replaces it with the manager's new request LiveData.
     */
    private LiveData<Resource2<AddChildResponse>> mAddShareDataChildrenLiveData = new MutableLiveData<>();
    private LiveData<Resource2<ContractAgreementsOrdered>> mAgreementLiveData;
    private LiveData<Resource2<app.model2.Contract>> mWindResponseContractLiveData;
    private LiveData<Line> mLineLiveData;
    private LiveData<List<InsightSummaryValue>> mInsightSummaryListLiveData;
    private LiveData<OfferDetail> mCurrentOfferDetailLiveData;
    LiveData<Resource2<OfferDetail>> mCurrentOfferDetailLiveDataFromService;
    private LiveData<Resource2<CheckPendingContractsAgreementsResult>> mCheckAgreementLiveData;

    /**
     * Null until initOptionWrapperList is first called; each later call swaps in a new mapped
     * instance.
     */
    private MutableLiveData<List<CardOptionModel>> mOptionWrapperListLiveData;
    /**
     * Contract view derived from the unfolded response; the card list built in
     * initOptionWrapperList maps from it.
     */
    private LiveData<app.model2.Contract> mContractLiveData;

    /**
     * Builds three derived views over one source. Transformations.map runs its function only while
     * the result has an active observer, so the side effects inside (flags, session, firebase
     * tracking, postError) happen only for views that are observed, once per observed view.
     */
    public DashboardViewModel(@NonNull ValvoNixManager windManager, @NonNull AnalyticsManager analyticsManager,@NonNull RootCoordinator rootCoordinator) {
        this.mWindManager = windManager;
        this.mRootCoordinator = rootCoordinator;
        this.mAnalyticsManager = analyticsManager;
        // Must come first: the activity and flow listener on the next lines are read from this
        // coordinator.
        this.mCoordinator = rootCoordinator.getChildCoordinator(DashboardCoordinator.class);
        this.mActivity = mCoordinator.getNavigator().getActivity();
        this.mFlowListener = mCoordinator.getFlowListener();
        // Shared source for all three maps, provided by the parent view model.
        mWindResponseContractLiveData = getUnfoldedLiveData();
        mContractLiveData = Transformations.map(mWindResponseContractLiveData, response -> {
            // Cleared for every response, success or not, which ends the refresh started by
            // refreshContract.
            isRefreshing = false;

            if (response instanceof Success) {
                errorUnfolded = false;
                // The session is read again on each success, so the digital flag follows the
                // session the manager holds at that moment.
                activeSession = mWindManager.getCurrentSession();
                setIsDigitalFlag(activeSession);

                return response.getData();
            } else if (response instanceof Failure) {
                errorUnfolded = true;

                // Only a Failure that carries a nested firebase error is tracked; a Failure
                // without one just sets errorUnfolded.
                if (response != null && response.getError() != null && response.getError().getFirebaseError() != null) {
                    trackFirebaseError(response.getError().getFirebaseError());
                }
            }

            // Reached for a Failure response and for any other type, including null; observers get
            // null, not the previous contract.
            return null;

        });
        // Emits the first line of each successful contract and null otherwise; the view reads it
        // through getmLineLiveData.
        mLineLiveData = Transformations.map(mWindResponseContractLiveData, response -> {
            if (response instanceof Success) {
                // Only the first entry of the lines is exposed. The list must hold at least one entry
                // whenever the contract is non-null.
                app.model2.Contract contract = response.getData();
                if (contract != null) {
                    return contract.getLines().get(0);
                }
            } else if (response instanceof Failure) {
                // A Failure response is reported here and also tracked in the contract map above. Each
                // side fires only while its own LiveData is observed.
                postError(mActivity, response);
            }

            return null;
        });

        // Flattens the first line's insight summary into one list for the summary view. It relies
        // on the same first-line rule as the line map: a contract with an empty lines list throws
        // here.
        mInsightSummaryListLiveData = Transformations.map(mWindResponseContractLiveData, response -> {
            if (response instanceof Success) {
                app.model2.Contract contract = response.getData();
                if (contract != null) {
                    InsightsSummary lineInfo = contract.getLines().get(0).getInsightsSummary();
                    List<InsightSummaryValue> insightSummaryList = new ArrayList<>();
                    if (lineInfo != null) {
                        // Parts are appended in the order national, international, roaming, and
                        // null parts are skipped. A summary with all three parts null yields an
                        // empty list; a null summary yields null.
                        if (lineInfo.getNational() != null)
                            insightSummaryList.addAll(lineInfo.getNational().getInsightSummaryValues());
                        if (lineInfo.getInternational() != null)
                            insightSummaryList.addAll(lineInfo.getInternational().getInsightSummaryValues());
                        if (lineInfo.getRoaming() != null)
                            insightSummaryList.addAll(lineInfo.getRoaming().getInsightSummaryValues());
                        return insightSummaryList;
                    }
                }
            }
            return null;
        });

    }



    @org.jetbrains.annotations.NotNull
    private RatingTrackingData createTrackingData() {

        long lastTimeSeenRating = mWindManager.getLastTimeSeenRating();
        return new RatingTrackingData(mWindManager.getRatingUses(), mWindManager.getRatingEvents(),
                lastTimeSeenRating != 0 ? ((retrieveCurrentTimeStamp() - lastTimeSeenRating) / (1000 * 60)) : lastTimeSeenRating);
    }

    private void callPhoneNumber(@NonNull String uri) {
        String phoneNumber = uri.split("//")[1].replace("/", "");
        Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(String.format(LocaleHelper.getCurrentLocale(mActivity), mActivity.getString(R.string.generic_phone_uri_formatter), phoneNumber)));
        mActivity.startActivity(callIntent);
    }

    private void navigateTo(@NonNull String uri) {
        String coordinates = uri.split("//")[1];
        String latitude = coordinates.split("\\|")[0];
        String longitude = coordinates.split("\\|")[1];
        Intent mapsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(LocaleHelper.getCurrentLocale(mActivity), mActivity.getString(R.string.generic_maps_uri_formatter), latitude, longitude)));
        mActivity.startActivity(mapsIntent);
    }

    /**
     * Switches the current line to the one whose id the chat settings map this address to, if any,
     * and then opens the chat list with the full address. Returns early when ErrorManager.check
     * rejects the non-null test.
     */
    private void goToWindy(String address) {

        if (!ErrorManager.check(address != null)) {
            return;
        }

        String settingsKey = address;
        // Only the part before the first "|$|" is the settings key: "abc|$|x" gives "abc". An
        // address without the marker is used whole.
        if (address.contains("|$|")) {
            settingsKey = address.substring(0, address.indexOf("|$|"));
        }


        // The stored setting is cast to String; a value of another type throws ClassCastException.
        String msisdn = (String) AccessPoint.getSettings().get(settingsKey);

        if (msisdn != null) {
            List<Line> lines = mWindManager.getLines().getValue();
            Line line = null;

            if (lines != null) {
                for (Line l : lines) {
                    // Exact match on the line id; the first matching entry wins.
                    if (l.getId().equals(msisdn)) {
                        line = l;
                        break;
                    }
                }
            }

            if (line != null) {
                // Set before navigating; with no matching line, or no lines at all, the current
                // line stays as it was.
                mWindManager.setCurrentLineV2(line);
            }
        }

        // The full address, marker and suffix included, is passed on. false goes where
        // openRatingChat passes true.
        goToWithParam(RootCoordinator.Route.CHAT_LIST, new NavigationFlowParam<>(new ChatBotFlowParam(address, false)));
    }

    /**
     * Routes a push-campaign tap by campaign owner. The two TRM owners open the offers flow on the
     * news item, the next owner checked opens WINDAY, and WEB dials, opens a map, opens offers or
     * stores a deep link depending on page. Other owners get only the view receipt.
     */
    private void goToSectionFromPushCamp(@NonNull String idNews, @Nullable String campaignCode, Content.CampaignOwner owner, String page, String pushCampId) {

        // Read once up front. The asynchronous TRM callbacks read the current line and lines again
        // when they run.
        Line currentLine = mWindManager.getCurrentLine().getValue();

        //invia la ricevuta
        if (pushCampId != null) {

            PushCampHelper.sendViewNotificationReceipt(pushCampId);

        }

        // The msisdn lookup runs only with a campaign code and more than one line. With a single
        // line the current line is used directly in the branch below.
        if (owner == Content.CampaignOwner.TRM || owner == Content.CampaignOwner.TRM_EVENT) {
            if (campaignCode != null && mWindManager.getLines().getValue() != null && mWindManager.getLines().getValue().size() > 1) {

                // Asynchronous: navigation happens in a callback after this method, and goToPush,
                // have returned, and after the push intent has already been cleared.
                PushCampHelper.loadMsisdn(idNews, campaignCode, new PushCampHelper.LoadMsidnListener() {
                    @Override
                    public void success(@NonNull String msisdn) {

                        Line targetLine = null;

                        // getLines().getValue() is read again here, at callback time, and must
                        // still be non-null.
                        for (Line line : mWindManager.getLines().getValue()) {

                            // Uses contains, not equals: the first line whose id includes msisdn
                            // is chosen. If none matches, nothing is opened.
                            if (line.getId().contains(msisdn)) {

                                targetLine = line;
                                break;

                            }

                        }

                        if (targetLine != null) {

                            mWindManager.setCurrentLineV2(targetLine);

                            String finalMsisdn = msisdn;

                            goToWithParam(RootCoordinator.Route.OFFERS, new NavigationFlowParam<>(new ValmeNexParam(finalMsisdn, idNews, OpenNewsOrigin.PUSH)));

                        }
                    }

                    @Override
                    public void failure() {

                        // On failure the offers flow still opens, with the current line id, or
                        // null when there is no current line.
                        String msisdn = mWindManager.getCurrentLine().getValue() != null ? mWindManager.getCurrentLine().getValue().getId() : null;

                        goToWithParam(RootCoordinator.Route.OFFERS, new NavigationFlowParam<>(new ValmeNexParam(msisdn, idNews, OpenNewsOrigin.PUSH)));

                    }
                });

            } else if (currentLine != null) {

                // Single-line or no-code case; nothing opens when there is no current line.
                goToWithParam(RootCoordinator.Route.OFFERS, new NavigationFlowParam<>(new ValmeNexParam(currentLine.getId(), idNews, OpenNewsOrigin.PUSH)));
            }
        } else if (owner == Content.CampaignOwner.JAKALA) {

            // Opens WINDAY without the tracking event that winday() sends.
            goTo(RootCoordinator.Route.WINDAY);

        } else if (owner == Content.CampaignOwner.WEB) {
            // Web campaigns need a current line; without one nothing opens.
            if (currentLine != null) {

                // The final else further down belongs to this null check, not to the prefix chain,
                // so a null page opens the offers flow on the current line.
                if (page != null)
                    if (page.startsWith("tel"))
                        callPhoneNumber(page);
                    else if (page.startsWith("route"))
                        navigateTo(page);
                    else {
                        // Only this exact page string opens the offers flow; every other page is
                        // handled as a deep link.
                        if (page.equals("novita://")) {
                            goToWithParam(RootCoordinator.Route.OFFERS, new NavigationFlowParam(new ValmeNexParam(currentLine.getId(), idNews, OpenNewsOrigin.PUSH)));
                        } else {
                            /**
                             * Control for Navigation Links
                             */
                            DeepLinkQueryFlowParam deepLinkQueryFlowParam = DeepLinkQueryFlowParam.newInstance(page, mWindManager);
                            // The deep link is not followed here. Its destination is stored as the
                            // manager's intent route for whoever observes it.
                            setIntentRoute(deepLinkQueryFlowParam.getIntentRoute());
                        }
                    }

                else {
                    goToWithParam(RootCoordinator.Route.OFFERS, new NavigationFlowParam<>(new ValmeNexParam(currentLine.getId(), idNews, OpenNewsOrigin.PUSH)));

                }
            }
        }
    }

    public boolean agreementLock() {
        return mWindManager.isAccordsSectionLocked();
    }

    public void agreementShow() {
        mWindManager.setAgreementShown("8.13.0");
    }

    /**
     * The prompt is allowed when the market check passes, the prompt is enabled or unset, stored
     * events and uses reach the configured thresholds, and enough whole hours have passed since
     * the dialog was last seen for the last button pressed. Example: last action NOT_NOW, 48
     * configured hours, 47.9 hours elapsed gives 47 < 48, so false.
     */
    public boolean checkIfRatingIsAvailable() {

        if (!isMarketAvailable())
            return false;

        app.config.AppConfig appConfig = mWindManager.getCurrentAppConfig();
        // Config thresholds are strings; they are parsed to numbers below.
        Rating rating = loadRating(appConfig, false);

        int eventi = mWindManager.getRatingEvents();
        int usi = mWindManager.getRatingUses();
        long time = mWindManager.getLastTimeSeenRating();
        // valueOf throws IllegalArgumentException when the stored action is not exactly the name
        // of a DialogButton constant, and NullPointerException when it is null.
        DialogButton lastClickTipology = DialogButton.valueOf(mWindManager.getRatingLastAction());

        int eventsNeeded, usesNeeded;
        long hoursNeededPositive, hoursNeededNegative, hoursNeededNotNow;
        // If any configured value is not a number, all five thresholds are parsed again from the
        // default rating built by loadRating.
        try {
            eventsNeeded = Integer.parseInt(rating.getEventsUntilPrompt());
            usesNeeded = Integer.parseInt(rating.getUsesUntilPrompt());
            hoursNeededPositive = Integer.parseInt(rating.getHoursUntilPrompt());
            hoursNeededNegative = Integer.parseInt(rating.getHoursUntilPromptNegative());
            hoursNeededNotNow = Integer.parseInt(rating.getHoursUntilPromptPostpone());
        } catch (NumberFormatException e) {
            rating = loadRating(appConfig, true);
            eventsNeeded = Integer.parseInt(rating.getEventsUntilPrompt());
            usesNeeded = Integer.parseInt(rating.getUsesUntilPrompt());
            hoursNeededPositive = Integer.parseInt(rating.getHoursUntilPrompt());
            hoursNeededNegative = Integer.parseInt(rating.getHoursUntilPromptNegative());
            hoursNeededNotNow = Integer.parseInt(rating.getHoursUntilPromptPostpone());
        }

        // NONE, and any action without its own case, needs 0 hours, so only the enable, events and
        // uses tests decide.
        Long requiredHours;
        switch (lastClickTipology) {
            case POSITIVE:
                requiredHours = hoursNeededPositive;
                break;
            case NEGATIVE:
                requiredHours = hoursNeededNegative;
                break;
            case NOT_NOW:
                requiredHours = hoursNeededNotNow;
                break;
            case NONE:
            default:
                requiredHours = 0L;
                break;
        }

        // Uses the server-adjusted clock from retrieveCurrentTimeStamp. A stored time of 0 makes
        // the difference the whole current timestamp, which passes any hours threshold.
        Long millis = Long.valueOf(retrieveCurrentTimeStamp()) - time;
        // Integer division truncates: 5,399,999 ms gives 1 hour, not 1.5.
        Long hours = millis / (1000 * 60 * 60);

        // A null enable flag counts as enabled.
        return (rating.getEnablePrompt() == null || rating.getEnablePrompt()) && eventi >= eventsNeeded && usi >= usesNeeded && hours >= requiredHours;
    }

    // Falls back to the default rating settings when the config has none or when forced
    private Rating loadRating(app.config.AppConfig appConfig, boolean forceDefault) {
        if (appConfig != null && appConfig.getRating() != null && !forceDefault) {
            return appConfig.getRating();
        }
        Rating rating = new Rating();
        rating.setEnablePrompt(Constants.Rating.ENABLEPROMPT);
        rating.setEventsUntilPrompt(Constants.Rating.EVENTSUNTILPROMPT);
        rating.setUsesUntilPrompt(Constants.Rating.USESUNTILPROMPT);
        rating.setHoursUntilPrompt(Constants.Rating.HOURSUNTILPROMPT);
        return rating;
    }

    /**
     * Visibility changes only when both the app config and its getWinDay() are present; otherwise the
     * previous value stays. line must be non-null in that case.
     */
    public void checkIfWindayIsAvailableByLine(Line line) {
        WindayConfig winday;

        app.config.AppConfig appConfig = mWindManager.getCurrentAppConfig();
        if (appConfig != null) {
            winday = appConfig.getWinDay();

            if (winday != null) {
                // Visible only when winday is enabled and the line is neither digital nor ceased;
                // otherwise GONE.
                mWindManager.setWindayVisibility(winday.getEnabled() && !line.isDigitalLine() && !line.isCeased() ? View.VISIBLE : View.GONE);
            }
        }

    }

    @NonNull
    public LiveData<Resource2<app.model3.ChangeOrderCheckResponse>> checkInOffer(@NonNull String offerCode) {
        // Sales channel and flag are fixed. The caller observes the returned LiveData for the
        // check result.
        return mWindManager.offerCheck(offerCode, SalesChannel.APPW3, true);
    }

    public void cleanWrongNavPopup() {
        // Uses the one-argument overload with null; the no-argument overload, used by
        // openDeeplinkWrongNav below, returns the event.
        mWindManager.openDeeplinkWrongNav(null);
    }

    public void winday() {
        // Tracks the banner click before navigating.
        trackWindayBanner();
        goTo(RootCoordinator.Route.WINDAY);
    }

    public boolean goToWindayDirectly() {
        return mWindManager.goToWindayDirectly();
    }

    /**
     * Passes false plus the loader and force flags to the manager. The result arrives through the
     * unfolded LiveData that the constructor maps, and that mapping clears isRefreshing.
     */
    public void refreshContract(Line line, boolean addLoader, boolean forceRefreshContract) {
        if (line == null)
            return;

        // Set before the request, so isRefreshing() reads true until the next contract response is
        // mapped.
        isRefreshing = true;

        mWindManager.refreshContractWithLineUnfoldedV2(line, false, addLoader, forceRefreshContract);
    }

    public void goToYourOffer(Line line) {
        if (line == null)
            return;

        // Options with a bundle go to the insight detail. Otherwise the tariff plan from getTariffPlan() is
        // shown if present, and nothing happens when it is absent.
        if (Extensions.hasBundle(line)) {
            showOptionInsight();
        } else if (line.getTariffPlan() != null) {
            goToTariffPlan(line.getTariffPlan());
        }

    }

    /**
     * Tablet variant: no bundle check, straight to the offers route.
     */
    public void goToYourOfferTablet() {
        goToOffers(null, null);
    }

    /**
     * Every non-null type sends the second-level add-offer event for that type and then opens the
     * offers route through goToOffers(null, null). A null type does nothing.
     */
    public void goToOffersByType(@Nullable ServiceType trafficType) {

        if (trafficType == null) {
            return;
        }

        it.dalvara.windmanager.model.offers.OfferCategoryType offerType = null;

        switch (trafficType) {
            case DATA:
                offerType = it.dalvara.windmanager.model.offers.OfferCategoryType.DATA;
                trackDashboardOSecondAddOffersType(trafficType);
                break;
            case SMS:
                offerType = it.dalvara.windmanager.model.offers.OfferCategoryType.MESSAGES;
                trackDashboardOSecondAddOffersType(trafficType);
                break;
            case VOICE:
                offerType = it.dalvara.windmanager.model.offers.OfferCategoryType.VOICE;
                trackDashboardOSecondAddOffersType(trafficType);
                break;
            default:
                goToOffers(null, null);
                trackDashboardOSecondAddOffersType(trafficType);
                return;
        }

        goToOffers(null, null);
    }

    public boolean goToOffersDirectly() {
        return mWindManager.goToOffersDirectly();
    }

    public void goToOffersDirectly(boolean offersDirectly) {
        mWindManager.goToOffersDirectly(offersDirectly);
    }

    public void goToOffers(News currentCard) {
        // Opens the offers flow on a given news card and marks it as coming from the home-page
        // banner.
        goToWithParam(RootCoordinator.Route.OFFERS, new NavigationFlowParam<>(new ValmeNexParam(currentCard, OpenNewsOrigin.BANNER_HP)));

    }


    /**
     * Every path ends in goTo(OFFERS) with no parameter. OTHER is tested first, so it is handled
     * the same whatever the group.
     */
    public void goToOffers(@Nullable TrafficGroup group, @Nullable ServiceType trafficType) {

        if (trafficType != null && trafficType.equals(ServiceType.OTHER)) {
            goTo(RootCoordinator.Route.OFFERS);
        } else {

            it.dalvara.windmanager.model.offers.OfferCategoryType offerType = it.dalvara.windmanager.model.offers.OfferCategoryType.DATA;

            if (group != null) {

                if (group.equals(TrafficGroup.INTERNATIONAL)) {
                    it.dalvara.windmanager.model.offers.OfferCategoryType offerType2 = it.dalvara.windmanager.model.offers.OfferCategoryType.INTERNATIONAL;
                }

                if (group.equals(TrafficGroup.ROAMING)) {
                    it.dalvara.windmanager.model.offers.OfferCategoryType offerType2 = it.dalvara.windmanager.model.offers.OfferCategoryType.ROAMING;
                }

                if (group.equals(TrafficGroup.NATIONAL)) {

                    if (trafficType != null) {
                        switch (trafficType) {
                            case SMS:
                                it.dalvara.windmanager.model.offers.OfferCategoryType offerType3 = it.dalvara.windmanager.model.offers.OfferCategoryType.MESSAGES;
                                break;
                            case VOICE:
                                it.dalvara.windmanager.model.offers.OfferCategoryType offerType4 = it.dalvara.windmanager.model.offers.OfferCategoryType.VOICE;
                                break;
                            default:
                                it.dalvara.windmanager.model.offers.OfferCategoryType offerType2 = it.dalvara.windmanager.model.offers.OfferCategoryType.DATA;
                                break;
                        }
                    }
                }

                goTo(RootCoordinator.Route.OFFERS);
            } else {
                goTo(RootCoordinator.Route.OFFERS);
            }
        }
    }

    public void goToOffersByDeepLink(TrafficGroup group, ServiceType trafficType) {
        // Turns group and type into a category id through CategoryIdByOffersHelper, then into a
        // deep-link param. Its destination is stored on the manager, not navigated here.
        DeepLinkQueryFlowParam deepLinkQueryFlowParam = DeepLinkQueryFlowParam.newInstance(CategoryIdByOffersHelper.Companion.getCategoryId(group, trafficType), mWindManager);
        setIntentRoute(deepLinkQueryFlowParam.getIntentRoute());
    }

    public void showScontoDetail() {
        mCoordinator.goToScontoDetail();
        trackDashboardOSecondPhoneIncluded();
    }

    public void goToTopUp() {
        // The session decides the route: TOP_UP3 when isTre() is true, TOP_UP otherwise.
        if (app.brand.SessionState.Companion.getInstance().isTre()) {

            goTo(RootCoordinator.Route.TOP_UP3);

        } else {
            goTo(RootCoordinator.Route.TOP_UP);
        }
    }

    public void goToTariffPlan(@NonNull Option tariffPlan) {
        mCoordinator.goToTariffPlan(tariffPlan);
    }

    /**
     * Consumes the pending push intent. A chat notification goes through goToWindy and a
     * push-campaign one through goToSectionFromPushCamp; either way the intent is then cleared, so
     * a later call does not handle it again. An unrecognised or missing intent stays as is and
     * false is returned.
     */
    public boolean goToPush() {

        Intent intent = mWindManager.getPushIntent().getValue();

        if (intent != null) {

            // The chat check runs first, so an intent that matches both sources is treated as
            // chat.
            if (EimeHelper.isFromEIMe(getWindManager(), intent)) {

                String address = EimeHelper.getNotificationAddress(intent);
                goToWindy(address);
                mWindManager.setPushIntent(null);
                return true;

            } else if (PushCampHelper.isFromPushCamp(intent)) {

                String idNews = PushCampHelper.getMId(intent);
                String campaignCode = PushCampHelper.getCampaignId(intent);
                Content.CampaignOwner campaignOwner = PushCampHelper.getCampaignOwner(intent);
                String page = PushCampHelper.getContentAction(intent);
                String idPushCamp = PushCampHelper.getMessageId(intent);

                goToSectionFromPushCamp(idNews, campaignCode, campaignOwner, page, idPushCamp);
                // Cleared right after the synchronous part; TRM callbacks may still navigate
                // later.
                mWindManager.setPushIntent(null);
                return true;

            }
        }
        return false;
    }

    /**
     * The activity parameter shadows the field of the same name. The dialog needs a grace period
     * with a non-empty getPopupMessage() and a dialog type derived from the line status. The tracking call fires
     * even when no dialog is shown.
     */
    public void showGracePeriodPopUp(ArchBaseActivity mActivity) {

        UnfoldedGracePeriod unfoldedGracePeriod = getUnfoldedGracePeriod();
        WindDialog.DialogType gracePeriodDialogType = getGracePeriodDialogType();

        WindDialog paymentTokenDialog;

        if (unfoldedGracePeriod != null && !TextUtils.isEmpty(unfoldedGracePeriod.getPopupMessage()) && gracePeriodDialogType != null) {
            paymentTokenDialog = getPaymentTokenDialog(unfoldedGracePeriod.getPopupMessage(), gracePeriodDialogType, mActivity);

            if (paymentTokenDialog != null && !paymentTokenDialog.isVisible()) {
                paymentTokenDialog.show(mActivity);
            }
        }
        trackGracePeriod();
    }

    /**
     * Falls back to 0 until the manager has published a height.
     */
    public int getStatusBarHeight() {
        Integer statusBarHeight = mWindManager.getStatusBarHeightnLiveData().getValue();
        return statusBarHeight != null ? statusBarHeight : 0;
    }

    public void clearOfferDetailLiveData() {
        mWindManager.clearOfferDetail();
    }

    /**
     * Asks for confirmation before leaving. The listener overrides only positiveClick, and that
     * acts only when a flow listener exists.
     */
    public void onBackPressed(@NonNull ArchBaseActivity activity) {
        new WindDialog.Builder(activity, activity.getString(R.string.app_name)).addMessage(R.string.generic_ask_before_exit_message).
                setPositiveButtonMessage(R.string.generic_yes).setNegativeButtonMessage(R.string.generic_no).setButtonListener(new WindDialog.WindDialogListener() {
            @Override
            public void positiveClick(boolean wantsToRemember, String valueToRemember) {
                if (mFlowListener != null) {
                    // Manager data is cleared before onFlowBack is called.
                    mWindManager.clearDataOnClose();
                    mFlowListener.onFlowBack();
                }
            }
        }).build().show(activity);
    }

    /**
     * Builds the option code, adding the non-empty pinf suffix, and sends it with the popz code to
     * one of two manager calls chosen by session brand. Nothing is returned here; results come
     * back through the manager.
     */
    public void fetchCurrentOfferDetail(Option option, String successPage) {
        String TAG = "fetchCurrentOfferDetail: isWind = " + app.brand.SessionState.Companion.getInstance().isWind();
        String optionCode = option.getCode();
        String packetCode = option.getPopzCode();

        // A non-empty getPinfCode() is appended after a dash: "ABC" and "X1" give "ABC-X1".
        if (!TextUtils.isEmpty(option.getPinfCode())) {
            optionCode += "-" + option.getPinfCode();
        }

        // The catalog request dereferences getCurrentLine() twice, so a current line must exist.
        // successPage is used only on this path.
        if (app.brand.SessionState.Companion.getInstance().isWind()) {
            mWindManager.fetchCatalogOfferDetail(successPage, new CatalogOfferDetailRequest(getCurrentLine().getContractId(), getCurrentLine().getId(), optionCode, packetCode, null));
        } else {
            // The other path sends only the two codes and null for the remaining arguments.
            mWindManager.fetchDetailForOffer(optionCode, packetCode, null, null);
        }
    }

    /**
     * Reads the line's saved group and type order as JSON, keyed by line id. line must be
     * non-null.
     */
    public List<Pair<TrafficGroup, ServiceType>> getDashboardPreferences(Line line) {
        String dashboardPreferencesJson = mWindManager.getDashboardPreferences(line.getId());
        Type type = new TypeToken<List<Pair<TrafficGroup, ServiceType>>>() {
        }.getType();
        List<Pair<TrafficGroup, ServiceType>> preferences = new Gson().fromJson(dashboardPreferencesJson, type);
        // Gson returns null for null or empty JSON. The null check comes first, so isEmpty is
        // never reached with a null string. The default call passes 3 when getContractType() is PaymentType.PRE and 1
        // otherwise.
        return preferences == null || dashboardPreferencesJson.isEmpty() ? FunctionsKt.loadDefaultGroupingAndTypes(line.getContractType() == PaymentType.PRE ? 3 : 1) : preferences;
    }

    /**
     * Builds the second-level card list from copies made by deepCloneOption. Options are keyed by
     * getCode() + getPopzCode() and compared ignoring case. The first pass adds every option without "-RDA" and
     * merges the getInsights() lists of later duplicates into the first copy. The second pass folds each
     * "-RDA" option into its base. For example, "ABC-RDA" with getPopzCode() "P1" is cut at the first dash
     * and merges into the "ABCP1" entry, or is added whole when no base exists. The base entries
     * must be in place before the second pass, hence the two loops. Finally the tariff plan is
     * merged into its matching entry or appended as a copy.
     */
    @org.jetbrains.annotations.NotNull
    private List<Option> buildDashboardSecondLevelOptionsList(Option currentTariffPlan, List<Option> bundleList) {
        List<Option> chachedList = new ArrayList<>();
        for (Option option : bundleList) {
            if (option.getCode().contains("-RDA")) {
                continue;
            }
            // The key joins code and popz code as text, so a null popz code becomes "null": code
            // "ABC" gives "ABCnull".
            Option currentLevel2 = retrieveOptionByCode(chachedList, option.getCode() + option.getPopzCode());
            if (currentLevel2 == null) {
                chachedList.add(deepCloneOption(option));
            } else {
                mergeOptions(currentLevel2, option);
            }
        }
        for (Option opt : bundleList) {
            String optionCode = opt.getCode();
            if (!optionCode.contains("-RDA")) {
                continue;
            }
            // Cuts at the first dash, which exists because the code contains "-RDA".
            optionCode = optionCode.substring(0, optionCode.indexOf("-"));
            Option currentLevel2 = retrieveOptionByCode(chachedList, optionCode + opt.getPopzCode());
            if (currentLevel2 == null) {
                chachedList.add(deepCloneOption(opt));
            } else {
                mergeOptions(currentLevel2, opt);
            }
        }
        Option tariffPlan = retrieveOptionByCode(chachedList, currentTariffPlan != null ? currentTariffPlan.getCode() + currentTariffPlan.getPopzCode() : "");
        if (tariffPlan != null)
            mergeOptionAndTariffPlan(tariffPlan, currentTariffPlan);
        else {
            chachedList.add(deepCloneOption(currentTariffPlan));
        }

        return chachedList;
    }

    /**
     * Returns the first non-null entry whose getCode() + getPopzCode() equals code ignoring case, or null. Null
     * entries are skipped.
     */
    private Option retrieveOptionByCode(List<Option> optionsList, String code) {
        for (Option o : optionsList) {
            if (o != null) {
                String oCode = o.getCode() + o.getPopzCode();
                if (oCode.equalsIgnoreCase(code))
                    return o;
            }
        }
        return null;
    }

    /**
     * getOfferDetails() is always overwritten from the tariff plan. getInsightDescription() only fills an empty one. The getInsights()
     * entries are appended from a copy of the plan.
     */
    private void mergeOptionAndTariffPlan(Option item, Option tariffPlan) {

        if (item != null && tariffPlan != null) {

            item.setOfferDetails(tariffPlan.getOfferDetails());

            if (TextUtils.isEmpty(item.getInsightDescription()) && !TextUtils.isEmpty(tariffPlan.getInsightDescription())) {
                item.setInsightDescription(tariffPlan.getInsightDescription());
            }

            if (!tariffPlan.getInsights().isEmpty()) {
                Option o = deepCloneOption(tariffPlan);
                List<app.model7.DataInsight> rdaList = o.getInsights();
                item.getInsights().addAll(rdaList);
            }
        }
    }

    /**
     * Despite the parameter name, any option is accepted; its getInsights() entries are appended from a
     * copy.
     */
    private void mergeOptions(Option item, Option tariffPlan) {
        Option o = deepCloneOption(tariffPlan);
        item.getInsights().addAll(o.getInsights());
    }

    /**
     * Returns Utils.deepCopy's result cast to Option. The builder adds and merges into these
     * results, not into the option objects the line holds.
     */
    private Option deepCloneOption(Option o) {
        Option clonedOption = (Option) Utils.deepCopy(o);
        String TAG = "deepCloneOption: " + o;
        return clonedOption;
    }

    public void showOverlay(final Line line, List<OverlayFlag> flagList, OverlayListener overlayListener) {
        mCoordinator.showOverlay(line, flagList, overlayListener);
    }

    /**
     * Dispatches one menu or card action by type. The three ADD types open offers through a deep
     * link using the CTA's traffic group. The four modem types publish the type on a manager
     * LiveData. Unknown types do nothing. overlayListener and duplicated matter only for
     * THRESHOLDS, and activity only for GRACE_PERIOD.
     */
    public void processCtaType(DashboardCta cta, OverlayListener overlayListener, Line line, boolean duplicated, ArchBaseActivity activity) {

        TrafficGroup cat = cta.getmTrafficGroup();

        String TAG = "processCtaType: ctaType = " + cta.getDashboardCtaType() + ", group = " + cat;

        switch (cta.getDashboardCtaType()) {

            case THRESHOLDS:

                secondLevelDispatcher(line, overlayListener, duplicated);

                break;
            case CUSTOMIZE:

                showCustomDashboard();

                break;
            case ADD_GIGA:
                goToOffersByDeepLink(cat, ServiceType.DATA);
                break;
            case ADD_MINUTES:
                goToOffersByDeepLink(cat, ServiceType.VOICE);
                break;
            case ADD_SMS:
                goToOffersByDeepLink(cat, ServiceType.SMS);
                break;
            case YOUR_OFFER:
                goToYourOffer(line);
                break;
            case YOUR_OFFER_TABLET:
                goToYourOfferTablet();
                break;
            case GRACE_PERIOD:
                showGracePeriodPopUp(activity);
                break;
            case LANDLINE_MODEM_REBOOT_MODEM:
                doLandlineModemRebootModem(cta.getDashboardCtaType());
                break;
            case LANDLINE_MODEM_RESTORE_ADMIN_PASSWORD:
                doLandlineModemRestoreAdminPassword(cta.getDashboardCtaType());
                break;
            case LANDLINE_MODEM_RESET_TO_FACTORY_SETTINGS:
                doLandlineModemResetToFactorySettings(cta.getDashboardCtaType());
                break;
            case LANDLINE_MODEM_INFO_ABOUT_YOUR_MODEM:
                doLandlineModemInfoAboutYourModem(cta.getDashboardCtaType());
                break;
            default:
                break;
        }

    }

    /**
     * The overlay appears only for a bundled line that is not mono type and group, not duplicated
     * and not isCasaTre. Other bundled lines go to the insight detail. A line without a bundle
     * opens its tariff plan, so getTariffPlan() must be non-null there.
     */
    public void secondLevelDispatcher(Line line, OverlayListener overlayListener, boolean duplicated) {
        if (Extensions.hasBundle(line)) {
            if (!Extensions.isMonoTypeAndMonoGroup(line) && !duplicated && !isCasaTre(line)) {
                showOverlay(line, Extensions.getFlag(line), overlayListener);
            } else {
                showOptionInsight();
            }
        } else {
            goToTariffPlan(line.getTariffPlan());
        }
    }

    /**
     * All four modem handlers do the same thing: setValue on the manager's LiveData, which must be
     * called on the main thread.
     */
    private void doLandlineModemRebootModem(DashboardCta.DashboardCtaType ctaType) {
        mWindManager.getLandlineModemDashboardCtaSelected().setValue(ctaType);
    }

    private void doLandlineModemRestoreAdminPassword(DashboardCta.DashboardCtaType ctaType) {
        mWindManager.getLandlineModemDashboardCtaSelected().setValue(ctaType);
    }

    private void doLandlineModemResetToFactorySettings(DashboardCta.DashboardCtaType ctaType) {
        mWindManager.getLandlineModemDashboardCtaSelected().setValue(ctaType);
    }

    private void doLandlineModemInfoAboutYourModem(DashboardCta.DashboardCtaType ctaType) {
        mWindManager.getLandlineModemDashboardCtaSelected().setValue(ctaType);
    }

    public void showCustomDashboard() {
        mCoordinator.goToCustomDashboard();
    }

    public void showDashboardMenuDialog(ArrayList<DashboardCta> optionModels, KebabMenuAbsolutePosition position, int offsetX) {
        mCoordinator.showDashboardMenuDialog(optionModels, position, offsetX);
    }

    public void showShareDataDetail(String familyCode) {
        mCoordinator.goToShareDataDetail(familyCode);
    }

    public void showTechnicalReports() {
        mCoordinator.goToTechnicalReports();
    }

    public void showErrorDialog(String message) {
        mCoordinator.showErrorDialog(message);
    }

    public void showOptionRestartDetailFragment(@NonNull Option option) {
        mCoordinator.showOptionRestartDetailFragment(option);
    }

    public void showOptionInsight() {
        // The detail event is tracked before the coordinator navigates.
        trackDashboardDetail();
        mCoordinator.goToInsightDetail();
    }

    /**
     * Overrides the parent so the message goes to the manager with the show flag set to true.
     */
    @Override
    public void showProgress(String message) {
        mWindManager.setShowProgress(true, message);
    }

    /**
     * Reuses the manager's editOffer with null parameters and a true flag; editOffer below calls
     * the two-argument form instead.
     */
    @NonNull
    public LiveData<Resource2<billing.Bill>> restartOffer(@NonNull String ppcode) {
        return mWindManager.editOffer(ppcode, null, true);
    }

    /**
     * Sends the option code plus the first usable product parameter's code and value, or nulls
     * when there is none, and wraps the manager's response as Resource2.
     */
    @NonNull
    public LiveData<Resource2<billing.Bill>> removeOffer(@NonNull Option option) {

        String TAG = "removeOffer: offerCode = " + option.getCode();

        Parameters parameter = getOptionProductParameter(option);

        return it.wind.valvoNix.windmanager.data.WindResponse.asResource2(mWindManager.offerRemove(option.getCode(), parameter != null ? parameter.getCode() : null, parameter != null ? parameter.getValue() : null));
    }

    /**
     * The option list comes first from the current unfolded line's getOptions(). When that is empty, it
     * comes from the getOptions() of the unfolded line whose getId() equals the current line's. The loop has
     * no break, so the last match wins. Requires a current line and a non-null unfolded value.
     */
    public LiveData<Resource2<app.api.model.BaseModel<app.model3.OptionRemoveCheckResponse>>> getOptionRemoveCheck(Option option) {

        List<Option> optionList = new ArrayList<>();
        Line line = getCurrentLine();
        // getValue() and getData() must be non-null here, even when the unfolded line supplies the
        // options.
        List<Line> lines = getUnfoldedLiveData().getValue().getData().getLines();

        if (mWindManager.getCurrentUnfoldedLine().getValue() != null) {
            optionList = mWindManager.getCurrentUnfoldedLine().getValue().getOptions();
        }

        if (optionList.size() == 0) {
            for (Line l : lines) {
                if (l.getId().equals(line.getId()))
                    optionList = l.getOptions();
            }
        }

        // Only getTokenValue() and getCode() of the option are sent with the check.
        app.category.LineInfoDetailItem lineInfo = new app.category.LineInfoDetailItem();
        lineInfo.setTokenValue(option.getTokenValue());
        lineInfo.setCode(option.getCode());

        return mWindManager.optionRemoveCheck(lineInfo, optionList);

    }

    /**
     * Returns the first parameter with both getCode() and getValue() non-empty, or null; removeOffer then sends
     * null for both.
     */
    private Parameters getOptionProductParameter(Option option) {

        if (option != null && option.getProductParameters().size() > 0) {

            for (Parameters parameter : option.getProductParameters()) {

                if (!TextUtils.isEmpty(parameter.getCode()) && !TextUtils.isEmpty(parameter.getValue())) {

                    String TAG = "removeOffer: id = " + parameter.getCode() + ", value = " + parameter.getValue();

                    return parameter;
                }
            }
        }

        return null;
    }

    public SingleLiveEvent<Void> getRequestUpdateDashboard() {
        return mWindManager.getRequestUpdateDashboard();
    }

    public SingleLiveEvent<Void> getRequestChangeLine() {
        return mWindManager.getRequestChangeLine();
    }

    @NonNull
    public LiveData<Resource2<OfferDetail>> getCurrentOfferDetail() {
        return mWindManager.getDetailForOffer();
    }

    /**
     * True when a night-and-day subtype is found among the line's visible bundles.
     */
    public boolean isCasaTre(Line line) {
        return getCasaTreTypeEnum(line) != DataSubType.NONE;
    }

    /**
     * Returns the first non-NONE getDataSubTypeEnum() across all getInsights() entries, scanning bundles in order.
     */
    private DataSubType getTreNightAndDayEnum(List<Option> bundleList) {
        for (Option bundleItem : bundleList) {
            List<app.model7.DataInsight> optionList = bundleItem.getInsights();
            if (optionList.size() > 0) {
                for (app.model7.DataInsight option : optionList) {
                    if (option.getDataSubTypeEnum() != DataSubType.NONE) {
                        return option.getDataSubTypeEnum();
                    }
                }
            }
        }
        return DataSubType.NONE;
    }

    /**
     * Like getTreNightAndDayEnum, but only for bundles whose getTokenValue() contains "FLG_NIGHT_DAY", and
     * only for entries whose isActive() is true.
     */
    private DataSubType getOneBrandNightAndDayEnum(List<Option> bundleList) {
        for (Option bundleItem : bundleList) {
            // contains is a membership test on the token list, which findRicaricaSpecialOption
            // iterates as strings, so an exact entry is needed.
            if (bundleItem.getTokenValue().contains("FLG_NIGHT_DAY")) {
                List<app.model7.DataInsight> optionList = bundleItem.getInsights();
                if (optionList.size() > 0) {
                    for (app.model7.DataInsight option : optionList) {
                        if (option.getDataSubTypeEnum() != DataSubType.NONE) {
                            if (option.isActive())
                                return option.getDataSubTypeEnum();
                        }
                    }
                }
            }
        }
        return DataSubType.NONE;
    }

    /**
     * Hidden options are filtered out first, and an empty result gives NONE without a scan. Both
     * scans run, and a value from a flagged bundle's active entry wins over the first value from
     * any bundle. Example: a plain bundle yields one subtype and a flagged bundle's active entry
     * another; the flagged one is returned.
     */
    public DataSubType getCasaTreTypeEnum(Line line) {
        List<Option> bundleList = Extensions.filterHiddenOptions(line.getOptions());
        if (bundleList.size() > 0) {
            DataSubType found = getTreNightAndDayEnum(bundleList);
            DataSubType oneBrandEnum = getOneBrandNightAndDayEnum(bundleList);
            if (oneBrandEnum != DataSubType.NONE) {
                return oneBrandEnum;
            } else if (found != DataSubType.NONE) {
                return found;
            }
        }
        return DataSubType.NONE;
    }

    /**
     * Returns getFamilyCode() of the first bundle whose getFamily() role is PARENT. Returns "" for a null line, no bundles
     * or no parent. isFamilyParent applies the same test.
     */
    public String getFamilyCode(@Nullable Line line) {
        if (line != null) {
            List<Option> bundleList = line.getOptions();
            if (bundleList != null && bundleList.size() > 0) {
                for (Option bundle : bundleList) {
                    if (bundle.getFamily() != null && bundle.getFamily().getRoleEnum() == SharedDataRole.PARENT) {
                        return bundle.getFamily().getFamilyCode();
                    }
                }
            }
        }
        return "";
    }

    /**
     * Same parent test as getFamilyCode; true whenever getFamilyCode finds a parent bundle.
     */
    public boolean isFamilyParent(Line line) {
        if (line != null) {
            List<Option> bundleList = line.getOptions();
            if (bundleList != null && bundleList.size() > 0) {
                for (Option bundle : bundleList) {
                    if (bundle.getFamily() != null && bundle.getFamily().getRoleEnum() == SharedDataRole.PARENT) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * With the list from getFixLineSummaryValues, whose single entry has group NONE and a
     * FixLineSummaryValue, this returns that pair for any non-null line. The checks cover a null
     * or empty list.
     */
    public Pair<TrafficGroup, FixLineSummaryValue> getFirstFixLineSummaryValue(Line line) {
        List<Pair<TrafficGroup, InsightSummaryValue>> summaryValues = getFixLineSummaryValues(line);
        if (summaryValues != null && summaryValues.size() > 0 && summaryValues.get(0) != null) {
            Pair<TrafficGroup, InsightSummaryValue> first = summaryValues.get(0);
            if (first.getFirst() != null && first.getSecond() != null && first.getSecond().getClass().isAssignableFrom(FixLineSummaryValue.class)) {
                return new Pair<>(first.getFirst(), (FixLineSummaryValue) first.getSecond());
            }
        }
        return null;
    }

    /**
     * Always a single entry under TrafficGroup.NONE: unlimited DATA named after the tariff plan's getName(), or
     * "" without a plan. line must be non-null.
     */
    public List<Pair<TrafficGroup, InsightSummaryValue>> getFixLineSummaryValues(Line line) {
        Option tariffPlan = line.getTariffPlan();
        String optionName = tariffPlan != null ? tariffPlan.getName() : "";
        List<Pair<TrafficGroup, InsightSummaryValue>> summaryValues = new ArrayList<>();
        FixLineSummaryValue value = new FixLineSummaryValue();
        value.setUnlimited(true);
        value.setTrafficType(ServiceType.DATA);
        value.setOptionName(optionName);
        summaryValues.add(new Pair<>(TrafficGroup.NONE, value));
        return summaryValues;
    }

    @NonNull
    public LiveData<List<InsightSummaryValue>> getInsightSummaryListLiveData() {
        return mInsightSummaryListLiveData;
    }

    /**
     * Returns null before initOptionWrapperList has run.
     */
    public LiveData<List<CardOptionModel>> getOptionWrapperList() {
        return mOptionWrapperListLiveData;
    }

    /**
     * Does nothing before initOptionWrapperList; afterwards it sets null on the current list
     * instance.
     */
    public void resetOptionWrapperList() {
        if (mOptionWrapperListLiveData != null) {
            mOptionWrapperListLiveData.setValue(null);
        }
    }

    public void setIsFMC(boolean b) {
        mWindManager.setFMCLiveData(b);
    }

    public LiveData<Boolean> getIsFMC() {
        return mWindManager.getFMCLiveData();
    }

    @NonNull
    public LiveData<Option> getCurrentTariffPlanLiveData() {
        return mWindManager.getTariffPlanLiveData();
    }

    @NonNull
    public LiveData<app.model2.Contract> getCurrentContractLiveData() {
        return mContractLiveData;
    }

    public void setCurrentTariffPlanLiveData(@NonNull Line line) {
        mWindManager.setTariffPlanLiveData(line.getTariffPlan());
        // The line-info detail that LINE_INFO shows from the dashboard (app.lineinfo) reads the plan from the G3 store.
        app.di2.DaggerManager.getInstance().getSessionComponentHolder().getRepositoryComponent().setOption(line.getTariffPlan());
    }

    public void setCurrentUnfoldedLine(Line line) {
        mWindManager.setCurrentUnfoldedLine(line);
    }

    @NonNull
    public LiveData<Resource2<shareddata.SharedDataInfo>> getSharedDataInfo(String familyCode) {
        return mWindManager.getSharedDataInfo(familyCode);
    }

    /**
     * Stores the request's LiveData so that getAddShareDataChildren returns this same result to a
     * later observer.
     */
    @NonNull
    public LiveData<Resource2<AddChildResponse>> addShareDataChildren(@NonNull List<String> childMsisdns, String optionCode) {
        mAddShareDataChildrenLiveData = mWindManager.addSharedDataChildPhoneNumbers(childMsisdns, optionCode);
        return mAddShareDataChildrenLiveData;
    }

    @NonNull
    public LiveData<Resource2<AddChildResponse>> getAddShareDataChildren() {
        return mAddShareDataChildrenLiveData;
    }

    @NonNull
    public LiveData<Resource2<shareddata.RemoveChildResponse>> removeShareDataChild(@NonNull String child, String optionCode) {
        return mWindManager.removeSharedDataChildPhoneNumbers(child, optionCode);
    }

    /**
     * Empty string when the line has no grace period; the value goes into each card wrapper.
     */
    private String getGracePeriodEndDate(Line line) {
        UnfoldedGracePeriod unfoldedGracePeriod = line.getGracePeriod();
        if (unfoldedGracePeriod != null) {
            return unfoldedGracePeriod.getEndGracePeriod();
        }
        return "";
    }

    public UnfoldedGracePeriod getUnfoldedGracePeriod() {
        return unfoldedGracePeriod;
    }

    /**
     * Maps the stored banner status: GRACE_PERIOD_OUT to ALERT, GRACE_PERIOD_IN or
     * GRACE_PERIOD_START to WARNING, anything else to null. null stops showGracePeriodPopUp from
     * building a dialog.
     */
    private WindDialog.DialogType getGracePeriodDialogType() {
        String TAG = "showGracePeriodPopUp: lineStatus = " + getLineStatusInfo();

        WindDialog.DialogType dialogType;

        BannerType lineStatusInfo = getLineStatusInfo();
        if (lineStatusInfo == BannerType.GRACE_PERIOD_OUT) {
            dialogType = WindDialog.DialogType.ALERT;
        } else if (lineStatusInfo == BannerType.GRACE_PERIOD_IN || lineStatusInfo == BannerType.GRACE_PERIOD_START) {
            dialogType = WindDialog.DialogType.WARNING;
        } else {
            dialogType = null;
        }
        return dialogType;
    }

    /**
     * Builds, but does not show, a cancelable grace-period dialog. Its positive button opens
     * top-up first and then tracks the click. The activity parameter shadows the field.
     */
    public WindDialog getPaymentTokenDialog(String message, WindDialog.DialogType dialogType, ArchBaseActivity mActivity) {
        return new WindDialog.Builder(mActivity, WindDialog.WindDialogType.OB2, dialogType, mActivity.getResources().getString(R.string.grace_period_title))
                .setCancelable(true)
                .addMessage(message)
                .setSubmission(R.string.grace_period_submission)
                .setNegativeButtonMessage(R.string.generic_cancel)
                .setPositiveButtonMessage(R.string.top_up_button)
                .setButtonListener(new WindDialog.WindDialogListener() {
                    @Override
                    public void positiveClick(boolean wantsToRemember, String valueToRemember) {
                        goToTopUp();
                        trackDashboardTopUp1();
                    }
                })
                .addBottomText(R.string.grace_period_end_text)
                .build();
    }

    public void goToWindayDirectly(boolean b) {
        mWindManager.goToWindayDirectly(b);
    }

    public void hideWinday() {
        mWindManager.setWindayVisibility(View.GONE);
    }

    @NonNull
    public LiveData<WindayConfig> getWinday() {
        // A new mapped LiveData on every call; it emits null while no app config is published.
        return Transformations.map(mWindManager.getAppConfig(), appConfig -> {
            if (appConfig != null) {
                return appConfig.getWinDay();
            }
            return null;
        });
    }

    /**
     * False when there is no current line.
     */
    public boolean isMobile() {

        Line currentLine = mWindManager.getCurrentLine().getValue();

        if (currentLine == null) {
            return false;
        }

        return currentLine.isMobile();
    }

    @NonNull
    public LiveData<Line> getmLineLiveData() {
        return mLineLiveData;
    }

    @NonNull
    public ValvoNixManager getWindManager() {
        return mWindManager;
    }

    public SingleLiveEvent<Event<Destination>> openDeeplinkWrongNav() {

        return getWindManager().openDeeplinkWrongNav();
    }

    public void openRatingChat() {
        // The address comes from EimeManager.initAndGetChannelRatingAddress, and true is passed
        // where goToWindy passes false.
        goToWithParam(RootCoordinator.Route.CHAT_LIST, new NavigationFlowParam<>(new ChatBotFlowParam(EimeManager.getInstance(getWindManager()).initAndGetChannelRatingAddress(), true)));
    }

    public void restartDashboard() {
        // After the success dialog's positive click, the navigator restarts the whole flow.
        mCoordinator.showSuccessDialog(new WindDialog.WindDialogListener() {
            @Override
            public void positiveClick(boolean wantsToRemember, String valueToRemember) {
                mCoordinator.getNavigator().startFlow();
            }
        });
    }

    public void goToOfferWithGigabankDetail(String offerId) {
        // The offer id itself is the flow parameter, not the ValmeNexParam used elsewhere for the
        // offers route.
        goToWithParam(RootCoordinator.Route.OFFERS, new NavigationFlowParam<>(offerId));
    }

    public void goToInterstitial(String splashImage, String localSplashImage, String actionType1, String actionValue1, String actionType2, String actionValue2) {

        // Uses the raw NavigationFlowParam and casts its param back to InterstitialFlowParam for
        // each setter, which holds because it was created just above. Action types fill the action
        // fields and action values fill the title fields.
        NavigationFlowParam param = new NavigationFlowParam<>(new InterstitialFlowParam());
        ((InterstitialFlowParam) param.getParam()).setSplashImage(splashImage);
        ((InterstitialFlowParam) param.getParam()).setFirstAction(actionType1);
        ((InterstitialFlowParam) param.getParam()).setLocalSplashImage(localSplashImage);
        ((InterstitialFlowParam) param.getParam()).setFirstActionTitle(actionValue1);
        ((InterstitialFlowParam) param.getParam()).setSecondAction(actionType2);
        ((InterstitialFlowParam) param.getParam()).setSecondActionTitle(actionValue2);

        goToWithParam(RootCoordinator.Route.INTERSTITIAL, param);

    }

    public void goToFilteredAgreements(List<String> pubSubMsisdnsObservableArrayList) {

        // The msisdn list is wrapped in BrivaTiaData for the agreements route.
        goToWithParam(RootCoordinator.Route.ACCORDS, new NavigationFlowParam<>(new BrivaTiaData(pubSubMsisdnsObservableArrayList)));

    }

    /**
     * Reflects the last session seen with a customer id on a successful contract; false until
     * then.
     */
    public boolean isDigital() {

        String TAG = "isDigital: " + isDigital;

        return isDigital;
    }

    /**
     * True only when exactly one option is flagged master ("Y", ignoring case). Zero or several such
     * options give false, as does a null or empty list.
     */
    private boolean isOneMasterLine(List<Option> optionList) {
        int masterCount = 0;
        if (optionList != null && !optionList.isEmpty())
            for (Option currentOption : optionList) {
                if (!TextUtils.isEmpty(currentOption.getMaster()) && currentOption.getMaster().equalsIgnoreCase("Y"))
                    masterCount++;
            }
        String TAG = "isOneMasterLine: " + (masterCount == 1);
        return masterCount == 1;
    }

    /**
     * Returns the line's dashboard banner with its image and the line id when both exist.
     * Otherwise it returns a default banner image address built from the environment name, with
     * null news and a null line id.
     */
    private BottomCardOptionWrapper getBottomCardOptionWrapper() {

        Line currentLine = getCurrentLine();
        String lineId = null;
        if (currentLine != null) {
            lineId = currentLine.getId();
        }

        News news = getBannerDashboard(currentLine);
        if (lineId != null && news != null)
            return new BottomCardOptionWrapper(news.getBannerImage(), news, lineId);

        //set default news
        String defaultNews = "http://newscms.example/selfcare/ob/" + EnvironmentConfig.INSTANCE.getEnvironmentLowerCase(mActivity.getApplicationContext()) + "/banner/banner_profilato/banner.jpg";
        return new BottomCardOptionWrapper(defaultNews, null, null);
    }

    public News getBannerDashboard(@Nullable Line line) {
        return PushCampHelper.getBannerDashboard(line);
    }

    public void setIsVirtual(boolean isVirtual) {
        mWindManager.setVirtual(isVirtual);
    }

    public boolean isVirtual() {
        return mWindManager.getVirtual();
    }

    @NonNull
    public LiveData<List<Line>> getLinesLiveData() {
        return mWindManager.getLines();
    }

    @NonNull
    public LiveData<PaymentType> getLineTypeLiveData() {
        String TAG = "getLineTypeLiveData: windManager" + mWindManager;
        return mWindManager.getLineType();
    }

    public LiveData<FlowParam<Object>> getIntentParam() {
        return mWindManager.getIntentParam();
    }

    public void setIntentParam(FlowParam intentParam) {
        mWindManager.setIntentParam(intentParam);
    }

    @Override
    public void setIntentRoute(Destination intentRoute) {
        mWindManager.setIntentRoute(intentRoute);
    }

    /**
     * Updated only when the session and its getCustomerId() are present; otherwise the previous value is kept.
     */
    private void setIsDigitalFlag(@Nullable Session activeSession) {
        if (activeSession != null && activeSession.getCustomerId() != null)
            isDigital = activeSession.getIsDigital();
    }

    /**
     * Reads the profile from the login-state singleton, not from the manager.
     */
    public boolean isFraud() {
        // A null getProfile() counts as not fraud.
        UserProfile2 subinfo = api.request.LoginState.getInstance().getProfile();
        if (subinfo == null)
            return false;
        return subinfo.isFraud();
    }

    /**
     * Maps the capability's getIconType() state to an icon: ALERT to ERROR, IN_PROGRESS to WARNING, OK to
     * CONFIRM, anything else to INFO.
     */
    public WindDialog.DialogType getCapabilitiesPopupIconType(EventBanner capability) {
        IconType result = capability.getIconType();
        // A null icon type throws NullPointerException at this switch.
        switch (result) {
            case ALERT:
                return WindDialog.DialogType.ERROR;
            case IN_PROGRESS:
                return WindDialog.DialogType.WARNING;
            case OK:
                return WindDialog.DialogType.CONFIRM;
            default:
                return WindDialog.DialogType.INFO;
        }
    }

    @NonNull
    public LiveData<Resource2<billing.Bill>> editOffer(@NonNull String offerCode, List<ChangeOrderParameters> parameters) {
        return mWindManager.editOffer(offerCode, parameters);
    }

    private void trackDashboardDetail() {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.DASHBOARD_DETAILS)
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    private void trackWindayBanner() {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.GO_TO_WINDAY)
                .addCategory(mActivity.getString(R.string.analytics_event_name_winday_banner))
                .addLabel(mActivity.getString(R.string.analytics_event_name_winday_rewarding))
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    /**
     * The first-level CTA events all share DASHBOARD_1LVL_CTA and differ only in the details
     * string, read from resources through the activity captured at construction.
     */
    public void trackDashboardDetailsDash() {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.DASHBOARD_1LVL_CTA)
                .addDetailsValue(mActivity.getString(R.string.analytics_event_name_details_value))
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    public void trackDashboardAddMinutes() {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.DASHBOARD_1LVL_CTA)
                .addDetailsValue(mActivity.getString(R.string.analytics_event_name_add_minutes_value))
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    public void trackDashboardAddSms() {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.DASHBOARD_1LVL_CTA)
                .addDetailsValue(mActivity.getString(R.string.analytics_event_name_add_sms_value))
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    public void trackDashboardAddGiga() {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.DASHBOARD_1LVL_CTA)
                .addDetailsValue(mActivity.getString(R.string.analytics_event_name_add_giga_value))
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    public void trackDashboardShareGiga() {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.DASHBOARD_1LVL_CTA)
                .addDetailsValue(mActivity.getString(R.string.analytics_event_name_dash_share))
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    /**
     * Skipped when there is no current line.
     */
    public void trackHomeScreen() {
        if (getCurrentLine() == null) {
            return;
        }
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.HOME).build();
        mAnalyticsManager.trackEvent(event);
    }

    /**
     * False without a current line; otherwise requires isFarcFlagSet(), isSuspended() and no fraud.
     */
    public boolean isFarcSuspendedLine() {
        Line currentLine = getCurrentLine();
        if (currentLine == null) {
            return false;
        }

        String TAG = "isFarcSuspendedLine: isFarcLineNow = " + currentLine.isFarcFlagSet() + ", isSuspended = " + getCurrentLine().isSuspended();

        return currentLine.isFarcFlagSet() && getCurrentLine().isSuspended() && !isFraud();
    }

    public void trackdiscoverOfferNoBundle() {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.DASHBOARD_1LVL_CTA)
                .addDetailsValue(mActivity.getString(R.string.analytics_event_name_dash_discover_offer_noBundle))
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    public void trackPushDialog(@org.jetbrains.annotations.NotNull List<String> agreementsList) {
        // The agreement list is flattened into one string by
        // FunctionsKt.getPubSubAgreementsAsString.
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.PUSH_AGREEMENTS_DIALOG)
                .agreementsProposed(FunctionsKt.getPubSubAgreementsAsString(agreementsList))
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    public void trackPushDialogAccept(@org.jetbrains.annotations.NotNull String agreement) {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.PUSH_AGREEMENTS_DIALOG_ACCEPT_ALL)
                .agreementProvided(agreement)
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    public void trackPushDialogCustomize() {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.PUSH_AGREEMENTS_DIALOG_CUSTOMIZE)
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    /**
     * trackDashboardRefresh sets isPullToRefresh, and the next first-level event consumes it: that
     * event is sent plain and the flag is cleared. Otherwise the event goes out as contextual,
     * with the app config's getWillContextual(), or null when there is no config.
     */
    public void trackDashboardFirstLevel(boolean loaded) {

        AnalyticsEvent event;

        if (loaded)
            event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.DASHBOARD_FIRST_LEVEL)
                    .build();
        else
            event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.DASHBOARD_FIRST_LEVEL_KO)
                    .build();

        if (isPullToRefresh) {
            isPullToRefresh = false;
            mAnalyticsManager.trackEvent(event);
        } else {
            WillContextual line = mWindManager.getCurrentAppConfig() != null ? mWindManager.getCurrentAppConfig().getWillContextual() : null;
            mAnalyticsManager.trackContextualEvent(event, line);
        }
    }

    public void trackDashboardRefresh() {
        // The flag is set before this refresh event is sent; the next trackDashboardFirstLevel
        // call consumes it.
        isPullToRefresh = true;

        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.DASHBOARD_1LVL_CTA)
                .addDetailsValue(mActivity.getString(R.string.analytics_event_name_pull_to_refresh))
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    /**
     * Takes a counter snapshot only if none is cached. Unlike the feedback and done events, it
     * keeps the snapshot for later events.
     */
    public void trackRatingPositiveEvent(Line line, Context context) {

        if (ratingTrackingData == null) {
            ratingTrackingData = createTrackingData();
        }

        // A line with isNotMobile() is tracked as FISSO. Otherwise LineType.valueOf needs a constant named
        // like getContractType() and throws IllegalArgumentException without one. The same holds for every
        // rating event below.
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.RATING_DIALOG_NEGATIVE)
                .addCustomerId(line.getCustomerId())
                .addId(line.getId())
                .addContractId(line.getContractId())
                .addLineType(line.isNotMobile() ? AnalyticsParameter.LineType.FISSO : AnalyticsParameter.LineType.valueOf(line.getContractType().name()))
                .addUserTypeParam(AnalyticsParameter.UserType.LOGGED)
                .addUsesCounter(String.valueOf(ratingTrackingData.getUsesCounter()))
                .addEventsCounter(String.valueOf(ratingTrackingData.getEventsCounter()))
                .addHoursUntilPrompt(String.valueOf(ratingTrackingData.getHoursUntilPrompt()))
                .addNameParam(context.getResources().getString(R.string.rating_analytics_dialog__name))
                .addActionRatingValue(context.getResources().getString(R.string.rating_analytics_dialog_positive_action_value))
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    /**
     * Uses the same event type as the rating clicks, with the feedback name and positive action
     * value.
     */
    public void trackFeedbackPositiveEvent(Line line, Context context) {

        if (ratingTrackingData == null) {
            ratingTrackingData = createTrackingData();
        }

        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.RATING_DIALOG_NEGATIVE)
                .addCustomerId(line.getCustomerId())
                .addId(line.getId())
                .addContractId(line.getContractId())
                .addLineType(line.isNotMobile() ? AnalyticsParameter.LineType.FISSO : AnalyticsParameter.LineType.valueOf(line.getContractType().name()))
                .addUserTypeParam(AnalyticsParameter.UserType.LOGGED)
                .addUsesCounter(String.valueOf(ratingTrackingData.getUsesCounter()))
                .addEventsCounter(String.valueOf(ratingTrackingData.getEventsCounter()))
                .addHoursUntilPrompt(String.valueOf(ratingTrackingData.getHoursUntilPrompt()))
                .addNameParam(context.getResources().getString(R.string.rating_analytics_dialog_feedback_negative_name))
                .addActionRatingValue(context.getResources().getString(R.string.rating_analytics_dialog_positive_action_value))
                .build();
        mAnalyticsManager.trackEvent(event);

        // Dropped after sending, so the next rating event takes a fresh snapshot.
        ratingTrackingData = null;
    }

    /**
     * Same as trackRatingPositiveEvent but with the negative action value; the snapshot is kept.
     */
    public void trackRatingNegativeEvent(Line line, Context context) {

        if (ratingTrackingData == null) {
            ratingTrackingData = createTrackingData();
        }

        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.RATING_DIALOG_NEGATIVE)
                .addCustomerId(line.getCustomerId())
                .addId(line.getId())
                .addContractId(line.getContractId())
                .addLineType(line.isNotMobile() ? AnalyticsParameter.LineType.FISSO : AnalyticsParameter.LineType.valueOf(line.getContractType().name()))
                .addUserTypeParam(AnalyticsParameter.UserType.LOGGED)
                .addUsesCounter(String.valueOf(ratingTrackingData.getUsesCounter()))
                .addEventsCounter(String.valueOf(ratingTrackingData.getEventsCounter()))
                .addHoursUntilPrompt(String.valueOf(ratingTrackingData.getHoursUntilPrompt()))
                .addNameParam(context.getResources().getString(R.string.rating_analytics_dialog__name))
                .addActionRatingValue(context.getResources().getString(R.string.rating_analytics_dialog_negative_action_value))
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    /**
     * Feedback name with the negative action value; the snapshot is dropped after sending.
     */
    public void trackFeedbackNegativeEvent(Line line, Context context) {

        if (ratingTrackingData == null) {
            ratingTrackingData = createTrackingData();
        }

        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.RATING_DIALOG_NEGATIVE)
                .addCustomerId(line.getCustomerId())
                .addId(line.getId())
                .addContractId(line.getContractId())
                .addLineType(line.isNotMobile() ? AnalyticsParameter.LineType.FISSO : AnalyticsParameter.LineType.valueOf(line.getContractType().name()))
                .addUserTypeParam(AnalyticsParameter.UserType.LOGGED)
                .addUsesCounter(String.valueOf(ratingTrackingData.getUsesCounter()))
                .addEventsCounter(String.valueOf(ratingTrackingData.getEventsCounter()))
                .addHoursUntilPrompt(String.valueOf(ratingTrackingData.getHoursUntilPrompt()))
                .addNameParam(context.getResources().getString(R.string.rating_analytics_dialog_feedback_negative_name))
                .addActionRatingValue(context.getResources().getString(R.string.rating_analytics_dialog_negative_action_value))
                .build();
        mAnalyticsManager.trackEvent(event);

        ratingTrackingData = null;
    }

    /**
     * Neutral action value with the dialog name; the snapshot is kept.
     */
    public void trackNeutralClick(Line line, Context context) {

        if (ratingTrackingData == null) {
            ratingTrackingData = createTrackingData();
        }

        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.RATING_DIALOG_NEGATIVE)
                .addCustomerId(line.getCustomerId())
                .addId(line.getId())
                .addContractId(line.getContractId())
                .addLineType(line.isNotMobile() ? AnalyticsParameter.LineType.FISSO : AnalyticsParameter.LineType.valueOf(line.getContractType().name()))
                .addUserTypeParam(AnalyticsParameter.UserType.LOGGED)
                .addUsesCounter(String.valueOf(ratingTrackingData.getUsesCounter()))
                .addEventsCounter(String.valueOf(ratingTrackingData.getEventsCounter()))
                .addHoursUntilPrompt(String.valueOf(ratingTrackingData.getHoursUntilPrompt()))
                .addNameParam(context.getResources().getString(R.string.rating_analytics_dialog__name))
                .addActionRatingValue(context.getResources().getString(R.string.rating_analytics_dialog_neutral_action_value))
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    /**
     * Market-rating event with counters only, no name or action, and the snapshot is dropped
     * afterwards.
     */
    public void trackRatingDone(Line line, Context context) {

        if (ratingTrackingData == null) {
            ratingTrackingData = createTrackingData();
        }

        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.RATING_MARKET)
                .addCustomerId(line.getCustomerId())
                .addId(line.getId())
                .addContractId(line.getContractId())
                .addLineType(line.isNotMobile() ? AnalyticsParameter.LineType.FISSO : AnalyticsParameter.LineType.valueOf(line.getContractType().name()))
                .addUserTypeParam(AnalyticsParameter.UserType.LOGGED)
                .addUsesCounter(String.valueOf(ratingTrackingData.getUsesCounter()))
                .addEventsCounter(String.valueOf(ratingTrackingData.getEventsCounter()))
                .addHoursUntilPrompt(String.valueOf(ratingTrackingData.getHoursUntilPrompt()))
                .build();
        mAnalyticsManager.trackEvent(event);

        ratingTrackingData = null;
    }

    /**
     * Dialog-shown event with counters only; it takes no context because it adds no strings, and
     * it keeps the snapshot.
     */
    public void trackRatingDialog(Line line) {

        if (ratingTrackingData == null) {
            ratingTrackingData = createTrackingData();
        }

        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.RATING_DIALOG)
                .addCustomerId(line.getCustomerId())
                .addId(line.getId())
                .addContractId(line.getContractId())
                .addLineType(line.isNotMobile() ? AnalyticsParameter.LineType.FISSO : AnalyticsParameter.LineType.valueOf(line.getContractType().name()))
                .addUserTypeParam(AnalyticsParameter.UserType.LOGGED)
                .addUsesCounter(String.valueOf(ratingTrackingData.getUsesCounter()))
                .addEventsCounter(String.valueOf(ratingTrackingData.getEventsCounter()))
                .addHoursUntilPrompt(String.valueOf(ratingTrackingData.getHoursUntilPrompt()))
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    /**
     * Feedback-dialog event with counters only; the snapshot is kept.
     */
    public void trackFeedbackDialog(Line line, Context context) {

        if (ratingTrackingData == null) {
            ratingTrackingData = createTrackingData();
        }

        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.RATING_FEEDBACK)
                .addCustomerId(line.getCustomerId())
                .addId(line.getId())
                .addContractId(line.getContractId())
                .addLineType(line.isNotMobile() ? AnalyticsParameter.LineType.FISSO : AnalyticsParameter.LineType.valueOf(line.getContractType().name()))
                .addUserTypeParam(AnalyticsParameter.UserType.LOGGED)
                .addUsesCounter(String.valueOf(ratingTrackingData.getUsesCounter()))
                .addEventsCounter(String.valueOf(ratingTrackingData.getEventsCounter()))
                .addHoursUntilPrompt(String.valueOf(ratingTrackingData.getHoursUntilPrompt()))
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    public void goToDeleteAccount() {
        // Switches the root flow directly, not through goTo, and carries the delete-account
        // action.
        mRootCoordinator.switchFlowByItemWithFlowParam(RootCoordinator.Route.PROFILE, new NavigationFlowParam<>(new ProfileFlowParam(AccountAction.DELETE_ACCOUNT)));
    }

    public void goToRegisterAccount() {
        // Switches to onboarding in the registration mode for a logged-in user.
        mRootCoordinator.switchFlowByItemWithFlowParam(RootCoordinator.Route.ON_BOARDING, new NavigationFlowParam<>(new OnBoardingFlowParam(OnBoardingMode.REGISTRATION_LOGGED)));
    }

    public boolean isErrorUnfolded() {
        return errorUnfolded ? true : false;
    }

    /**
     * Replaces the card list LiveData with a map over the contract view. For each contract it
     * builds second-level options from the first line, optionally narrows them to the one matching
     * option, turns options with insights into cards and appends the banner. A null contract maps
     * to null; a contract without lines maps to an empty list.
     */
    public void initOptionWrapperList(app.category.LineInfoDetailItem option) {

        // The cast holds because Transformations.map returns a MediatorLiveData, which extends
        // MutableLiveData; resetOptionWrapperList depends on that.
        mOptionWrapperListLiveData = (MutableLiveData<List<CardOptionModel>>) Transformations.map(mContractLiveData, contract -> {
            List<CardOptionModel> tmpList = new ArrayList<>();
            // The banner is built for every contract, even when no card is produced and it goes
            // unused.
            BottomCardOptionWrapper bannerWrapper = getBottomCardOptionWrapper();

            if (contract != null) {
                // The status is compared ignoring case; getStatus() must be non-null.
                boolean isSuspended = contract.getStatus().equalsIgnoreCase("SUSPENDED");
                Option currentThirdLevelOption = null;
                Line line = null;

                if (contract.getLines() != null && contract.getLines().size() > 0) {

                    line = contract.getLines().get(0);

                    List<Option> bundleList = line.getOptions();
                    List<Option> chached = buildDashboardSecondLevelOptionsList(line.getTariffPlan(), bundleList);
                    app.category.LineInfoDetailItem dashInfo = option;
                    if (dashInfo != null) {
                        // The filter key is getCode() up to its first dash, plus getPopzCode(). "ABC-RDA" with
                        // "P1" gives "ABCP1", the same key form retrieveOptionByCode compares.
                        // nextToken throws NoSuchElementException when getCode() is empty or holds only
                        // dashes.
                        String dashInfoTariffPlanFilter = new StringTokenizer(dashInfo.getCode(), "-").nextToken() + dashInfo.getPopzCode();
                        currentThirdLevelOption = retrieveOptionByCode(chached, dashInfoTariffPlanFilter);
                        // Narrowed to the single match, which may be null; the loop below skips
                        // null entries.
                        chached.clear();
                        chached.add(currentThirdLevelOption);
                    }
                    if (!chached.isEmpty()) {
                        for (Option o : chached) {
                            // Only options with getInsights() entries get a card. The banner is appended
                            // only after at least one card.
                            if (o != null && o.getInsights().size() > 0) {
                                // isOneMasterLine reads the line's own bundle list, not the merged
                                // one.
                                tmpList.add(new CardOptionWrapper(o, contract.isDiscountFee(),isOneMasterLine(bundleList),isSuspended, line.getLineStatus(), getGracePeriodEndDate(line)));
                            }
                        }
                        if (tmpList.size() > 0)
                            tmpList.add(bannerWrapper);
                    }
                }

                return tmpList;
            }
            return null;
        });
    }

    public SingleLiveEvent<Void> getOpenPopUpErrorDetail() {
        return openPopUpErrorDetail;
    }

    /**
     * Declared after its getter, but it is set with the other field initialisers at construction,
     * so the getter never sees it unset.
     */
    private SingleLiveEvent<Void> openPopUpErrorDetail = new SingleLiveEvent<>();

    /**
     * Power period of the current unfolded line; null when there is none.
     */
    public app.model2.PowerPeriod getPowerPeriod() {
        String TAG1;
        Line mCurrentLine = mWindManager.getCurrentUnfoldedLine().getValue();

        TAG1 = "mCurrentLine, mCurrentLine powerPeriod =  (" + mCurrentLine + ", " + (mCurrentLine != null ? mCurrentLine.getPowerPeriod() : "null")+")";
        return mCurrentLine != null ? mCurrentLine.getPowerPeriod() : null;
    }

    public void renameLine(String alias, @NonNull WindDialog.WindDialogListener listener) {
        // The listener goes to the coordinator's alias screen; saveAlias posts the alias that is
        // chosen.
        mCoordinator.goToChangeAlias(alias, listener);
    }

    public void saveAlias(@NonNull String newAlias) {
        mWindManager.postSetAlias(newAlias);
    }

    public boolean isRefreshing() {
        return isRefreshing;
    }

    /**
     * getOption() must be non-null; true for non-null, non-empty offer details.
     */
    public boolean hasTariffPlanInfo(CardOptionWrapper cardOptionWrapper) {
        boolean result = cardOptionWrapper.getOption().getOfferDetails() != null && !cardOptionWrapper.getOption().getOfferDetails().isEmpty();
        String TAG = "hasTariffPlanInfo: " + result;
        return result;
    }

    /**
     * Estimates server time: the server timestamp from the last response plus the monotonic time
     * elapsed since it arrived. Example: a stamp of 1,000,000,000 taken at elapsed 10,000 with
     * elapsed now 70,000 gives 1,000,060,000.
     */
    public long retrieveCurrentTimeStamp() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ITALY);
        sdf.setTimeZone(TimeZone.getTimeZone("Europe/Rome"));
        long elapsedTimeFromResponse = mWindManager.getElapsedRealTime();
        long currentTimeStampFromResponse = mWindManager.getResponseMillisecondsDate();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // elapsedRealtime keeps counting through device sleep and ignores wall-clock changes, so
        // this delta does not move when the device clock is changed.
        long deltaElapsedTime = elapsedRealtime - elapsedTimeFromResponse;

        // Any of the three values being 0 makes the device clock the result.
        if (currentTimeStampFromResponse != 0 && elapsedTimeFromResponse != 0 && elapsedRealtime != 0) {
            return currentTimeStampFromResponse + deltaElapsedTime;
        }
        return new Date().getTime();
    }

    public boolean isSuspendedOrCeased() {
        return Extensions.isCeasedOrSuspended(getCurrentLine());
    }

    /**
     * The parsed version value is a fixed literal, so the result depends only on whether
     * RATING_MARKET_AVAILABLE contains "G".
     */
    private boolean isMarketAvailable() {
        int androidVersion = Integer.parseInt("8");
        return Constants.RATING_MARKET_AVAILABLE.contains("G") && androidVersion >= 7;
    }

    public void startMonitoringFlow() {
        mWindManager.getStartMonitoringFlowEvent().clearValue();
    }

    /**
     * Digital sessions hide WINDAY and all others show it, without the app config check that
     * checkIfWindayIsAvailableByLine applies.
     */
    public void resetWindayVisibilityForReturnInDashboard() {
        if (isDigital)
            mWindManager.setWindayVisibility(View.GONE);
        else
            mWindManager.setWindayVisibility(View.VISIBLE);
    }

    public FlowParam getIntentFlowParam() {
        return intentFlowParam;
    }

    public void setIntentFlowParam(FlowParam intentFlowParam) {
        this.intentFlowParam = intentFlowParam;
    }

    /**
     * Returns the first option with a getTokenValue() entry equal to "R_SPECIAL" ignoring case, or null. The
     * line's getOptions() must be non-null.
     */
    public Option findRicaricaSpecialOption(Line line) {
        if (line == null || line.getOptions().isEmpty())
            return null;
        for (Option option : line.getOptions()) {
            if (option != null && !option.getTokenValue().isEmpty()) {
                for (String optionType : option.getTokenValue()) {
                    if (optionType.equalsIgnoreCase("R_SPECIAL"))
                        return option;
                }
            }
        }
        return null;
    }

    /**
     * Copies the end of the power period onto the option as its deadline only when it is non-empty; line must be non-null.
     */
    public void setSpecialDataOnRicaricaSpecialOffer(Option option, Line line) {
        if (option != null && line.getPowerPeriod() != null && !TextUtils.isEmpty(line.getPowerPeriod().getEndPowerPeriod()))
            option.setDeadlineRicaricaSpecial(line.getPowerPeriod().getEndPowerPeriod());
    }

    public void resetRatingCounters() {
        mWindManager.resetRatingCounters();
    }

    public void pushRatingEvent() {
        mWindManager.pushRatingEvent();
    }

    /**
     * Stores device-clock time, while the hours and minutes since last seen are measured against
     * retrieveCurrentTimeStamp, which prefers server time.
     */
    public void saveDialogSeen() {
        mWindManager.setLastTimeSeenRating(new Date().getTime());
    }

    public void saveRatingNegativeClick() {
        mWindManager.saveRatingNegativeClick();
    }

    public void saveRatingNotNowClick() {
        mWindManager.saveRatingNotNowClick();
    }

    public void saveRatingPositiveClick() {
        mWindManager.saveRatingPositiveClick();
    }

    public void setLineStatusInfo(BannerType lineStatusInfo) {
        mLineStatusInfo = lineStatusInfo;
    }

    public BannerType getLineStatusInfo() {
        return mLineStatusInfo;
    }

    public void setUnfoldedGracePeriod(UnfoldedGracePeriod unfoldedGracePeriod) {
        this.unfoldedGracePeriod = unfoldedGracePeriod;
    }

    /**
     * Null for null or empty input. Keeps the last four characters after a fixed mask, with no
     * space before them: "1234567812345678" gives "**** **** ****5678". Input of four or fewer
     * characters is appended whole.
     */
    public String getPaddedCreditCard(String creditCard) {
        if (TextUtils.isEmpty(creditCard))
            return null;
        return "**** **** ****" + (creditCard.length() > 4 ? creditCard.substring(creditCard.length() - 4) : creditCard);
    }

    /**
     * Same scheme with fifteen asterisks: "ABCD12345678" gives fifteen asterisks followed by
     * "5678".
     */
    public String getPaddedIban(String iban) {
        if (TextUtils.isEmpty(iban))
            return null;
        return "***************" + (iban.length() > 4 ? iban.substring(iban.length() - 4) : iban);
    }

    /**
     * This predicate and isABankAccount, isPostalBill and isACreditCard read the data set by
     * setTiedWindPaymentMethod, and all are false until it is set.
     */
    public boolean isFinancing() {
        if (tiedWindPaymentMethodData == null)
            return false;
        return tiedWindPaymentMethodData.getPaymentType() == app.payment.PaymentType.FINANCING;
    }

    /**
     * currentLine must be non-null. True for a mobile line with POST contract type and a single
     * traffic type and group.
     */
    public boolean isPostMonoBundleLine(Line currentLine) {
        return !currentLine.isNotMobile() && currentLine.getContractType() == PaymentType.POST && Extensions.isMonoTypeAndMonoGroup(currentLine);
    }

    public void setTreTiedPaymentMethod(@Nullable PaymentMethod tiedPaymentMethod) {
        this.tiedPaymentMethod = tiedPaymentMethod;
    }

    @Nullable
    public PaymentMethod getTreTiedPaymentMethod() {
        return tiedPaymentMethod;
    }

    public boolean isABankAccount() {
        if (tiedWindPaymentMethodData == null)
            return false;
        return tiedWindPaymentMethodData.getTiedBankAccount() != null;
    }

    public boolean isPostalBill() {
        if (tiedWindPaymentMethodData == null)
            return false;
        return tiedWindPaymentMethodData.getPaymentType() == app.payment.PaymentType.POSTAL_BILL;
    }

    /**
     * This predicate and isACreditCardTreCustomer read the separate PaymentMethod set by
     * setTreTiedPaymentMethod, and test for a non-empty IBAN or card value.
     */
    public boolean isABankAccountTreCustomer() {
        if (tiedPaymentMethod == null)
            return false;
        return !TextUtils.isEmpty(tiedPaymentMethod.getIban());
    }

    public void setIsLineATied(Boolean isTied) {
        mWindManager.setIsLineATied(isTied);
    }

    public void restoreWinday() {
    }

    public boolean isACreditCard() {
        if (tiedWindPaymentMethodData == null)
            return false;
        return tiedWindPaymentMethodData.getTiedCreditCard() != null;
    }

    public boolean isACreditCardTreCustomer() {
        if (tiedPaymentMethod == null)
            return false;
        return !TextUtils.isEmpty(tiedPaymentMethod.getCreditCard());
    }

    public void setTiedWindPaymentMethod(app.payment.TiedPaymentMethod tiedWindPaymentMethodData) {
        this.tiedWindPaymentMethodData = tiedWindPaymentMethodData;
    }

    public app.payment.TiedPaymentMethod getTiedWindPaymentMethodData() {
        return tiedWindPaymentMethodData;
    }

    @NonNull
    public LiveData<Resource2<app.payment.TiedPaymentMethod>> getTiedPaymentMethodLiveData() {
        return mWindManager.getTiedPaymentMethod();
    }

    public void fetchTiedPaymentMethodLiveData() {
        mWindManager.fetchTiedPaymentMethod();
    }

    public void clearTiedPaymentMethodLiveData() {
        mWindManager.clearTiedPaymentMethod();
    }

    /**
     * Snapshot of the manager's current line value; null while none is set.
     */
    public Line getCurrentLine() {
        return mWindManager.getCurrentLine().getValue();
    }

    @NonNull
    public LiveData<Line> getCurrentLineLiveData() {
        return mWindManager.getCurrentLine();
    }

    public Session getCurrentSession() {
        return mWindManager.getCurrentSession();
    }

    public LiveData<Resource2<billing.Bill>> getAlias() {
        return mWindManager.getAlias();
    }

    public void setPaymentType(PaymentType paymentType) {
        mWindManager.setPaymentType(paymentType);
    }

    /**
     * hasFamilyParentOption() is checked first and uses the fixed family code. Otherwise a family parent uses its own
     * code. A line that is neither does nothing.
     */
    public void goToShareGigaFromFixDashboardOfferCard(Line line) {
        if (line == null)
            return;
        if (line.hasFamilyParentOption()) {
            LoggerHelper.windLog(TAG, "goToShareGigaFromFixDashboardOfferCard: line.isFmcParent=true");
            showShareDataDetail("FAM0006");
        } else if (isFamilyParent(line)) {
            LoggerHelper.windLog(TAG, "goToShareGigaFromFixDashboardOfferCard: line.isFamilyParent=true");
            showShareDataDetail(getFamilyCode(line));
        }
    }

    /**
     * True only when the unfolded response holds at least one line and the first line has a
     * non-empty getId().
     */
    public boolean hasLineUnfolded() {
        return getUnfoldedLiveData().getValue() != null && getUnfoldedLiveData().getValue().getData() != null && getUnfoldedLiveData().getValue().getData().getLines() != null && getUnfoldedLiveData().getValue().getData().getLines().size() > 0 && !getUnfoldedLiveData().getValue().getData().getLines().get(0).getId().equals("");
    }

    /**
     * Returns the message for the first parameter whose getCode() is "PAGAMENTO DILAZIONATO" ignoring
     * case. The message is looked up by getDescription() with a generic fallback. Returns "" when there is no
     * such parameter.
     */
    public String getEasyPayActivationPricePaymentModality(Context context, Option option) {

        if (option != null && option.getProductParameters().size() > 0) {
            for (Parameters parameter : option.getProductParameters()) {
                if (!TextUtils.isEmpty(parameter.getCode()) && parameter.getCode().equalsIgnoreCase("PAGAMENTO DILAZIONATO")) {
                    String TAG = "getEasyPayPaymentModality = " + parameter.getCode() + ", description = " + parameter.getDescription();
                    return FunctionsKt.getBusinessMessageByCode(context, parameter.getDescription(), R.string.generic_deep_empty_value);
                }
            }
        }

        return "";
    }

    public EventModel getEventModel() {
        return eventModel;
    }

    public void setCurrentEventModel(EventModel eventModel) {
        this.eventModel = eventModel;
    }

    /**
     * A null type throws NullPointerException at the switch, so trackDashboardSecondLevelFilter
     * checks for null first. DATA and any unlisted type give the DATA name.
     */
    private String getFilterDetailTypeByTrafficType(ServiceType trafficType) {
        switch (trafficType) {
            case VOICE:
                return ServiceType.VOICE.toString();
            case SMS:
                return ServiceType.SMS.toString();
            case OTHER:
                return ServiceType.OTHER.toString();
            default:
                return ServiceType.DATA.toString();
        }
    }

    /**
     * ROAMING and OTHER have their own overlay events; every other insight type maps to the
     * national overlay event.
     */
    private AnalyticsEvent.AnalyticsEventType getOverlayEventByInsightType(DashboardOverlay.InsightType insightType) {
        switch (insightType) {
            case ROAMING:
                return AnalyticsEvent.AnalyticsEventType.DASHBOARD_OVERLAY_ROAMING;
            case OTHER:
                return AnalyticsEvent.AnalyticsEventType.DASHBOARD_OVERLAY_OTHER;
            default:
                return AnalyticsEvent.AnalyticsEventType.DASHBOARD_OVERLAY_NATIONAL;
        }
    }

    public void trackAddChild() {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.DATA_SHARE_ADD_CHILD)
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    public void trackAddChildResponse(boolean success) {
        AnalyticsEvent.AnalyticsEventType eventType = success ? AnalyticsEvent.AnalyticsEventType.DATA_SHARE_ADD_CHILD_OK
                : AnalyticsEvent.AnalyticsEventType.DATA_SHARE_ADD_CHILD_KO;
        AnalyticsEvent event = new AnalyticsEvent.Builder(eventType).build();
        mAnalyticsManager.trackEvent(event);
    }

    public void trackBannerClicked(String campaignCode, String newsId, AnalyticsEvent.AnalyticsEventType eventType, String detailsValue) {
        AnalyticsEvent event = new AnalyticsEvent.Builder(eventType)
                .addNewsId(newsId)
                .addCampaignCode(campaignCode)
                .addDetailsValue(detailsValue)
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    public void trackDashboardAddClick() {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.DASHBOARD_ADD_CLICK)
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    public void trackDashboardAllSoglie() {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.DASHBOARD_1LVL_CTA)
                .addDetailsValue(mActivity.getString(R.string.analytics_event_name_add_allsoglie_value_1LVL))
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    public void trackDashboardNextRenewals() {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.DASHBOARD_1LVL_CTA)
                .addDetailsValue(mActivity.getString(R.string.analytics_event_name_next_renewals_value_1LVL))
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    /**
     * VOICE, SMS and DATA get their own add labels; OTHER, null and any other value get the
     * generic add-offers label. The == tests make null safe here.
     */
    public void trackDashboardOSecondAddOffersType(ServiceType trafficType) {
        AnalyticsEvent event;
        if (trafficType == ServiceType.VOICE) {
            event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.DASHBOARD_2LVL_CTA)
                    .addDetailsValue(mActivity.getString(R.string.analytics_event_name_add_minutes_value))
                    .build();
        } else if (trafficType == ServiceType.SMS) {
            event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.DASHBOARD_2LVL_CTA)
                    .addDetailsValue(mActivity.getString(R.string.analytics_event_name_add_sms_value))
                    .build();
        } else if (trafficType == ServiceType.DATA) {
            event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.DASHBOARD_2LVL_CTA)
                    .addDetailsValue(mActivity.getString(R.string.analytics_event_name_add_giga_value))
                    .build();
        } else {
            event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.DASHBOARD_2LVL_CTA)
                    .addDetailsValue(mActivity.getString(R.string.analytics_event_name_dash_2LVL_add_offers))
                    .build();
        }
        mAnalyticsManager.trackEvent(event);
    }

    /**
     * The second-level CTA events all share DASHBOARD_2LVL_CTA and differ only in the details
     * string.
     */
    public void trackDashboardOSecondDeactivation() {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.DASHBOARD_2LVL_CTA)
                .addDetailsValue(mActivity.getString(R.string.analytics_event_name_dash_2LVL_deactivation))
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    public void trackDashboardOSecondDetails() {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.DASHBOARD_2LVL_CTA)
                .addDetailsValue(mActivity.getString(R.string.analytics_event_name_dash_2LVL_details))
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    public void trackDashboardOSecondPhoneIncluded() {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.DASHBOARD_2LVL_CTA)
                .addDetailsValue(mActivity.getString(R.string.analytics_event_name_line_info_phone_included))
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    public void trackDashboardOSecondRestart() {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.DASHBOARD_2LVL_CTA)
                .addDetailsValue(mActivity.getString(R.string.analytics_event_name_dash_2LVL_restart))
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    public void trackDashboardOSecondShare() {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.DASHBOARD_2LVL_CTA)
                .addDetailsValue(mActivity.getString(R.string.analytics_event_name_dash_2LVL_share))
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    public void trackDashboardOfferDeactivationPopUP(String offerName) {
        // Reads the manager's current line at call time and lets AnalyticsParameter derive the
        // line type from it.
        AnalyticsParameter.LineType lineType = AnalyticsParameter.getLineTypeParameter(mWindManager.getCurrentLine().getValue());
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.OFFERS_DEACTIVATION)
                .addLineType(lineType)
                .addNameParam(offerName)
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    public void trackDashboardOverlay(DashboardOverlay.InsightType insightType) {
        AnalyticsEvent event = new AnalyticsEvent.Builder(getOverlayEventByInsightType(insightType)).build();
        mAnalyticsManager.trackEvent(event);
    }

    public void trackDashboardOverlayAbroadBanner() {
        // The overlay CTA events all share DASHBOARD_OVERLAY_CTA and differ only in the details
        // string.
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.DASHBOARD_OVERLAY_CTA)
                .addDetailsValue(mActivity.getString(R.string.analytics_event_name_dash_overlay_abroad))
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    public void trackDashboardOverlayAddGiga() {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.DASHBOARD_OVERLAY_CTA)
                .addDetailsValue(mActivity.getString(R.string.analytics_event_name_dash_overlay_addgiga_dash))
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    public void trackDashboardOverlayAddMin() {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.DASHBOARD_OVERLAY_CTA)
                .addDetailsValue(mActivity.getString(R.string.analytics_event_name_dash_overlay_addmins_dash))
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    public void trackDashboardOverlayAddOff() {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.DASHBOARD_OVERLAY_CTA)
                .addDetailsValue(mActivity.getString(R.string.analytics_event_name_dash_overlay_addoffers_dash))
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    public void trackDashboardOverlayAddSms() {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.DASHBOARD_OVERLAY_CTA)
                .addDetailsValue(mActivity.getString(R.string.analytics_event_name_dash_overlay_addsms_dash))
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    public void trackDashboardOverlayCloseDash() {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.DASHBOARD_OVERLAY_CTA)
                .addDetailsValue(mActivity.getString(R.string.analytics_event_name_dash_overlay_close))
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    public void trackDashboardOverlayInfoDash() {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.DASHBOARD_OVERLAY_CTA)
                .addDetailsValue(mActivity.getString(R.string.analytics_event_name_dash_overlay_info_dash))
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    public void trackDashboardOverlayShareBanner() {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.DASHBOARD_OVERLAY_CTA)
                .addDetailsValue(mActivity.getString(R.string.analytics_event_name_dash_overlay_shareGiga))
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    public void trackDashboardOverlayTopUpBanner() {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.DASHBOARD_OVERLAY_CTA)
                .addDetailsValue(mActivity.getString(R.string.analytics_event_name_dash_overlay_topup))
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    public void trackDashboardRemoveOfferResponse(String offerName, String label, boolean success) {
        // success selects OK or KO; the label is sent as given.
        AnalyticsParameter.Result result = success ? AnalyticsParameter.Result.OK : AnalyticsParameter.Result.KO;
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.OFFERS_DEACTIVATION_RESPONSE)
                .addResultParam(result)
                .addNameParam(offerName)
                .addLabel(label)
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    public void trackDashboardSecondLevelFilter(ServiceType trafficType) {
        // Null types send nothing; the details type is the ServiceType name chosen by
        // getFilterDetailTypeByTrafficType.
        if (trafficType != null) {
            AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.DASHBOARD_2LVL_CTA)
                    .addDetailsValue(mActivity.getString(R.string.analytics_event_name_dashboard_second_level_filter))
                    .addDetailsType(getFilterDetailTypeByTrafficType(trafficType))
                    .build();
            mAnalyticsManager.trackEvent(event);
        }
    }

    public void trackDashboardSecondLevelFilterClose() {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.DASHBOARD_2LVL_CTA)
                .addDetailsValue(mActivity.getString(R.string.analytics_event_name_dashboard_second_level_filterClose))
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    public void trackDashboardSecondTopUp() {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.DASHBOARD_2LVL_CTA)
                .addDetailsValue(mActivity.getString(R.string.analytics_event_name_add_topup_value_1LVL))
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    public void trackDashboardSettingsDash() {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.DASHBOARD_1LVL_CTA)
                .addDetailsValue(mActivity.getString(R.string.analytics_event_name_settings_value_1LVL))
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    public void trackDashboardSmartAlerting(List<SmartEvent> capabilities) {
        // Sends nothing for a null or empty list.
        if (capabilities != null && capabilities.size() > 0) {
            mAnalyticsManager.trackEvent(new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.DASHBOARD_SMART_ALERTING)
                    .addSmartEventArray(capabilities)
                    .build());
        }
    }

    public void trackDashboardSmartAlertingClick(SmartEvent capability, boolean rightClick) {
        // rightClick picks which side of the smart-alert banner is recorded for the clicked event.
        AnalyticsEvent event = rightClick
                ? new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.DASHBOARD_SMART_ALERTING_ACTION)
                .addSmartRightEventBannerClicked(capability).build()
                : new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.DASHBOARD_SMART_ALERTING_ACTION)
                .addSmartLeftEventBannerClicked(capability).build();
        mAnalyticsManager.trackEvent(event);
    }

    public void trackDashboardSubAccount() {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.DASHBOARD_1LVL_CTA)
                .addDetailsValue(mActivity.getString(R.string.analytics_event_name_subaccount))
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    public void trackDashboardTopUp1() {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.DASHBOARD_1LVL_CTA)
                .addDetailsValue(mActivity.getString(R.string.analytics_event_name_add_topup_value_1LVL))
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    public void trackFirebaseError(firebase.FirebaseError error) {
        // Forwards the error to the analytics manager; the contract map calls it for a Failure
        // that carries a firebase error.
        mAnalyticsManager.trackFirebaseError(error);
    }

    public void trackGracePeriod() {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.DASHBOARD_1LVL_CTA)
                .addDetailsValue(mActivity.getString(R.string.analytics_event_name_grace_period))
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    public void trackOfferRestarting(Option option) {
        // Both restart events send nothing for a null option and use the option code as the name.
        if (option != null) {
            AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.OFFERS_ACTIVATION)
                    .addNameParam(option.getCode())
                    .build();
            mAnalyticsManager.trackEvent(event);
        }
    }

    public void trackOfferRestartingResult(Option option, AnalyticsParameter.Result result) {
        if (option != null) {
            AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.OFFERS_ACTIVATION_RESULT)
                    .addNameParam(option.getCode())
                    .addResultParam(result)
                    .build();
            mAnalyticsManager.trackEvent(event);
        }
    }

    public void trackPhoneIncludedScreen() {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.LINE_INFO_PHONE_INCLUDED)
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    public void trackRemoveChild() {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.DATA_SHARE_REMOVE_CHILD)
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    public void trackRemoveChildPopUpClick(boolean confirmed) {
        AnalyticsEvent.AnalyticsEventType eventType = confirmed ? AnalyticsEvent.AnalyticsEventType.DATA_SHARE_REMOVE_POPUP_OK
                : AnalyticsEvent.AnalyticsEventType.DATA_SHARE_REMOVE_POPUP_NO;
        AnalyticsEvent event = new AnalyticsEvent.Builder(eventType).build();
        mAnalyticsManager.trackEvent(event);
    }

    public void trackRemoveChildResponse(boolean success) {
        AnalyticsEvent.AnalyticsEventType eventType = success ? AnalyticsEvent.AnalyticsEventType.DATA_SHARE_REMOVE_CHILD_OK
                : AnalyticsEvent.AnalyticsEventType.DATA_SHARE_REMOVE_CHILD_KO;
        AnalyticsEvent event = new AnalyticsEvent.Builder(eventType).build();
        mAnalyticsManager.trackEvent(event);
    }

    /**
     * Readiness latch for two independent loads: ready() is true only after both agreementReady
     * and profileAppReady have been called, in either order. The flags are never reset, so a new
     * round needs a new instance.
     */
    class AgreementOrchestrator {
        private boolean mProfileAppReady = false;
        private boolean mAgreementReady = false;

        void agreementReady() {
            mAgreementReady = true;
        }

        void profileAppReady() {
            mProfileAppReady = true;
        }

        boolean ready() {
            return mProfileAppReady && mAgreementReady;
        }
    }
}
