/*
 * Sets up app-wide services when the process starts. onCreate resets the environment config and
 * runs dependency injection before it registers the injected analytics providers. It then flushes
 * crash logs and starts push, chat, Adam and the endpoint and error maps. The class also keeps the
 * foreground activity name that callers set, and exposes the analytics manager.
 */
package it.wind.dalvara.arch;

import android.app.Application;
import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;

import app.wind.chat.ChannelHelper;

import app.base.EnvironmentConfig;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.analyticsmanager.analyticsproviders.firebase.FirebaseAP;
import it.wind.valvoNix.analyticsmanager.analyticsproviders.pubsub.PubSubAnalyticsProvider;
import it.wind.valvoNix.arch.dagger.DaggerManager;

import app.endpoint.EndpointMap;

import it.wind.valvoNix.firebase.FirebaseErrorMap;

import it.midetra.adam.wrapper.domain.AdamWrapper;

import javax.inject.Inject;

import app.log.AppLog;

import app.log.CrashLogger;

import app.push.PushCampHelper;

public class WindApp extends Application {

    public static final String TAG = "WindAPP";

    static {
        // Runs once when the class loads, before any onCreate, so AppCompat can build vector
        // drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public String foregroundActivity;

    public String getForegroundActivity() {
        return foregroundActivity;
    }

    @Inject
    public FirebaseAP mFirebaseAP;

    @Inject
    public PubSubAnalyticsProvider mPubSubAnalyticsProvider;

    @Inject
    public AnalyticsManager mAnalyticsManager;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here rather than in onCreate so that secondary dex classes are loadable before
        // onCreate runs.
        MultiDex.install(this);
    }

    public final void initTrackers() {
        mAnalyticsManager.registerAnalyticsProvider(mFirebaseAP.getProviderName(), mFirebaseAP);
        mAnalyticsManager.registerAnalyticsProvider(mPubSubAnalyticsProvider.getProviderName(), mPubSubAnalyticsProvider);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppLog.logWarning(TAG,"onCreate()");

        // The step logs below each show milliseconds elapsed since this point, so they are running
        // totals, not per-step durations.
        long before=System.currentTimeMillis();

        EnvironmentConfig.Factory.resetConfig(getApplicationContext());
        DaggerManager.getInstance().init(this);

        initTrackers();

        CrashLogger.INSTANCE.flush();

        PushCampHelper.initialize(this);
        AppLog.logWarning("DalvaRaDetector", "on create app step 5, finish pushcamp init, in:"+(System.currentTimeMillis()-before));


        ChannelHelper.initializeLibrary(this);
        AppLog.logWarning("DalvaRaDetector", "on create app step 6, finish eime init, in:"+(System.currentTimeMillis()-before));

        //adam
        AdamWrapper.getInstance(this).init();
        AppLog.logWarning("DalvaRaDetector", "on create app step 7, finish adam init, in:"+(System.currentTimeMillis()-before));


        EndpointMap.Companion.getInstance().populate();
        // The endpoint names the analytics manager reports service errors under.
        FirebaseErrorMap.Companion.getInstance().populateMap();

        AppLog.logWarning("DalvaRaDetector", "on create app step 12 in:"+(System.currentTimeMillis()-before));


    }

    public void setForegroundActivity(String forgroundActivity) {
        this.foregroundActivity = forgroundActivity;
    }

    public AnalyticsManager getAnalyticsManager() {
        return mAnalyticsManager;
    }

    /**
     * Replaces the injected manager. Providers registered earlier by initTrackers stay on the old
     * instance.
     */
    public void setAnalyticsManager(AnalyticsManager mAnalyticsManager) {
        this.mAnalyticsManager = mAnalyticsManager;
    }

}
