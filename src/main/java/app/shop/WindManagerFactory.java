/*
 * Builds a new ShopUrlBuilder on each get(), handing it whatever DashboardStore the stored
 * windManagerProvider returns at that moment. newInstance performs the same construction for a
 * store supplied directly by the caller.
 */
package app.shop;

import app.dashboard.state.DashboardStore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class WindManagerFactory implements Factory<ShopUrlBuilder> {
  public final Provider<DashboardStore> windManagerProvider;

  public WindManagerFactory(Provider<DashboardStore> windManagerProvider) {
    this.windManagerProvider = windManagerProvider;
  }

  public static WindManagerFactory create(Provider<DashboardStore> windManagerProvider) {
    return new WindManagerFactory(windManagerProvider);
  }

  public static ShopUrlBuilder newInstance(DashboardStore windManager) {
    return new ShopUrlBuilder(windManager);
  }

  @Override
  public ShopUrlBuilder get() {
    return newInstance(windManagerProvider.get());
  }
}
