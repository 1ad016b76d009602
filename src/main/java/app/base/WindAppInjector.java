/*
 * Fills three fields of WindApp under Dagger's members-injection contract: the analytics handler,
 * the application service and the pub-sub analytics provider. Each Provider is stored at
 * construction. injectMembers reads each one once per call and passes the value to its static
 * setter, in the order analytics, application service, pub-sub.
 */
package app.base;

import it.wind.dalvara.arch.WindApp;

import javax.inject.Provider;

import analytics2.AnalyticsHandler;

import app.analytics2.PubSubAnalyticsProvider;

import app.firebase.ApplicationService;

@dagger.internal.DaggerGenerated
@dagger.internal.QualifierMetadata
public final class WindAppInjector implements dagger.MembersInjector<WindApp> {
    /**
     * Field names follow the target fields on WindApp rather than the provider types; the
     * InjectedFieldSignature strings below tie each setter to its field.
     */
    public final Provider<AnalyticsHandler> analyticsManagerProvider;

    public final Provider<ApplicationService> firebaseAPProvider;

    public final Provider<PubSubAnalyticsProvider> pubSubAnalyticsProvider;

    public WindAppInjector(Provider<AnalyticsHandler> mAnalyticsManagerProvider, Provider<ApplicationService> mFirebaseAPProvider, Provider<PubSubAnalyticsProvider> mPubSubAnalyticsProvider) {
        this.analyticsManagerProvider = mAnalyticsManagerProvider;
        this.firebaseAPProvider = mFirebaseAPProvider;
        this.pubSubAnalyticsProvider = mPubSubAnalyticsProvider;
    }

    @Override
    public void injectMembers(WindApp instance) {
        // Each field is written right after its own get(), so if a later get() throws, the fields
        // set before it stay assigned.
        injectAnalyticsManager(instance, analyticsManagerProvider.get());
        injectFirebaseAP(instance, firebaseAPProvider.get());
        injectPubSubAnalytics(instance, pubSubAnalyticsProvider.get());
    }

    public static dagger.MembersInjector<WindApp> create(Provider<AnalyticsHandler> mAnalyticsManagerProvider, Provider<ApplicationService> mFirebaseAPProvider, Provider<PubSubAnalyticsProvider> mPubSubAnalyticsProvider) {
        return new WindAppInjector(mAnalyticsManagerProvider, mFirebaseAPProvider, mPubSubAnalyticsProvider);
    }

    @dagger.internal.InjectedFieldSignature("it.wind.dalvara.arch.WindApp.mAnalyticsManager")
    public static void injectAnalyticsManager(WindApp instance, AnalyticsHandler mAnalyticsManager) {
        instance.mAnalyticsManager = mAnalyticsManager;
    }

    @dagger.internal.InjectedFieldSignature("it.wind.dalvara.arch.WindApp.mFirebaseAP")
    public static void injectFirebaseAP(WindApp instance, ApplicationService mFirebaseAP) {
        instance.mFirebaseAP = mFirebaseAP;
    }

    @dagger.internal.InjectedFieldSignature("it.wind.dalvara.arch.WindApp.mPubSubAnalyticsProvider")
    public static void injectPubSubAnalytics(WindApp instance, PubSubAnalyticsProvider mPubSubAnalyticsProvider) {
        instance.mPubSubAnalyticsProvider = mPubSubAnalyticsProvider;
    }
}
