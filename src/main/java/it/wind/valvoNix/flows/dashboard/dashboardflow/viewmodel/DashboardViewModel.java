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
import g.a.a.w0.j.b;
import g.a.a.w0.j.c0;
import g.a.a.w0.j.f0.a;
import g.a.a.w0.j.i_2;
import g.a.a.w0.j.j_2;
import g.a.a.w0.j.k;
import g.a.a.w0.j.p;
import g.a.a.w0.j.q;
import g.a.a.w0.j.r;
import g.a.a.w0.j.s;
import g.a.a.w0.j.t;
import g.a.a.w0.j.u;
import g.a.a.w0.p.c;
import g.a.a.w0.p.c1.o;
import g.a.a.w0.p.c1.w;
import g.a.a.w0.p.g0;
import g.a.a.w0.p.g_2;
import g.a.a.w0.p.l0;
import g.a.a.w0.p.o0;
import g.a.a.w0.p.v;
import g.a.a.w0.p.v0;
import app.contract2.ServiceType;
import billing.TrafficGroup;
import g.a.a.w0.x.q.d_2;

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
import it.wind.valvoNix.flows.dashboard.dashboardflow.model.RatingTrackingData;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.ClickTypology;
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
import it.wind.valvoNix.flows.profile.brivatia.arch.data.BrivaTiaData;
import it.wind.valvoNix.flows.profile.profileflow.arch.ProfileFlowParam;
import it.wind.valvoNix.flows.profile.profileflow.arch.ProfileSection;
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
import it.dalvara.windmanager.model.lineinfo.y.h_2;
import it.dalvara.windmanager.model.offers.ChangeOrderParameters;
import it.dalvara.windmanager.model.offers.e0;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.TimeZone;

import kotlin.m0;

/**
 * Holds the dashboard screen's state and navigation. The coordinator, activity and flow listener
 * are looked up once, at construction. The root coordinator must therefore already have a
 * DashboardCoordinator child with a navigator.
 */
public class DashboardViewModel extends UnfoldedViewModel {

    private static final String TAG = "DashboardViewModel";

    private DashboardCoordinator mCoordinator;
    private ArchBaseActivity mActivity;
    private FlowListener mFlowListener;
    private AnalyticsManager mAnalyticsManager;

    private o0 activeSession;
    private boolean datiaTempo;
    private boolean errorUnfolded;
    private boolean swipe;
    private Spanned mOptionRenewalDateShown;
    private RatingTrackingData ratingTrackingData;
    private c0 tiedPaymentMethod;
    private it.dalvara.windmanager.model.lineinfo.y.g_2 tiedWindPaymentMethodData;
    private MediatorLiveData<AgreementOrchestrator> mOrchestratorMediatorLiveData = null;
    private boolean isDigital = false;
    private boolean paymentTokenPopUpOpenRequested = false;
    private boolean popUpAgreements = false;
    private FlowParam intentFlowParam = null;
    private d_2 headerHelper = d_2.d.a();
    private k eventModel = null;
    private LiveData<v> currentChangeLine = null;
    private boolean isRefreshing = false;
    private v0 unfoldedGracePeriod = null;
    private r mLineStatusInfo = r.NONE;
    private boolean isPullToRefresh = false;

    private LiveData<Resource2<a>> mAddShareDataChildrenLiveData = new MutableLiveData<>();
    private LiveData<Resource2<g_2>> mAgreementLiveData;
    private LiveData<Resource2<g.a.a.w0.p.d_2>> mWindResponseContractLiveData;
    private LiveData<v> mLineLiveData;
    private LiveData<List<p>> mInsightSummaryListLiveData;
    private LiveData<s> mCurrentOfferDetailLiveData;
    LiveData<Resource2<s>> mCurrentOfferDetailLiveDataFromService;
    private LiveData<Resource2<c>> mCheckAgreementLiveData;

    private MutableLiveData<List<CardOptionModel>> mOptionWrapperListLiveData;
    private LiveData<g.a.a.w0.p.d_2> mContractLiveData;

    public DashboardViewModel(@NonNull ValvoNixManager windManager, @NonNull AnalyticsManager analyticsManager,@NonNull RootCoordinator rootCoordinator) {
        this.mWindManager = windManager;
        this.mRootCoordinator = rootCoordinator;
        this.mAnalyticsManager = analyticsManager;
        this.mCoordinator = rootCoordinator.getChildCoordinator(DashboardCoordinator.class);
        this.mActivity = mCoordinator.getNavigator().getActivity();
        this.mFlowListener = mCoordinator.getFlowListener();
        mWindResponseContractLiveData = getUnfoldedLiveData();
        // Each of the three maps below observes the same unfolded source on its own.
        // Transformations.map runs its function only while its own result has an active observer.
        // The field updates made here (isRefreshing, errorUnfolded, activeSession, isDigital)
        // therefore happen only while mContractLiveData is observed. Observing mLineLiveData alone
        // leaves them stale.
        mContractLiveData = Transformations.map(mWindResponseContractLiveData, response -> {
            // Cleared on every emission, whatever its type, so a refresh started by
            // refreshContract ends with the next response even when that response fails.
            isRefreshing = false;

            if (response instanceof Success) {
                errorUnfolded = false;
                activeSession = mWindManager.getCurrentSession();
                // Runs before the contract is handed out, so isDigital() already reflects the new
                // session when observers react.
                setIsDigitalFlag(activeSession);

                return response.b();
            } else if (response instanceof Failure) {
                errorUnfolded = true;

                // Each link of the chain may be null. A missing error object only skips tracking;
                // errorUnfolded is still set.
                if (response != null && response.a() != null && response.a().a() != null) {
                    trackFirebaseError(response.a().a());
                }
            }

            // Reached for an m response and for any other type, including null; observers get
            // null, not the previous contract.
            return null;

        });
        mLineLiveData = Transformations.map(mWindResponseContractLiveData, response -> {
            if (response instanceof Success) {
                // Only the first entry of e() is exposed. The list must hold at least one entry
                // whenever the contract is non-null.
                g.a.a.w0.p.d_2 contract = response.b();
                if (contract != null) {
                    return contract.e().get(0);
                }
            } else if (response instanceof Failure) {
                // An m response is reported here and also tracked in the contract map above. Each
                // side fires only while its own LiveData is observed.
                postError(mActivity, response);
            }

            return null;
        });

        mInsightSummaryListLiveData = Transformations.map(mWindResponseContractLiveData, response -> {
            if (response instanceof Success) {
                g.a.a.w0.p.d_2 contract = response.b();
                if (contract != null) {
                    // Same first-entry rule as mLineLiveData.
                    q lineInfo = contract.e().get(0).u0();
                    List<p> insightSummaryList = new ArrayList<>();
                    if (lineInfo != null) {
                        // Parts are appended in the order l(), k(), m(), and null parts are
                        // skipped. A non-null u0() with all three parts null yields an empty list;
                        // a null u0() yields null.
                        if (lineInfo.l() != null)
                            insightSummaryList.addAll(lineInfo.l().d());
                        if (lineInfo.k() != null)
                            insightSummaryList.addAll(lineInfo.k().d());
                        if (lineInfo.m() != null)
                            insightSummaryList.addAll(lineInfo.m().d());
                        return insightSummaryList;
                    }
                }
            }
            return null;
        });

    }



    /**
     * Minutes since the rating dialog was last seen. A stored 0 means never seen and is passed
     * through as 0. Example: seen 90 minutes ago gives 5,400,000 ms / 60,000 = 90. The division
     * truncates, so 90 min 59 s still gives 90.
     */
    @i.b.a.d_2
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
     * Opens the chat list for the given address. It first switches the current line when the
     * address maps to a known line. Navigation happens even when no line matches.
     */
    private void goToWindy(String address) {

        if (!ErrorManager.check(address != null)) {
            return;
        }

        String settingsKey = address;
        // Everything from "|$|" on is dropped to form the settings key. contains and indexOf match
        // literally, so no escaping is needed. Example: "abc|$|xyz" looks up "abc". The full
        // address, suffix included, is still passed to the chat flow.
        if (address.contains("|$|")) {
            settingsKey = address.substring(0, address.indexOf("|$|"));
        }


        String msisdn = (String) AccessPoint.getSettings().get(settingsKey);

        if (msisdn != null) {
            List<v> lines = mWindManager.getLines().getValue();
            v line = null;

            if (lines != null) {
                for (v l : lines) {
                    // Exact match on q0(); the first matching entry wins.
                    if (l.q0().equals(msisdn)) {
                        line = l;
                        break;
                    }
                }
            }

            if (line != null) {
                mWindManager.setCurrentLineV2(line);
            }
        }

        goToWithParam(RootCoordinator.Route.CHAT_LIST, new NavigationFlowParam<>(new ChatBotFlowParam(address, false)));
    }

