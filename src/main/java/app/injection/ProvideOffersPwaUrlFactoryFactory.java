/*
 * Dagger factory for OffersPwaUrlFactory: get takes the DashboardStore from its provider and calls
 * AppModule.provideOffersPwaUrlFactory, so every call builds a new ShopUrlBuilder around that
 * store. Reusable caching, if any, is done by the component around this factory.
 */
package app.injection;

import app.dashboard.state.DashboardStore;
import app.shop.OffersPwaUrlFactory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("dagger.Reusable")
public final class ProvideOffersPwaUrlFactoryFactory implements Factory<OffersPwaUrlFactory> {
    public final Provider<DashboardStore> windManagerProvider;

    public ProvideOffersPwaUrlFactoryFactory(Provider<DashboardStore> provider) {
        this.windManagerProvider = provider;
    }

    public static ProvideOffersPwaUrlFactoryFactory create(Provider<DashboardStore> provider) {
        return new ProvideOffersPwaUrlFactoryFactory(provider);
    }

    public static OffersPwaUrlFactory provideOffersPwaUrlFactory(DashboardStore dashboardStore) {
        // Throws at creation if the module method returns null, instead of passing null onward.
        return Preconditions.checkNotNullFromProvides(AppModule.provideOffersPwaUrlFactory(dashboardStore));
    }

    @Override
    public OffersPwaUrlFactory get() {
        return provideOffersPwaUrlFactory(this.windManagerProvider.get());
    }
}
