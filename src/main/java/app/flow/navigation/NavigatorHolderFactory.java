/*
 * Builds FlowNavigatorHolder objects for Dagger. get asks the provider for a CardFlowNavigator on
 * every call and passes it to newInstance, which just calls the holder's constructor; create and
 * newInstance let generated code build the factory or a holder without calling a constructor
 * directly.
 */
package app.flow.navigation;

import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class NavigatorHolderFactory implements Factory<FlowNavigatorHolder> {
  public final Provider<CardFlowNavigator> navigatorProvider;

  public NavigatorHolderFactory(Provider<CardFlowNavigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public FlowNavigatorHolder get() {
    return newInstance(navigatorProvider.get());
  }

  public static NavigatorHolderFactory create(Provider<CardFlowNavigator> navigatorProvider) {
    return new NavigatorHolderFactory(navigatorProvider);
  }

  public static FlowNavigatorHolder newInstance(CardFlowNavigator navigator) {
    return new FlowNavigatorHolder(navigator);
  }
}
