/*
 * Fills the three analytics fields of a WindApp instance using Dagger's MembersInjector contract.
 * The constructor, or the create factory, stores one provider per field. injectMembers then asks
 * each provider for a value and passes it to the matching static inject method, which writes it
 * straight onto the instance's field. The static methods can also be called on their own to set a
 * single field without going through the providers.
 */
package it.wind.valvoNix.arch;

import it.wind.dalvara.arch.WindApp;

import dagger.MembersInjector;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.analyticsmanager.analyticsproviders.firebase.FirebaseAP;
import it.wind.valvoNix.analyticsmanager.analyticsproviders.pubsub.PubSubAnalyticsProvider;

import javax.inject.Provider;

public final class WindApp_MembersInjector implements MembersInjector<WindApp> {
  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  private final Provider<FirebaseAP> mFirebaseAPProvider;

  private final Provider<PubSubAnalyticsProvider> mPubSubAnalyticsProvider;

  public WindApp_MembersInjector(Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<FirebaseAP> mFirebaseAPProvider, Provider<PubSubAnalyticsProvider> mPubSubAnalyticsProvider) {
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    this.mFirebaseAPProvider = mFirebaseAPProvider;
    this.mPubSubAnalyticsProvider = mPubSubAnalyticsProvider;
  }

  /**
   * Static factory that does the same as the constructor but returns the object as the
   * MembersInjector interface.
   */
  public static MembersInjector<WindApp> create(Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<FirebaseAP> mFirebaseAPProvider, Provider<PubSubAnalyticsProvider> mPubSubAnalyticsProvider) {
    return new WindApp_MembersInjector(mAnalyticsManagerProvider, mFirebaseAPProvider, mPubSubAnalyticsProvider);
  }

  public static void injectMAnalyticsManager(WindApp instance, AnalyticsManager mAnalyticsManager) {
    instance.mAnalyticsManager = mAnalyticsManager;
  }

  public static void injectMFirebaseAP(WindApp instance, FirebaseAP mFirebaseAP) {
    instance.mFirebaseAP = mFirebaseAP;
  }

  public static void injectMPubSubAnalyticsProvider(WindApp instance,
      PubSubAnalyticsProvider mPubSubAnalyticsProvider) {
    instance.mPubSubAnalyticsProvider = mPubSubAnalyticsProvider;
  }

  /**
   * Each provider's get is called once per injectMembers call. The fields are set in a fixed
   * order: analytics manager, then Firebase, then PubSub.
   */
  @Override
  public void injectMembers(WindApp instance) {
    injectMAnalyticsManager(instance, mAnalyticsManagerProvider.get());
    injectMFirebaseAP(instance, mFirebaseAPProvider.get());
    injectMPubSubAnalyticsProvider(instance, mPubSubAnalyticsProvider.get());
  }
}
