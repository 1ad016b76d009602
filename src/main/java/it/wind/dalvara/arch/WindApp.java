package it.wind.dalvara.arch;

import android.app.Application;
import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;

import analytics2.AnalyticsHandler;

import app.wind.chat.ChannelHelper;

import app.base.EnvironmentConfig;

import app.di2.DaggerManager;

import app.endpoint.EndpointMap;

import it.midetra.adam.wrapper.domain.AdamWrapper;

import javax.inject.Inject;

import app.log.AppLog;

import app.log.CrashLogger;

import app.analytics2.PubSubAnalyticsProvider;

import app.push.PushCampHelper;

import tracking.ApplicationService;

/**
 * Application entry point; onCreate runs app-wide setup in a fixed order and registers the
 * injected analytics providers.
 */
public class WindApp extends Application {

    public static final String TAG = "WindAPP";

    static {
        // A static initializer runs once when the class loads, before any activity inflates a
        // layout, so AppCompat can load vector drawables from resources everywhere.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public String foregroundActivity;

    public String getForegroundActivity() {
        return foregroundActivity;
    }

    @Inject
    public ApplicationService dataManager;

    @Inject
    public PubSubAnalyticsProvider pushManager;

    @Inject
    public AnalyticsHandler analyticsManager;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed right after super so classes in secondary dex files can be loaded before
        // onCreate touches them.
        MultiDex.install(this);
    }

    public final void initTrackers() {
        analyticsManager.addProvider(dataManager.getProviderName(), dataManager);
        analyticsManager.addProvider(pushManager.getProviderName(), pushManager);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppLog.logWarning(TAG,"onCreate()");

        // Timings logged below are cumulative from this point: "in:250" means 250 ms since here,
        // not that step's own duration.
        long before=System.currentTimeMillis();

        EnvironmentConfig.Factory.resetConfig(getApplicationContext());
        DaggerManager.getInstance().initAppComponent(this);

        initTrackers();

        CrashLogger.INSTANCE.flush();

        PushCampHelper.initialize(this);
        AppLog.logWarning("DalvaRaDetector", "on create app step 5, finish pushcamp init, in:"+(System.currentTimeMillis()-before));


        ChannelHelper.initializeLibrary(this);
        AppLog.logWarning("DalvaRaDetector", "on create app step 6, finish eime init, in:"+(System.currentTimeMillis()-before));

        //adam
        AdamWrapper.getInstance(this).init();
        AppLog.logWarning("DalvaRaDetector", "on create app step 7, finish adam init, in:"+(System.currentTimeMillis()-before));


        EndpointMap.Companion.getLazy().populate();

        AppLog.logWarning("DalvaRaDetector", "on create app step 12 in:"+(System.currentTimeMillis()-before));


    }

    public void setForegroundActivity(String forgroundActivity) {
        this.foregroundActivity = forgroundActivity;
    }

    public AnalyticsHandler getAnalyticsManager() {
        return analyticsManager;
    }

    /**
     * initTrackers is not rerun, so a replacement handler gets no providers from this class.
     */
    public void setAnalyticsManager(AnalyticsHandler mAnalyticsManager) {
        this.analyticsManager = mAnalyticsManager;
    }

}
