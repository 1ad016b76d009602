package it.wind.valvoNix.managers;

import android.content.Intent;
import android.net.Uri;
import android.util.Pair;

import androidx.lifecycle.MutableLiveData;

import g.a.a.d0;
import g.a.a.h0;
import g.a.a.r0.a;
import g.a.a.w0.j.i_2;
import g.a.a.w0.j.t;
import g.a.a.w0.m.o;
import g.a.a.w0.p.c1.d_2;
import g.a.a.w0.p.c1.u;
import g.a.a.w0.p.v;

import it.midetra.pushcampsdk.domain.News;
import it.midetra.pushcampsdk.domain.ShopNews;
import it.wind.valvoNix.arch.DialogErrorEvent;
import it.wind.valvoNix.arch.FlowParam;
import it.wind.valvoNix.flows.dashboard.dashboardflow.model.DashboardCta;
import it.wind.valvoNix.flows.navigation.IntentRoute;
import it.wind.valvoNix.flows.offer.valmenex.view.OpenNewsOrigin;
import it.dalvara.windmanager.model.lineinfo.g_2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Package-private holder of observable state. Its fields have no access modifier, so only classes
 * in it.wind.valvoNix.managers can read or set them. MutableLiveData.setValue must run on the main
 * thread; other threads use postValue.
 */
class WindLiveData {

    MutableLiveData<Boolean> mWinDayClose = new MutableLiveData<>();
    MutableLiveData<Uri> mUri = new MutableLiveData<>();
    MutableLiveData<Intent> mPushIntent = new MutableLiveData<>();
    MutableLiveData<Boolean> isTiedLine = new MutableLiveData<>();
    MutableLiveData<List<t>> activatedOption = new MutableLiveData<>();
    MutableLiveData<Integer> mWinDayGiftVisibility = new MutableLiveData<>();
    /**
     * A plain HashMap, which is not synchronized, so all reads and writes must stay on one thread.
     * The String key picks which MutableLiveData list an observer watches.
     */
    Map<String,MutableLiveData<List<i_2>>> mDashboardEventsMap = new HashMap<>();
    /**
     * Created with an explicit null value, so observers registered before any post are called at
     * once with null and must handle it. Fields built with the no-arg constructor stay silent
     * until first set.
     */
    MutableLiveData<d0<Boolean>> mSelectiveRechargePopUpShow = new MutableLiveData<>(null);
    MutableLiveData<t> mTariffPlanLiveData = new MutableLiveData<>();

    // LiveData to manage intent and the relative new navigation
    MutableLiveData<d0<IntentRoute>> mIntentDispatcherLiveData = new MutableLiveData<>();
    // LiveData to manage intent coming from deeplink opened with wrong navigation but without news
    h0<d0<IntentRoute>> mOpenDeeplinkWrongNav = new h0<>();
    // LiveData to manage intent coming from deeplink opened with wrong navigation but with news
    h0<Pair<News, OpenNewsOrigin>> mOpenWithNews = new h0<>();
    // LiveData to manage the intent coming from deeplink to load the starting flow
    MutableLiveData<FlowParam> intentParam = new MutableLiveData<>();
    // LiveData to manage the isSmsInfoSogliaActive
    MutableLiveData<Boolean> mIsSmsInfoSogliaActiveLiveData = new MutableLiveData<>();
    MutableLiveData<Boolean> mIsTreNationalThresholdLiveData = new MutableLiveData<>();
    MutableLiveData<String> mChangeLineForWidget = new MutableLiveData<>();
    MutableLiveData<Boolean> mIsFMC = new MutableLiveData<>();
    MutableLiveData<g_2> mLineInfoDetailItem = new MutableLiveData<>();
    MutableLiveData<DialogErrorEvent> dialoErrorLiveData = new MutableLiveData<>();
    MutableLiveData<v> mLineUnfolded = new MutableLiveData<>();
    MutableLiveData<a> mFirebaseErrorTracking = new MutableLiveData<>();
    MutableLiveData<Pair<String, Boolean>> mBackActionTitleLiveData = new MutableLiveData<>();
    MutableLiveData<Boolean> mShouldShowAliasLiveData = new MutableLiveData<>();
    MutableLiveData<Integer> mStatusBarHeight = new MutableLiveData<>();

    h0<Void> requestChangeLine = new h0<>();
    h0<Boolean> refreshDashboard = new h0<>();
    h0<Boolean> chatClosingRequest = new h0<>();
    h0<Void> appReady = new h0<>();
    h0<News> manageNews = new h0<>();
    h0<Void> requestUpdateDashboard = new h0<>();
    h0<Void> monitoringFlow = new h0<>();
    h0<Void> mSingleMovementSection = new h0<>();
    h0<Boolean> turnOnMonitoring = new h0<>();
    h0<d_2> menuLoad = new h0<>();
    MutableLiveData<o> currentLandingPage = new MutableLiveData<>();
    MutableLiveData<ShopNews> currentLandingPageNews = new MutableLiveData<>();
    h0<Void> animation = new h0<>();

    /**
     * Same explicit-null start as mSelectiveRechargePopUpShow, so the first observers receive null
     * immediately.
     */
    MutableLiveData<u> whereAreMyLinesTip = new MutableLiveData<>(null);

    h0<DashboardCta.DashboardCtaType> landlineModemDashboardCtaSelected = new h0<>();

}
