/*
 * Dagger factory that yields a DashboardViewModelFactory by reading three providers and passing
 * their values to the held ChatListModule's provides method. Neither the constructor nor create
 * resolves anything; providers are only read inside get(). The class keeps no result, so each
 * get() builds a new factory.
 */
package app.chatlist;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import analytics2.AnalyticsHandler;

import app.dashboard.state.DashboardStore;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import app.dashboard4.DashboardViewModelFactory;

@DaggerGenerated
@ScopeMetadata("it.wind.dalvara.flows.chat.chatlistflow.dagger.ChatListFlowScope")
@QualifierMetadata
public final class ChatListPresenterFactory implements Factory<DashboardViewModelFactory> {
  /**
   * Module instance whose non-static method does the actual construction; newInstance cannot work
   * without it.
   */
  public final ChatListModule module;

  public final Provider<DashboardStore> windManagerProvider;

  public final Provider<AnalyticsHandler> analyticsManagerProvider;

  public final Provider<RootCoordinator> rootCoordinatorProvider;

  public ChatListPresenterFactory(
      ChatListModule module,
      Provider<DashboardStore> windManagerProvider,
      Provider<AnalyticsHandler> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    this.module = module;
    this.windManagerProvider = windManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.rootCoordinatorProvider = rootCoordinatorProvider;
  }

  @Override
  public DashboardViewModelFactory get() {
    // Reads all three providers anew on every call, left to right; if one throws, the later ones
    // are not read and no factory is built.
    return newInstance(module, windManagerProvider.get(), analyticsManagerProvider.get(), rootCoordinatorProvider.get());
  }

  /**
   * Same as calling the constructor; only stores the module and provider references.
   */
  public static ChatListPresenterFactory create(
      ChatListModule module,
      Provider<DashboardStore> windManagerProvider,
      Provider<AnalyticsHandler> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    return new ChatListPresenterFactory(module, windManagerProvider, analyticsManagerProvider, rootCoordinatorProvider);
  }

  public static DashboardViewModelFactory newInstance(ChatListModule instance,
      DashboardStore windManager, AnalyticsHandler analyticsManager,
      RootCoordinator rootCoordinator) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers never receive a null factory.
    return Preconditions.checkNotNullFromProvides(instance.provideViewModelFactory(windManager, analyticsManager, rootCoordinator));
  }
}
