/*
 * Dagger factory for FlowViewModel. get() pulls a FlowNavigator from the stored provider and
 * passes it to newInstance, which calls the view model's injected constructor. Every get() call
 * therefore builds a new FlowViewModel, while create and newInstance let callers build one without
 * holding a factory.
 */
package app.navigation2;

import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class FlowViewModelFactory implements Factory<FlowViewModel> {
  public final Provider<FlowNavigator> navigatorProvider;

  public FlowViewModelFactory(Provider<FlowNavigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public FlowViewModel get() {
    return newInstance(navigatorProvider.get());
  }

  public static FlowViewModelFactory create(Provider<FlowNavigator> navigatorProvider) {
    return new FlowViewModelFactory(navigatorProvider);
  }

  public static FlowViewModel newInstance(FlowNavigator navigator) {
    return new FlowViewModel(navigator);
  }
}
