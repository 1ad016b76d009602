/*
 * Dagger factory that produces UploadDocumentViewModelFactory by calling
 * OfferModule.provideOfferModel. It holds the module and one provider each for the store, the
 * analytics handler and the root coordinator. get() resolves all three and passes them on, and the
 * result is null-checked before it is returned. create() and the constructor only store their
 * arguments, and the factory itself caches nothing.
 */
package di2;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import analytics2.AnalyticsHandler;

import app.dashboard.state.DashboardStore;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import app.uploaddocument2.UploadDocumentViewModelFactory;

/**
 * Dagger reads these metadata annotations to recover the binding's scope and qualifiers, and the
 * empty QualifierMetadata marks the binding as unqualified.
 */
@ScopeMetadata("it.wind.dalvara.flows.uploaddocument.uploaddocumentflow.dagger.UploadDocumentFlowScope")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UploadDocumentModuleProvideFactory implements Factory<UploadDocumentViewModelFactory> {
  public final OfferModule module;

  public final Provider<DashboardStore> windManagerProvider;

  public final Provider<AnalyticsHandler> analyticsManagerProvider;

  public final Provider<RootCoordinator> rootCoordinatorProvider;

  public UploadDocumentModuleProvideFactory(OfferModule module,
      Provider<DashboardStore> windManagerProvider,
      Provider<AnalyticsHandler> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    this.module = module;
    this.windManagerProvider = windManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.rootCoordinatorProvider = rootCoordinatorProvider;
  }

  @Override
  public UploadDocumentViewModelFactory get() {
    // All three providers are queried on each call, so whether the same store or coordinator comes
    // back depends on how those providers were bound, not on this factory.
    return provideInstance(module, windManagerProvider.get(), analyticsManagerProvider.get(), rootCoordinatorProvider.get());
  }

  // Only stores the providers, so nothing is resolved until get() runs.
  public static UploadDocumentModuleProvideFactory create(OfferModule module,
      Provider<DashboardStore> windManagerProvider,
      Provider<AnalyticsHandler> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    return new UploadDocumentModuleProvideFactory(module, windManagerProvider, analyticsManagerProvider, rootCoordinatorProvider);
  }

  // Lets code that already holds resolved dependencies skip the providers while going through the
  // same null check.
  public static UploadDocumentViewModelFactory provideInstance(OfferModule module,
      DashboardStore windManager, AnalyticsHandler analyticsManager,
      RootCoordinator rootCoordinator) {
    // checkNotNullFromProvides throws a NullPointerException if provideOfferModel returns null.
    return Preconditions.checkNotNullFromProvides(module.provideOfferModel(windManager, analyticsManager, rootCoordinator));
  }
}