    /**
     * Routes an opened push notification by campaign owner. The view receipt is sent first,
     * whenever pushCampId is present, even for owners that lead nowhere.
     */
    private void goToSectionFromPushCamp(@NonNull String idNews, @Nullable String campaignCode, Content.CampaignOwner owner, String page, String pushCampId) {

        // Read once here; the branches that do not use the callback rely on this snapshot.
        v currentLine = mWindManager.getCurrentLine().getValue();

        //invia la ricevuta
        if (pushCampId != null) {

            PushCampHelper.sendViewNotificationReceipt(pushCampId);

        }

        if (owner == Content.CampaignOwner.TRM || owner == Content.CampaignOwner.TRM_EVENT) {
            // The asynchronous lookup runs only with a campaign code and more than one line. With
            // a single line, the current line is used directly.
            if (campaignCode != null && mWindManager.getLines().getValue() != null && mWindManager.getLines().getValue().size() > 1) {

                PushCampHelper.loadMsisdn(idNews, campaignCode, new PushCampHelper.LoadMsidnListener() {
                    @Override
                    public void success(@NonNull String msisdn) {

                        v targetLine = null;

                        // The lines are read again when the callback runs, not taken from the
                        // check above.
                        for (v line : mWindManager.getLines().getValue()) {

                            // Uses contains, not equals: the first line whose q0() includes msisdn
                            // is chosen. If none matches, nothing is opened.
                            if (line.q0().contains(msisdn)) {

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

                        // On failure the offers flow still opens, with the current line's q0(), or
                        // null when there is no current line.
                        String msisdn = mWindManager.getCurrentLine().getValue() != null ? mWindManager.getCurrentLine().getValue().q0() : null;

                        goToWithParam(RootCoordinator.Route.OFFERS, new NavigationFlowParam<>(new ValmeNexParam(msisdn, idNews, OpenNewsOrigin.PUSH)));

                    }
                });

            } else if (currentLine != null) {

                goToWithParam(RootCoordinator.Route.OFFERS, new NavigationFlowParam<>(new ValmeNexParam(currentLine.q0(), idNews, OpenNewsOrigin.PUSH)));
            }
        } else if (owner == Content.CampaignOwner.JAKALA) {

            goTo(RootCoordinator.Route.WINDAY);

        } else if (owner == Content.CampaignOwner.WEB) {
            if (currentLine != null) {

                // These if/else statements have no braces. The inner chain is complete, so the
                // final else belongs to "page != null", and a null page opens the offers flow. The
                // prefix tests run in order, so a page starting with "tel" never reaches the
                // "route" test.
                if (page != null)
                    if (page.startsWith("tel"))
                        callPhoneNumber(page);
                    else if (page.startsWith("route"))
                        navigateTo(page);
                    else {
                        // Only an exact match opens offers here; any other page goes through
                        // deep-link resolution.
                        if (page.equals("novita://")) {
                            goToWithParam(RootCoordinator.Route.OFFERS, new NavigationFlowParam(new ValmeNexParam(currentLine.q0(), idNews, OpenNewsOrigin.PUSH)));
                        } else {
                            /**
                             * Control for Navigation Links
                             */
                            DeepLinkQueryFlowParam deepLinkQueryFlowParam = DeepLinkQueryFlowParam.newInstance(page, mWindManager);
                            // Navigation is left to the intent route stored on the manager, not
                            // done with a direct goTo.
                            setIntentRoute(deepLinkQueryFlowParam.getIntentRoute());
                        }
                    }

                else {
                    goToWithParam(RootCoordinator.Route.OFFERS, new NavigationFlowParam<>(new ValmeNexParam(currentLine.q0(), idNews, OpenNewsOrigin.PUSH)));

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
     * True only when the market check passes, prompting is enabled, and the events, uses and hours
     * thresholds are all met.
     */
    public boolean checkIfRatingIsAvailable() {

        if (!isMarketAvailable())
            return false;

        g.a.a.w0.p.c1.d_2 appConfig = mWindManager.getCurrentAppConfig();
        o rating = loadRating(appConfig, false);

        int eventi = mWindManager.getRatingEvents();
        int usi = mWindManager.getRatingUses();
        long time = mWindManager.getLastTimeSeenRating();
        // valueOf throws IllegalArgumentException when the stored action is not exactly the name
        // of a ClickTypology constant, and NullPointerException when it is null.
        ClickTypology lastClickTipology = ClickTypology.valueOf(mWindManager.getRatingLastAction());

        int eventsNeeded, usesNeeded;
        long hoursNeededPositive, hoursNeededNegative, hoursNeededNotNow;
        // If any configured value fails to parse, all five are taken from the loadRating defaults,
        // so the two sources are never mixed. The second round has no handler, so the defaults
        // themselves must be numeric.
        try {
            eventsNeeded = Integer.parseInt(rating.j());
            usesNeeded = Integer.parseInt(rating.n());
            hoursNeededPositive = Integer.parseInt(rating.k());
            hoursNeededNegative = Integer.parseInt(rating.l());
            hoursNeededNotNow = Integer.parseInt(rating.m());
        } catch (NumberFormatException e) {
            rating = loadRating(appConfig, true);
            eventsNeeded = Integer.parseInt(rating.j());
            usesNeeded = Integer.parseInt(rating.n());
            hoursNeededPositive = Integer.parseInt(rating.k());
            hoursNeededNegative = Integer.parseInt(rating.l());
            hoursNeededNotNow = Integer.parseInt(rating.m());
        }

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
                // No previous click means no waiting period.
                requiredHours = 0L;
                break;
        }

        // When no dialog has been seen, time is 0 and millis is the whole timestamp, so the hours
        // check always passes.
        Long millis = Long.valueOf(retrieveCurrentTimeStamp()) - time;
        // Integer division truncates: 47 h 59 min gives 47, which fails a 48-hour requirement.
        Long hours = millis / (1000 * 60 * 60);

        // A null enable flag counts as enabled.
        return (rating.i() == null || rating.i()) && eventi >= eventsNeeded && usi >= usesNeeded && hours >= requiredHours;
    }

    // Falls back to the default rating settings when the config has none or when forced
    private o loadRating(g.a.a.w0.p.c1.d_2 appConfig, boolean forceDefault) {
        if (appConfig != null && appConfig.N() != null && !forceDefault) {
            return appConfig.N();
        }
        o rating = new o();
        rating.o(Constants.Rating.ENABLEPROMPT);
        rating.p(Constants.Rating.EVENTSUNTILPROMPT);
        rating.t(Constants.Rating.USESUNTILPROMPT);
        rating.q(Constants.Rating.HOURSUNTILPROMPT);
        return rating;
    }

    /**
     * Visibility changes only when both the app config and its X() are present; otherwise the
     * previous value stays. line must be non-null in that case.
     */
    public void checkIfWindayIsAvailableByLine(v line) {
        w winday;

        g.a.a.w0.p.c1.d_2 appConfig = mWindManager.getCurrentAppConfig();
        if (appConfig != null) {
            winday = appConfig.X();

            if (winday != null) {
                mWindManager.setWindayVisibility(winday.h() && !line.R0() && !line.P0() ? View.VISIBLE : View.GONE);
            }
        }

    }

    @NonNull
    public LiveData<Resource2<it.dalvara.windmanager.model.offers.l>> checkInOffer(@NonNull String offerCode) {
        return mWindManager.offerCheck(offerCode, e0.APPW3, true);
    }

    public void cleanWrongNavPopup() {
        mWindManager.openDeeplinkWrongNav(null);
    }

    public void winday() {
        trackWindayBanner();
        goTo(RootCoordinator.Route.WINDAY);
    }

    public boolean goToWindayDirectly() {
        return mWindManager.goToWindayDirectly();
    }

    /**
     * A null line is ignored and leaves isRefreshing untouched. Otherwise isRefreshing stays true
     * until the contract map receives the next response.
     */
    public void refreshContract(v line, boolean addLoader, boolean forceRefreshContract) {
        if (line == null)
            return;

        isRefreshing = true;

        mWindManager.refreshContractWithLineUnfoldedV2(line, false, addLoader, forceRefreshContract);
    }

    public void goToYourOffer(v line) {
        if (line == null)
            return;

        // Options with a bundle go to the insight detail. Otherwise the tariff plan from N0() is
        // shown if present, and nothing happens when it is absent.
        if (Extensions.hasBundle(line)) {
            showOptionInsight();
        } else if (line.N0() != null) {
            goToTariffPlan(line.N0());
        }

    }

    public void goToYourOfferTablet() {
        goToOffers(null, null);
    }

    /**
     * A null type returns without tracking or navigating. Each case records its own analytics
     * label before opening offers; the default case uses the generic label.
     */
    public void goToOffersByType(@Nullable ServiceType trafficType) {

        if (trafficType == null) {
            return;
        }

        it.dalvara.windmanager.model.offers.q offerType = null;

        switch (trafficType) {
            case DATA:
                offerType = it.dalvara.windmanager.model.offers.q.DATA;
                trackDashboardOSecondAddOffersType(trafficType);
                break;
            case SMS:
                offerType = it.dalvara.windmanager.model.offers.q.MESSAGES;
                trackDashboardOSecondAddOffersType(trafficType);
                break;
            case VOICE:
                offerType = it.dalvara.windmanager.model.offers.q.VOICE;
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
        goToWithParam(RootCoordinator.Route.OFFERS, new NavigationFlowParam<>(new ValmeNexParam(currentCard, OpenNewsOrigin.BANNER_HP)));

    }


    public void goToOffers(@Nullable TrafficGroup group, @Nullable ServiceType trafficType) {

        if (trafficType != null && trafficType.equals(ServiceType.OTHER)) {
            goTo(RootCoordinator.Route.OFFERS);
        } else {

            it.dalvara.windmanager.model.offers.q offerType = it.dalvara.windmanager.model.offers.q.DATA;

            if (group != null) {

                if (group.equals(TrafficGroup.INTERNATIONAL)) {
                    it.dalvara.windmanager.model.offers.q offerType2 = it.dalvara.windmanager.model.offers.q.INTERNATIONAL;
                }

                if (group.equals(TrafficGroup.ROAMING)) {
                    it.dalvara.windmanager.model.offers.q offerType2 = it.dalvara.windmanager.model.offers.q.ROAMING;
                }

                if (group.equals(TrafficGroup.NATIONAL)) {

                    if (trafficType != null) {
                        switch (trafficType) {
                            case SMS:
                                it.dalvara.windmanager.model.offers.q offerType3 = it.dalvara.windmanager.model.offers.q.MESSAGES;
                                break;
                            case VOICE:
                                it.dalvara.windmanager.model.offers.q offerType4 = it.dalvara.windmanager.model.offers.q.VOICE;
                                break;
                            default:
                                it.dalvara.windmanager.model.offers.q offerType2 = it.dalvara.windmanager.model.offers.q.DATA;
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

    /**
     * Builds a deep link from the category id for the group and traffic type. It is stored as the
     * intent route, not navigated to directly.
     */
    public void goToOffersByDeepLink(TrafficGroup group, ServiceType trafficType) {
        DeepLinkQueryFlowParam deepLinkQueryFlowParam = DeepLinkQueryFlowParam.newInstance(CategoryIdByOffersHelper.Companion.getCategoryId(group, trafficType), mWindManager);
        setIntentRoute(deepLinkQueryFlowParam.getIntentRoute());
    }

    public void showScontoDetail() {
        mCoordinator.goToScontoDetail();
        trackDashboardOSecondPhoneIncluded();
    }

    public void goToTopUp() {
        if (d_2.d.a().k()) {

            goTo(RootCoordinator.Route.TOP_UP3);

        } else {
            goTo(RootCoordinator.Route.TOP_UP);
        }
    }

    public void goToTariffPlan(@NonNull t tariffPlan) {
        mCoordinator.goToTariffPlan(tariffPlan);
    }

    /**
     * Handles a stored push intent at most once: it is cleared after routing, so a second call
     * returns false. EIMe is tested before PushCamp, so an intent matching both goes to the chat.
     * Unrecognised intents stay stored and the method returns false.
     */
    public boolean goToPush() {

        Intent intent = mWindManager.getPushIntent().getValue();

        if (intent != null) {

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
                mWindManager.setPushIntent(null);
                return true;

            }
        }
        return false;
    }

    /**
     * The activity parameter shadows the field of the same name. The dialog needs a grace period
     * with a non-empty m() and a dialog type derived from the line status. The tracking call fires
     * even when no dialog is shown.
     */
    public void showGracePeriodPopUp(ArchBaseActivity mActivity) {

        v0 unfoldedGracePeriod = getUnfoldedGracePeriod();
        WindDialog.DialogType gracePeriodDialogType = getGracePeriodDialogType();

        WindDialog paymentTokenDialog;

        if (unfoldedGracePeriod != null && !TextUtils.isEmpty(unfoldedGracePeriod.m()) && gracePeriodDialogType != null) {
            paymentTokenDialog = getPaymentTokenDialog(unfoldedGracePeriod.m(), gracePeriodDialogType, mActivity);

            if (paymentTokenDialog != null && !paymentTokenDialog.isVisible()) {
                paymentTokenDialog.show(mActivity);
            }
        }
        trackGracePeriod();
    }

    public int getStatusBarHeight() {
        Integer statusBarHeight = mWindManager.getStatusBarHeightnLiveData().getValue();
        // Returns 0 until the manager has published a height.
        return statusBarHeight != null ? statusBarHeight : 0;
    }

    public void clearOfferDetailLiveData() {
        mWindManager.clearOfferDetail();
    }

    /**
     * Asks before leaving. Confirming clears the manager's data and goes back only when a flow
     * listener exists. Declining only closes the dialog.
     */
    public void onBackPressed(@NonNull ArchBaseActivity activity) {
        new WindDialog.Builder(activity, activity.getString(R.string.app_name)).addMessage(R.string.generic_ask_before_exit_message).
                setPositiveButtonMessage(R.string.generic_yes).setNegativeButtonMessage(R.string.generic_no).setButtonListener(new WindDialog.WindDialogListener() {
            @Override
            public void positiveClick(boolean wantsToRemember, String valueToRemember) {
                if (mFlowListener != null) {
                    mWindManager.clearDataOnClose();
                    mFlowListener.onFlowBack();
                }
            }
        }).build().show(activity);
    }

    public void fetchCurrentOfferDetail(t option, String successPage) {
        String TAG = "fetchCurrentOfferDetail: isWind = " + d_2.d.a().l();
        String optionCode = option.f0();
        String packetCode = option.C0();

        // A non-empty B0() is appended after a dash: "ABC" and "X1" give "ABC-X1".
        if (!TextUtils.isEmpty(option.B0())) {
            optionCode += "-" + option.B0();
        }

        // This branch reads getCurrentLine() twice, so a current line must be set.
        if (d_2.d.a().l()) {
            mWindManager.fetchCatalogOfferDetail(successPage, new g.a.a.w0.j.c(getCurrentLine().Z(), getCurrentLine().q0(), optionCode, packetCode, null));
        } else {
            mWindManager.fetchDetailForOffer(optionCode, packetCode, null, null);
        }
    }

    public List<m0<TrafficGroup, ServiceType>> getDashboardPreferences(v line) {
        String dashboardPreferencesJson = mWindManager.getDashboardPreferences(line.q0());
        Type type = new TypeToken<List<m0<TrafficGroup, ServiceType>>>() {
        }.getType();
        List<m0<TrafficGroup, ServiceType>> preferences = new Gson().fromJson(dashboardPreferencesJson, type);
        // Gson returns null for null or empty JSON. The null check comes first, so isEmpty is
        // never reached with a null string. The default call passes 3 when C0() is g0.PRE and 1
        // otherwise.
        return preferences == null || dashboardPreferencesJson.isEmpty() ? FunctionsKt.loadDefaultGroupingAndTypes(line.C0() == g0.PRE ? 3 : 1) : preferences;
    }

    /**
     * Builds the second-level card list from copies made by deepCloneOption. Options are keyed by
     * f0() + C0() and compared ignoring case. The first pass adds every option without "-RDA" and
     * merges the x0() lists of later duplicates into the first copy. The second pass folds each
     * "-RDA" option into its base. For example, "ABC-RDA" with C0() "P1" is cut at the first dash
     * and merges into the "ABCP1" entry, or is added whole when no base exists. The base entries
     * must be in place before the second pass, hence the two loops. Finally the tariff plan is
     * merged into its matching entry or appended as a copy.
     */
    @i.b.a.d_2
    private List<t> buildDashboardSecondLevelOptionsList(t currentTariffPlan, List<t> bundleList) {
        List<t> chachedList = new ArrayList<>();
        for (t option : bundleList) {
            if (option.f0().contains("-RDA")) {
                continue;
            }
            t currentLevel2 = retrieveOptionByCode(chachedList, option.f0() + option.C0());
            if (currentLevel2 == null) {
                chachedList.add(deepCloneOption(option));
            } else {
                mergeOptions(currentLevel2, option);
            }
        }
        for (t opt : bundleList) {
            String optionCode = opt.f0();
            if (!optionCode.contains("-RDA")) {
                continue;
            }
            optionCode = optionCode.substring(0, optionCode.indexOf("-"));
            t currentLevel2 = retrieveOptionByCode(chachedList, optionCode + opt.C0());
            if (currentLevel2 == null) {
                chachedList.add(deepCloneOption(opt));
            } else {
                mergeOptions(currentLevel2, opt);
            }
        }
        // With no tariff plan, the lookup key is the empty string.
        t tariffPlan = retrieveOptionByCode(chachedList, currentTariffPlan != null ? currentTariffPlan.f0() + currentTariffPlan.C0() : "");
        if (tariffPlan != null)
            mergeOptionAndTariffPlan(tariffPlan, currentTariffPlan);
        else {
            chachedList.add(deepCloneOption(currentTariffPlan));
        }

        return chachedList;
    }

    /**
     * Returns the first non-null entry whose f0() + C0() equals code ignoring case, or null. Null
     * entries are skipped.
     */
    private t retrieveOptionByCode(List<t> optionsList, String code) {
        for (t o : optionsList) {
            if (o != null) {
                String oCode = o.f0() + o.C0();
                if (oCode.equalsIgnoreCase(code))
                    return o;
            }
        }
        return null;
    }

    /**
     * w1() is always overwritten from the tariff plan. c1() only fills an empty X(). The x0()
     * entries are appended from a copy of the plan.
     */
    private void mergeOptionAndTariffPlan(t item, t tariffPlan) {

        if (item != null && tariffPlan != null) {

            item.w1(tariffPlan.w0());

            if (TextUtils.isEmpty(item.X()) && !TextUtils.isEmpty(tariffPlan.X())) {
                item.c1(tariffPlan.X());
            }

            if (!tariffPlan.x0().isEmpty()) {
                t o = deepCloneOption(tariffPlan);
                List<g.a.a.w0.j.g_2> rdaList = o.x0();
                item.x0().addAll(rdaList);
            }
        }
    }

    /**
     * Despite the parameter name, any option is accepted; its x0() entries are appended from a
     * copy.
     */
    private void mergeOptions(t item, t tariffPlan) {
        t o = deepCloneOption(tariffPlan);
        item.x0().addAll(o.x0());
    }

    private t deepCloneOption(t o) {
        t clonedOption = (t) Utils.deepCopy(o);
        String TAG = "deepCloneOption: " + o;
        return clonedOption;
    }

    public void showOverlay(final v line, List<OverlayFlag> flagList, OverlayListener overlayListener) {
        mCoordinator.showOverlay(line, flagList, overlayListener);
    }

    /**
     * Dispatches a dashboard CTA; unknown types are ignored. duplicated matters only for
     * THRESHOLDS, and activity only for GRACE_PERIOD.
     */
    public void processCtaType(DashboardCta cta, OverlayListener overlayListener, v line, boolean duplicated, ArchBaseActivity activity) {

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
     * opens its tariff plan, so N0() must be non-null there.
     */
    public void secondLevelDispatcher(v line, OverlayListener overlayListener, boolean duplicated) {
        if (Extensions.hasBundle(line)) {
            if (!Extensions.isMonoTypeAndMonoGroup(line) && !duplicated && !isCasaTre(line)) {
                showOverlay(line, Extensions.getFlag(line), overlayListener);
            } else {
                showOptionInsight();
            }
        } else {
            goToTariffPlan(line.N0());
        }
    }

    /**
     * The four modem CTAs all publish the selected type on the same LiveData; the observer tells
     * them apart by value.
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

    public void showOptionRestartDetailFragment(@NonNull t option) {
        mCoordinator.showOptionRestartDetailFragment(option);
    }

    public void showOptionInsight() {
        trackDashboardDetail();
        mCoordinator.goToInsightDetail();
    }

    @Override
    public void showProgress(String message) {
        mWindManager.setShowProgress(true, message);
    }

    @NonNull
    public LiveData<Resource2<g.a.a.w0.g.b>> restartOffer(@NonNull String ppcode) {
        return mWindManager.editOffer(ppcode, null, true);
    }

    @NonNull
    public LiveData<Resource2<g.a.a.w0.g.b>> removeOffer(@NonNull t option) {

        String TAG = "removeOffer: offerCode = " + option.f0();

        u parameter = getOptionProductParameter(option);

        return mWindManager.offerRemove(option.f0(), parameter != null ? parameter.f() : null, parameter != null ? parameter.h() : null);
    }

    /**
     * The option list comes first from the current unfolded line's B0(). When that is empty, it
     * comes from the B0() of the unfolded line whose q0() equals the current line's. The loop has
     * no break, so the last match wins. Requires a current line and a non-null unfolded value.
     */
    public LiveData<Resource2<it.dalvara.windmanager.service.i.a<it.dalvara.windmanager.model.offers.h0>>> getOptionRemoveCheck(t option) {

        List<t> optionList = new ArrayList<>();
        v line = getCurrentLine();
        List<v> lines = getUnfoldedLiveData().getValue().b().e();

        if (mWindManager.getCurrentUnfoldedLine().getValue() != null) {
            optionList = mWindManager.getCurrentUnfoldedLine().getValue().B0();
        }

        if (optionList.size() == 0) {
            for (v l : lines) {
                if (l.q0().equals(line.q0()))
                    optionList = l.B0();
            }
        }

        // Only O0() and f0() of the option are sent with the check.
        it.dalvara.windmanager.model.lineinfo.g_2 lineInfo = new it.dalvara.windmanager.model.lineinfo.g_2();
        lineInfo.M0(option.O0());
        lineInfo.s0(option.f0());

        return mWindManager.optionRemoveCheck(lineInfo, optionList);

    }

    /**
     * Returns the first parameter with both f() and h() non-empty, or null; removeOffer then sends
     * null for both.
     */
    private u getOptionProductParameter(t option) {

        if (option != null && option.E0().size() > 0) {

            for (u parameter : option.E0()) {

                if (!TextUtils.isEmpty(parameter.f()) && !TextUtils.isEmpty(parameter.h())) {

                    String TAG = "removeOffer: id = " + parameter.f() + ", value = " + parameter.h();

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
    public LiveData<Resource2<s>> getCurrentOfferDetail() {
        return mWindManager.getDetailForOffer();
    }

    public boolean isCasaTre(v line) {
        return getCasaTreTypeEnum(line) != b.NONE;
    }

    /**
     * Returns the first non-NONE u() across all x0() entries, scanning bundles in order.
     */
    private b getTreNightAndDayEnum(List<t> bundleList) {
        for (t bundleItem : bundleList) {
            List<g.a.a.w0.j.g_2> optionList = bundleItem.x0();
            if (optionList.size() > 0) {
                for (g.a.a.w0.j.g_2 option : optionList) {
                    if (option.u() != b.NONE) {
                        return option.u();
                    }
                }
            }
        }
        return b.NONE;
    }

    /**
     * Like getTreNightAndDayEnum, but only for bundles whose O0() contains "FLG_NIGHT_DAY", and
     * only for entries whose O() is true.
     */
    private b getOneBrandNightAndDayEnum(List<t> bundleList) {
        for (t bundleItem : bundleList) {
            if (bundleItem.O0().contains("FLG_NIGHT_DAY")) {
                List<g.a.a.w0.j.g_2> optionList = bundleItem.x0();
                if (optionList.size() > 0) {
                    for (g.a.a.w0.j.g_2 option : optionList) {
                        if (option.u() != b.NONE) {
                            if (option.O())
                                return option.u();
                        }
                    }
                }
            }
        }
        return b.NONE;
    }

    /**
     * Hidden options are dropped first. The one-brand result takes precedence over the general
     * scan; both are NONE for an empty list.
     */
    public b getCasaTreTypeEnum(v line) {
        List<t> bundleList = Extensions.filterHiddenOptions(line.B0());
        if (bundleList.size() > 0) {
            b found = getTreNightAndDayEnum(bundleList);
            b oneBrandEnum = getOneBrandNightAndDayEnum(bundleList);
            if (oneBrandEnum != b.NONE) {
                return oneBrandEnum;
            } else if (found != b.NONE) {
                return found;
            }
        }
        return b.NONE;
    }

    /**
     * Returns k() of the first bundle whose n0() is PARENT. Returns "" for a null line, no bundles
     * or no parent. isFamilyParent applies the same test.
     */
    public String getFamilyCode(@Nullable v line) {
        if (line != null) {
            List<t> bundleList = line.B0();
            if (bundleList != null && bundleList.size() > 0) {
                for (t bundle : bundleList) {
                    if (bundle.n0() != null && bundle.n0().n() == g.a.a.w0.j.f0.i_2.PARENT) {
                        return bundle.n0().k();
                    }
                }
            }
        }
        return "";
    }

    public boolean isFamilyParent(v line) {
        if (line != null) {
            List<t> bundleList = line.B0();
            if (bundleList != null && bundleList.size() > 0) {
                for (t bundle : bundleList) {
                    if (bundle.n0() != null && bundle.n0().n() == g.a.a.w0.j.f0.i_2.PARENT) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Only the first entry is considered, and both its group and its value must be non-null.
     */
    public m0<TrafficGroup, FixLineSummaryValue> getFirstFixLineSummaryValue(v line) {
        List<m0<TrafficGroup, p>> summaryValues = getFixLineSummaryValues(line);
        if (summaryValues != null && summaryValues.size() > 0 && summaryValues.get(0) != null) {
            m0<TrafficGroup, p> first = summaryValues.get(0);
            if (first.e() != null && first.f() != null && first.f().getClass().isAssignableFrom(FixLineSummaryValue.class)) {
                return new m0<>(first.e(), (FixLineSummaryValue) first.f());
            }
        }
        return null;
    }

    /**
     * Always a single entry under TrafficGroup.NONE: unlimited DATA named after the tariff plan's v0(), or
     * "" without a plan. line must be non-null.
     */
    public List<m0<TrafficGroup, p>> getFixLineSummaryValues(v line) {
        t tariffPlan = line.N0();
        String optionName = tariffPlan != null ? tariffPlan.v0() : "";
        List<m0<TrafficGroup, p>> summaryValues = new ArrayList<>();
        FixLineSummaryValue value = new FixLineSummaryValue();
        value.setUnlimited(true);
        value.setTrafficType(ServiceType.DATA);
        value.setOptionName(optionName);
        summaryValues.add(new m0<>(TrafficGroup.NONE, value));
        return summaryValues;
    }

    @NonNull
    public LiveData<List<p>> getInsightSummaryListLiveData() {
        return mInsightSummaryListLiveData;
    }

    public LiveData<List<CardOptionModel>> getOptionWrapperList() {
        return mOptionWrapperListLiveData;
    }

    /**
     * Null until initOptionWrapperList has run. Setting null delivers null to observers until the
     * contract emits again.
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
    public LiveData<t> getCurrentTariffPlanLiveData() {
        return mWindManager.getTariffPlanLiveData();
    }

    @NonNull
    public LiveData<g.a.a.w0.p.d_2> getCurrentContractLiveData() {
        return mContractLiveData;
    }

    public void setCurrentTariffPlanLiveData(@NonNull v line) {
        mWindManager.setTariffPlanLiveData(line.N0());
    }

    public void setCurrentUnfoldedLine(v line) {
        mWindManager.setCurrentUnfoldedLine(line);
    }

    @NonNull
    public LiveData<Resource2<g.a.a.w0.j.f0.g_2>> getSharedDataInfo(String familyCode) {
        return mWindManager.getSharedDataInfo(familyCode);
    }

    /**
     * Replaces the stored LiveData on each call, so getAddShareDataChildren returns only the
     * latest request. Observers of an earlier instance see no later results.
     */
    @NonNull
    public LiveData<Resource2<a>> addShareDataChildren(@NonNull List<String> childMsisdns, String optionCode) {
        mAddShareDataChildrenLiveData = mWindManager.addSharedDataChildPhoneNumbers(childMsisdns, optionCode);
        return mAddShareDataChildrenLiveData;
    }

    @NonNull
    public LiveData<Resource2<a>> getAddShareDataChildren() {
        return mAddShareDataChildrenLiveData;
    }

    @NonNull
    public LiveData<Resource2<g.a.a.w0.j.f0.c>> removeShareDataChild(@NonNull String child, String optionCode) {
        return mWindManager.removeSharedDataChildPhoneNumbers(child, optionCode);
    }

    /**
     * Returns "" when the line has no grace period.
     */
    private String getGracePeriodEndDate(v line) {
        v0 unfoldedGracePeriod = line.n0();
        if (unfoldedGracePeriod != null) {
            return unfoldedGracePeriod.i();
        }
        return "";
    }

    public v0 getUnfoldedGracePeriod() {
        return unfoldedGracePeriod;
    }

    /**
     * GRACE_PERIOD_OUT gives ALERT; IN and START give WARNING. Any other status gives null, which
     * suppresses the popup.
     */
    private WindDialog.DialogType getGracePeriodDialogType() {
        String TAG = "showGracePeriodPopUp: lineStatus = " + getLineStatusInfo();

        WindDialog.DialogType dialogType;

        r lineStatusInfo = getLineStatusInfo();
        if (lineStatusInfo == r.GRACE_PERIOD_OUT) {
            dialogType = WindDialog.DialogType.ALERT;
        } else if (lineStatusInfo == r.GRACE_PERIOD_IN || lineStatusInfo == r.GRACE_PERIOD_START) {
            dialogType = WindDialog.DialogType.WARNING;
        } else {
            dialogType = null;
        }
        return dialogType;
    }

    /**
     * Builds a new dialog on each call. Confirming opens the top-up flow and then tracks it.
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

    /**
     * Each call maps a fresh LiveData. Callers should observe one instance rather than calling
     * this for every update.
     */
    @NonNull
    public LiveData<w> getWinday() {
        return Transformations.map(mWindManager.getAppConfig(), appConfig -> {
            if (appConfig != null) {
                return appConfig.X();
            }
            return null;
        });
    }

    public boolean isMobile() {

        v currentLine = mWindManager.getCurrentLine().getValue();

        if (currentLine == null) {
            return false;
        }

        return currentLine.Z0();
    }

    @NonNull
    public LiveData<v> getmLineLiveData() {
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
        goToWithParam(RootCoordinator.Route.CHAT_LIST, new NavigationFlowParam<>(new ChatBotFlowParam(EimeManager.getInstance(getWindManager()).initAndGetChannelRatingAddress(), true)));
    }

    public void restartDashboard() {
        mCoordinator.showSuccessDialog(new WindDialog.WindDialogListener() {
            @Override
            public void positiveClick(boolean wantsToRemember, String valueToRemember) {
                mCoordinator.getNavigator().startFlow();
            }
        });
    }

    public void goToOfferWithGigabankDetail(String offerId) {
        goToWithParam(RootCoordinator.Route.OFFERS, new NavigationFlowParam<>(offerId));
    }

    /**
     * The action types become the actions, and the value strings become their titles.
     */
    public void goToInterstitial(String splashImage, String localSplashImage, String actionType1, String actionValue1, String actionType2, String actionValue2) {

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

        goToWithParam(RootCoordinator.Route.ACCORDS, new NavigationFlowParam<>(new BrivaTiaData(pubSubMsisdnsObservableArrayList)));

    }

    public boolean isDigital() {

        String TAG = "isDigital: " + isDigital;

        return isDigital;
    }

    /**
     * True only when exactly one option has u0() equal to "Y" ignoring case. Zero or several such
     * options give false, as does a null or empty list.
     */
    private boolean isOneMasterLine(List<t> optionList) {
        int masterCount = 0;
        if (optionList != null && !optionList.isEmpty())
            for (t currentOption : optionList) {
                if (!TextUtils.isEmpty(currentOption.u0()) && currentOption.u0().equalsIgnoreCase("Y"))
                    masterCount++;
            }
        String TAG = "isOneMasterLine: " + (masterCount == 1);
        return masterCount == 1;
    }

    /**
     * Banner placed after the option cards. A news item is used only when both a current line and
     * news exist. Otherwise a default image for the current environment is used, with no news and
     * no line.
     */
    private BottomCardOptionWrapper getBottomCardOptionWrapper() {

        v currentLine = getCurrentLine();
        String lineId = null;
        if (currentLine != null) {
            lineId = currentLine.q0();
        }

        News news = getBannerDashboard(currentLine);
        if (lineId != null && news != null)
            return new BottomCardOptionWrapper(news.getBannerImage(), news, lineId);

        //set default news
        String defaultNews = "http://newscms.example/selfcare/ob/" + EnvironmentConfig.INSTANCE.getEnvironmentLowerCase(mActivity.getApplicationContext()) + "/banner/banner_profilato/banner.jpg";
        return new BottomCardOptionWrapper(defaultNews, null, null);
    }

    public News getBannerDashboard(@Nullable v line) {
        return PushCampHelper.getBannerDashboard(line);
    }

    public void setIsVirtual(boolean isVirtual) {
        mWindManager.setVirtual(isVirtual);
    }

    public boolean isVirtual() {
        return mWindManager.getVirtual();
    }

    @NonNull
    public LiveData<List<v>> getLinesLiveData() {
        return mWindManager.getLines();
    }

    @NonNull
    public LiveData<g0> getLineTypeLiveData() {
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
     * Updated only when the session and its c() are present; otherwise the previous value is kept.
     */
    private void setIsDigitalFlag(@Nullable o0 activeSession) {
        if (activeSession != null && activeSession.c() != null)
            isDigital = activeSession.e();
    }

    public boolean isFraud() {
        // A null d() counts as not fraud.
        l0 subinfo = g.a.a.p0.j_2.b().d();
        if (subinfo == null)
            return false;
        return subinfo.r();
    }

    /**
     * Maps the capability's o() state to an icon: ALERT to ERROR, IN_PROGRESS to WARNING, OK to
     * CONFIRM, anything else to INFO.
     */
    public WindDialog.DialogType getCapabilitiesPopupIconType(i_2 capability) {
        j_2 result = capability.o();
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
    public LiveData<Resource2<g.a.a.w0.g.b>> editOffer(@NonNull String offerCode, List<ChangeOrderParameters> parameters) {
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

    public void trackHomeScreen() {
        if (getCurrentLine() == null) {
            return;
        }
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.HOME).build();
        mAnalyticsManager.trackEvent(event);
    }

    /**
     * False without a current line; otherwise requires T0(), e1() and no fraud.
     */
    public boolean isFarcSuspendedLine() {
        v currentLine = getCurrentLine();
        if (currentLine == null) {
            return false;
        }

        String TAG = "isFarcSuspendedLine: isFarcLineNow = " + currentLine.T0() + ", isSuspended = " + getCurrentLine().e1();

        return currentLine.T0() && getCurrentLine().e1() && !isFraud();
    }

    public void trackdiscoverOfferNoBundle() {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.DASHBOARD_1LVL_CTA)
                .addDetailsValue(mActivity.getString(R.string.analytics_event_name_dash_discover_offer_noBundle))
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    public void trackPushDialog(@i.b.a.d_2 List<String> agreementsList) {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.PUSH_AGREEMENTS_DIALOG)
                .agreementsProposed(FunctionsKt.getPubSubAgreementsAsString(agreementsList))
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    public void trackPushDialogAccept(@i.b.a.d_2 String agreement) {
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
     * with the app config's W(), or null when there is no config.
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
            g.a.a.w0.p.c1.v line = mWindManager.getCurrentAppConfig() != null ? mWindManager.getCurrentAppConfig().W() : null;
            mAnalyticsManager.trackContextualEvent(event, line);
        }
    }

    public void trackDashboardRefresh() {
        isPullToRefresh = true;

        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.DASHBOARD_1LVL_CTA)
                .addDetailsValue(mActivity.getString(R.string.analytics_event_name_pull_to_refresh))
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    /**
     * ratingTrackingData is built on first use. It is shared by the rating events until a feedback
     * or rating-done event clears it, so the counters reflect the moment the dialog flow began.
     */
    public void trackRatingPositiveEvent(v line, Context context) {

        if (ratingTrackingData == null) {
            ratingTrackingData = createTrackingData();
        }

        // A line with U0() is tracked as FISSO. Otherwise LineType.valueOf needs a constant named
        // like C0() and throws IllegalArgumentException without one. The same holds for every
        // rating event below.
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.RATING_DIALOG_NEGATIVE)
                .addCustomerId(line.d0())
                .addId(line.q0())
                .addContractId(line.Z())
                .addLineType(line.U0() ? AnalyticsParameter.LineType.FISSO : AnalyticsParameter.LineType.valueOf(line.C0().name()))
                .addUserTypeParam(AnalyticsParameter.UserType.LOGGED)
                .addUsesCounter(String.valueOf(ratingTrackingData.getUsesCounter()))
                .addEventsCounter(String.valueOf(ratingTrackingData.getEventsCounter()))
                .addHoursUntilPrompt(String.valueOf(ratingTrackingData.getHoursUntilPrompt()))
                .addNameParam(context.getResources().getString(R.string.rating_analytics_dialog__name))
                .addActionRatingValue(context.getResources().getString(R.string.rating_analytics_dialog_positive_action_value))
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    public void trackFeedbackPositiveEvent(v line, Context context) {

        if (ratingTrackingData == null) {
            ratingTrackingData = createTrackingData();
        }

        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.RATING_DIALOG_NEGATIVE)
                .addCustomerId(line.d0())
                .addId(line.q0())
                .addContractId(line.Z())
                .addLineType(line.U0() ? AnalyticsParameter.LineType.FISSO : AnalyticsParameter.LineType.valueOf(line.C0().name()))
                .addUserTypeParam(AnalyticsParameter.UserType.LOGGED)
                .addUsesCounter(String.valueOf(ratingTrackingData.getUsesCounter()))
                .addEventsCounter(String.valueOf(ratingTrackingData.getEventsCounter()))
                .addHoursUntilPrompt(String.valueOf(ratingTrackingData.getHoursUntilPrompt()))
                .addNameParam(context.getResources().getString(R.string.rating_analytics_dialog_feedback_negative_name))
                .addActionRatingValue(context.getResources().getString(R.string.rating_analytics_dialog_positive_action_value))
                .build();
        mAnalyticsManager.trackEvent(event);

        // Cleared so the next dialog flow takes fresh counters.
        ratingTrackingData = null;
    }

    public void trackRatingNegativeEvent(v line, Context context) {

        if (ratingTrackingData == null) {
            ratingTrackingData = createTrackingData();
        }

        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.RATING_DIALOG_NEGATIVE)
                .addCustomerId(line.d0())
                .addId(line.q0())
                .addContractId(line.Z())
                .addLineType(line.U0() ? AnalyticsParameter.LineType.FISSO : AnalyticsParameter.LineType.valueOf(line.C0().name()))
                .addUserTypeParam(AnalyticsParameter.UserType.LOGGED)
                .addUsesCounter(String.valueOf(ratingTrackingData.getUsesCounter()))
                .addEventsCounter(String.valueOf(ratingTrackingData.getEventsCounter()))
                .addHoursUntilPrompt(String.valueOf(ratingTrackingData.getHoursUntilPrompt()))
                .addNameParam(context.getResources().getString(R.string.rating_analytics_dialog__name))
                .addActionRatingValue(context.getResources().getString(R.string.rating_analytics_dialog_negative_action_value))
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    public void trackFeedbackNegativeEvent(v line, Context context) {

        if (ratingTrackingData == null) {
            ratingTrackingData = createTrackingData();
        }

        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.RATING_DIALOG_NEGATIVE)
                .addCustomerId(line.d0())
                .addId(line.q0())
                .addContractId(line.Z())
                .addLineType(line.U0() ? AnalyticsParameter.LineType.FISSO : AnalyticsParameter.LineType.valueOf(line.C0().name()))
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

    public void trackNeutralClick(v line, Context context) {

        if (ratingTrackingData == null) {
            ratingTrackingData = createTrackingData();
        }

        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.RATING_DIALOG_NEGATIVE)
                .addCustomerId(line.d0())
                .addId(line.q0())
                .addContractId(line.Z())
                .addLineType(line.U0() ? AnalyticsParameter.LineType.FISSO : AnalyticsParameter.LineType.valueOf(line.C0().name()))
                .addUserTypeParam(AnalyticsParameter.UserType.LOGGED)
                .addUsesCounter(String.valueOf(ratingTrackingData.getUsesCounter()))
                .addEventsCounter(String.valueOf(ratingTrackingData.getEventsCounter()))
                .addHoursUntilPrompt(String.valueOf(ratingTrackingData.getHoursUntilPrompt()))
                .addNameParam(context.getResources().getString(R.string.rating_analytics_dialog__name))
                .addActionRatingValue(context.getResources().getString(R.string.rating_analytics_dialog_neutral_action_value))
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    public void trackRatingDone(v line, Context context) {

        if (ratingTrackingData == null) {
            ratingTrackingData = createTrackingData();
        }

        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.RATING_MARKET)
                .addCustomerId(line.d0())
                .addId(line.q0())
                .addContractId(line.Z())
                .addLineType(line.U0() ? AnalyticsParameter.LineType.FISSO : AnalyticsParameter.LineType.valueOf(line.C0().name()))
                .addUserTypeParam(AnalyticsParameter.UserType.LOGGED)
                .addUsesCounter(String.valueOf(ratingTrackingData.getUsesCounter()))
                .addEventsCounter(String.valueOf(ratingTrackingData.getEventsCounter()))
                .addHoursUntilPrompt(String.valueOf(ratingTrackingData.getHoursUntilPrompt()))
                .build();
        mAnalyticsManager.trackEvent(event);

        ratingTrackingData = null;
    }

    public void trackRatingDialog(v line) {

        if (ratingTrackingData == null) {
            ratingTrackingData = createTrackingData();
        }

        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.RATING_DIALOG)
                .addCustomerId(line.d0())
                .addId(line.q0())
                .addContractId(line.Z())
                .addLineType(line.U0() ? AnalyticsParameter.LineType.FISSO : AnalyticsParameter.LineType.valueOf(line.C0().name()))
                .addUserTypeParam(AnalyticsParameter.UserType.LOGGED)
                .addUsesCounter(String.valueOf(ratingTrackingData.getUsesCounter()))
                .addEventsCounter(String.valueOf(ratingTrackingData.getEventsCounter()))
                .addHoursUntilPrompt(String.valueOf(ratingTrackingData.getHoursUntilPrompt()))
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    public void trackFeedbackDialog(v line, Context context) {

        if (ratingTrackingData == null) {
            ratingTrackingData = createTrackingData();
        }

        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.RATING_FEEDBACK)
                .addCustomerId(line.d0())
                .addId(line.q0())
                .addContractId(line.Z())
                .addLineType(line.U0() ? AnalyticsParameter.LineType.FISSO : AnalyticsParameter.LineType.valueOf(line.C0().name()))
                .addUserTypeParam(AnalyticsParameter.UserType.LOGGED)
                .addUsesCounter(String.valueOf(ratingTrackingData.getUsesCounter()))
                .addEventsCounter(String.valueOf(ratingTrackingData.getEventsCounter()))
                .addHoursUntilPrompt(String.valueOf(ratingTrackingData.getHoursUntilPrompt()))
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    public void goToDeleteAccount() {
        mRootCoordinator.switchFlowByItemWithFlowParam(RootCoordinator.Route.PROFILE, new NavigationFlowParam<>(new ProfileFlowParam(ProfileSection.DELETE_ACCOUNT)));
    }

    public void goToRegisterAccount() {
        mRootCoordinator.switchFlowByItemWithFlowParam(RootCoordinator.Route.ON_BOARDING, new NavigationFlowParam<>(new OnBoardingFlowParam(OnBoardingMode.REGISTRATION_LOGGED)));
    }

    /**
     * Reflects the last response handled by the contract map; false before any.
     */
    public boolean isErrorUnfolded() {
        return errorUnfolded ? true : false;
    }

    /**
     * Replaces mOptionWrapperListLiveData on every call, so observers of an earlier instance stop
     * receiving lists. The cast holds because Transformations.map returns a MediatorLiveData,
     * which extends MutableLiveData. The result is null for a null contract and an empty list for
     * a contract without lines.
     */
    public void initOptionWrapperList(it.dalvara.windmanager.model.lineinfo.g_2 option) {

        mOptionWrapperListLiveData = (MutableLiveData<List<CardOptionModel>>) Transformations.map(mContractLiveData, contract -> {
            List<CardOptionModel> tmpList = new ArrayList<>();
            BottomCardOptionWrapper bannerWrapper = getBottomCardOptionWrapper();

            if (contract != null) {
                // The status is compared ignoring case; g() must be non-null.
                boolean isSuspended = contract.g().equalsIgnoreCase("SUSPENDED");
                t currentThirdLevelOption = null;
                v line = null;

                if (contract.e() != null && contract.e().size() > 0) {

                    line = contract.e().get(0);

                    List<t> bundleList = line.B0();
                    List<t> chached = buildDashboardSecondLevelOptionsList(line.N0(), bundleList);
                    it.dalvara.windmanager.model.lineinfo.g_2 dashInfo = option;
                    if (dashInfo != null) {
                        // The filter key is H() up to its first dash, plus S(). "ABC-RDA" with
                        // "P1" gives "ABCP1", the same key form retrieveOptionByCode compares.
                        // nextToken throws NoSuchElementException when H() is empty or holds only
                        // dashes.
                        String dashInfoTariffPlanFilter = new StringTokenizer(dashInfo.H(), "-").nextToken() + dashInfo.S();
                        currentThirdLevelOption = retrieveOptionByCode(chached, dashInfoTariffPlanFilter);
                        chached.clear();
                        // The list is reduced to the single match, which may be null; the loop
                        // below skips a null entry.
                        chached.add(currentThirdLevelOption);
                    }
                    if (!chached.isEmpty()) {
                        for (t o : chached) {
                            // Only options with x0() entries get a card. The banner is appended
                            // only after at least one card.
                            if (o != null && o.x0().size() > 0) {
                                tmpList.add(new CardOptionWrapper(o, contract.i(),isOneMasterLine(bundleList),isSuspended, line.x0(), getGracePeriodEndDate(line)));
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

    private SingleLiveEvent<Void> openPopUpErrorDetail = new SingleLiveEvent<>();

    /**
     * Null when no unfolded line is set.
     */
    public g.a.a.w0.p.h0 getPowerPeriod() {
        String TAG1;
        v mCurrentLine = mWindManager.getCurrentUnfoldedLine().getValue();

        TAG1 = "mCurrentLine, mCurrentLine powerPeriod =  (" + mCurrentLine + ", " + (mCurrentLine != null ? mCurrentLine.D0() : "null")+")";
        return mCurrentLine != null ? mCurrentLine.D0() : null;
    }

    public void renameLine(String alias, @NonNull WindDialog.WindDialogListener listener) {
        mCoordinator.goToChangeAlias(alias, listener);
    }

    public void saveAlias(@NonNull String newAlias) {
        mWindManager.postSetAlias(newAlias);
    }

    public boolean isRefreshing() {
        return isRefreshing;
    }

    public boolean hasTariffPlanInfo(CardOptionWrapper cardOptionWrapper) {
        boolean result = cardOptionWrapper.getOption().w0() != null && !cardOptionWrapper.getOption().w0().isEmpty();
        String TAG = "hasTariffPlanInfo: " + result;
        return result;
    }

    /**
     * Estimates the current time from the last response instead of the device clock: the
     * response's millisecond date plus the monotonic time elapsed since then. Example: a response
     * stamped 1,000,000 ms at elapsed 500 ms, read at elapsed 2,500 ms, gives 1,002,000. If any of
     * the three values is 0, the device time is used.
     */
    public long retrieveCurrentTimeStamp() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ITALY);
        sdf.setTimeZone(TimeZone.getTimeZone("Europe/Rome"));
        long elapsedTimeFromResponse = mWindManager.getElapsedRealTime();
        long currentTimeStampFromResponse = mWindManager.getResponseMillisecondsDate();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        long deltaElapsedTime = elapsedRealtime - elapsedTimeFromResponse;

        // SystemClock.elapsedRealtime keeps counting through deep sleep and is not changed when
        // the device clock is set. The sum is therefore unaffected by a user changing the clock.
        if (currentTimeStampFromResponse != 0 && elapsedTimeFromResponse != 0 && elapsedRealtime != 0) {
            return currentTimeStampFromResponse + deltaElapsedTime;
        }
        return new Date().getTime();
    }

    public boolean isSuspendedOrCeased() {
        return Extensions.isCeasedOrSuspended(getCurrentLine());
    }

    private boolean isMarketAvailable() {
        int androidVersion = Integer.parseInt("8");
        return Constants.RATING_MARKET_AVAILABLE.contains("G") && androidVersion >= 7;
    }

    public void startMonitoringFlow() {
        mWindManager.getStartMonitoringFlowEvent().b();
    }

    /**
     * Digital sessions hide the banner; all others show it.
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
     * Returns the first option with an O0() entry equal to "R_SPECIAL" ignoring case, or null. The
     * line's B0() must be non-null.
     */
    public t findRicaricaSpecialOption(v line) {
        if (line == null || line.B0().isEmpty())
            return null;
        for (t option : line.B0()) {
            if (option != null && !option.O0().isEmpty()) {
                for (String optionType : option.O0()) {
                    if (optionType.equalsIgnoreCase("R_SPECIAL"))
                        return option;
                }
            }
        }
        return null;
    }

    /**
     * Copies D0().g() onto the option with m1() only when it is non-empty; line must be non-null.
     */
    public void setSpecialDataOnRicaricaSpecialOffer(t option, v line) {
        if (option != null && line.D0() != null && !TextUtils.isEmpty(line.D0().g()))
            option.m1(line.D0().g());
    }

    public void resetRatingCounters() {
        mWindManager.resetRatingCounters();
    }

    public void pushRatingEvent() {
        mWindManager.pushRatingEvent();
    }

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

    public void setLineStatusInfo(r lineStatusInfo) {
        mLineStatusInfo = lineStatusInfo;
    }

    public r getLineStatusInfo() {
        return mLineStatusInfo;
    }

    public void setUnfoldedGracePeriod(v0 unfoldedGracePeriod) {
        this.unfoldedGracePeriod = unfoldedGracePeriod;
    }

    /**
     * Keeps only the last four characters: "1234567890123456" becomes "**** **** ****3456", with
     * no space before them. Up to four characters are appended whole. Null or empty gives null.
     */
    public String getPaddedCreditCard(String creditCard) {
        if (TextUtils.isEmpty(creditCard))
            return null;
        return "**** **** ****" + (creditCard.length() > 4 ? creditCard.substring(creditCard.length() - 4) : creditCard);
    }

    /**
     * Same rule with fifteen asterisks: "ABCDEFGH1234" becomes "***************1234".
     */
    public String getPaddedIban(String iban) {
        if (TextUtils.isEmpty(iban))
            return null;
        return "***************" + (iban.length() > 4 ? iban.substring(iban.length() - 4) : iban);
    }

    /**
     * The tied-payment checks below return false until the matching setter has supplied data.
     */
    public boolean isFinancing() {
        if (tiedWindPaymentMethodData == null)
            return false;
        return tiedWindPaymentMethodData.k() == h_2.FINANCING;
    }

    /**
     * currentLine must be non-null.
     */
    public boolean isPostMonoBundleLine(v currentLine) {
        return !currentLine.U0() && currentLine.C0() == g0.POST && Extensions.isMonoTypeAndMonoGroup(currentLine);
    }

    public void setTreTiedPaymentMethod(@Nullable c0 tiedPaymentMethod) {
        this.tiedPaymentMethod = tiedPaymentMethod;
    }

    @Nullable
    public c0 getTreTiedPaymentMethod() {
        return tiedPaymentMethod;
    }

    public boolean isABankAccount() {
        if (tiedWindPaymentMethodData == null)
            return false;
        return tiedWindPaymentMethodData.i() != null;
    }

    public boolean isPostalBill() {
        if (tiedWindPaymentMethodData == null)
            return false;
        return tiedWindPaymentMethodData.k() == h_2.POSTAL_BILL;
    }

    public boolean isABankAccountTreCustomer() {
        if (tiedPaymentMethod == null)
            return false;
        return !TextUtils.isEmpty(tiedPaymentMethod.v());
    }

    public void setIsLineATied(Boolean isTied) {
        mWindManager.setIsLineATied(isTied);
    }

    public void restoreWinday() {
    }

    public boolean isACreditCard() {
        if (tiedWindPaymentMethodData == null)
            return false;
        return tiedWindPaymentMethodData.j() != null;
    }

    public boolean isACreditCardTreCustomer() {
        if (tiedPaymentMethod == null)
            return false;
        return !TextUtils.isEmpty(tiedPaymentMethod.s());
    }

    public void setTiedWindPaymentMethod(it.dalvara.windmanager.model.lineinfo.y.g_2 tiedWindPaymentMethodData) {
        this.tiedWindPaymentMethodData = tiedWindPaymentMethodData;
    }

    public it.dalvara.windmanager.model.lineinfo.y.g_2 getTiedWindPaymentMethodData() {
        return tiedWindPaymentMethodData;
    }

    @NonNull
    public LiveData<Resource2<it.dalvara.windmanager.model.lineinfo.y.g_2>> getTiedPaymentMethodLiveData() {
        return mWindManager.getTiedPaymentMethod();
    }

    public void fetchTiedPaymentMethodLiveData() {
        mWindManager.fetchTiedPaymentMethod();
    }

    public void clearTiedPaymentMethodLiveData() {
        mWindManager.clearTiedPaymentMethod();
    }

    public v getCurrentLine() {
        return mWindManager.getCurrentLine().getValue();
    }

    @NonNull
    public LiveData<v> getCurrentLineLiveData() {
        return mWindManager.getCurrentLine();
    }

    public o0 getCurrentSession() {
        return mWindManager.getCurrentSession();
    }

    public LiveData<Resource2<g.a.a.w0.g.b>> getAlias() {
        return mWindManager.getAlias();
    }

    public void setPaymentType(g0 paymentType) {
        mWindManager.setPaymentType(paymentType);
    }

    /**
     * V0() is checked first and uses the fixed family code. Otherwise a family parent uses its own
     * code. A line that is neither does nothing.
     */
    public void goToShareGigaFromFixDashboardOfferCard(v line) {
        if (line == null)
            return;
        if (line.V0()) {
            LoggerHelper.windLog(TAG, "goToShareGigaFromFixDashboardOfferCard: line.isFmcParent=true");
            showShareDataDetail("FAM0006");
        } else if (isFamilyParent(line)) {
            LoggerHelper.windLog(TAG, "goToShareGigaFromFixDashboardOfferCard: line.isFamilyParent=true");
            showShareDataDetail(getFamilyCode(line));
        }
    }

    /**
     * True only when the unfolded response holds at least one line and the first line has a
     * non-empty q0().
     */
    public boolean hasLineUnfolded() {
        return getUnfoldedLiveData().getValue() != null && getUnfoldedLiveData().getValue().b() != null && getUnfoldedLiveData().getValue().b().e() != null && getUnfoldedLiveData().getValue().b().e().size() > 0 && !getUnfoldedLiveData().getValue().b().e().get(0).q0().equals("");
    }

    /**
     * Returns the message for the first parameter whose f() is "PAGAMENTO DILAZIONATO" ignoring
     * case. The message is looked up by g() with a generic fallback. Returns "" when there is no
     * such parameter.
     */
    public String getEasyPayActivationPricePaymentModality(Context context, t option) {

        if (option != null && option.E0().size() > 0) {
            for (u parameter : option.E0()) {
                if (!TextUtils.isEmpty(parameter.f()) && parameter.f().equalsIgnoreCase("PAGAMENTO DILAZIONATO")) {
                    String TAG = "getEasyPayPaymentModality = " + parameter.f() + ", description = " + parameter.g();
                    return FunctionsKt.getBusinessMessageByCode(context, parameter.g(), R.string.generic_deep_empty_value);
                }
            }
        }

        return "";
    }

    public k getEventModel() {
        return eventModel;
    }

    public void setCurrentEventModel(k eventModel) {
        this.eventModel = eventModel;
    }

    /**
     * Anything other than VOICE, SMS or OTHER is reported as DATA. trafficType must be non-null,
     * which trackDashboardSecondLevelFilter ensures.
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
     * Insight types other than ROAMING and OTHER are reported as national.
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
        AnalyticsParameter.Result result = success ? AnalyticsParameter.Result.OK : AnalyticsParameter.Result.KO;
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.OFFERS_DEACTIVATION_RESPONSE)
                .addResultParam(result)
                .addNameParam(offerName)
                .addLabel(label)
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    public void trackDashboardSecondLevelFilter(ServiceType trafficType) {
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

    /**
     * Nothing is sent for a null or empty list.
     */
    public void trackDashboardSmartAlerting(List<i_2> capabilities) {
        if (capabilities != null && capabilities.size() > 0) {
            mAnalyticsManager.trackEvent(new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.DASHBOARD_SMART_ALERTING)
                    .addSmartEventArray(capabilities)
                    .build());
        }
    }

    public void trackDashboardSmartAlertingClick(i_2 capability, boolean rightClick) {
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
        mAnalyticsManager.trackFirebaseError(error);
    }

    public void trackGracePeriod() {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.DASHBOARD_1LVL_CTA)
                .addDetailsValue(mActivity.getString(R.string.analytics_event_name_grace_period))
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    public void trackOfferRestarting(t option) {
        if (option != null) {
            AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.OFFERS_ACTIVATION)
                    .addNameParam(option.f0())
                    .build();
            mAnalyticsManager.trackEvent(event);
        }
    }

    public void trackOfferRestartingResult(t option, AnalyticsParameter.Result result) {
        if (option != null) {
            AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.OFFERS_ACTIVATION_RESULT)
                    .addNameParam(option.f0())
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
     * Tracks two independent readiness signals. ready() turns true only once both have arrived,
     * and nothing resets them.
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
