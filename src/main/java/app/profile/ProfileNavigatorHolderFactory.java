/*
 * Dagger Factory for ProfileNavigatorHolder: get asks the provider for a ProfileNavigator each
 * time and builds a new holder around it through newInstance.
 */
package app.profile;

import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ProfileNavigatorHolderFactory implements Factory<ProfileNavigatorHolder> {
  public final Provider<ProfileNavigator> navigatorProvider;

  public ProfileNavigatorHolderFactory(Provider<ProfileNavigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public ProfileNavigatorHolder get() {
    return newInstance(navigatorProvider.get());
  }

  /**
   * create only wraps the provider; no navigator is requested until get is called.
   */
  public static ProfileNavigatorHolderFactory create(
      Provider<ProfileNavigator> navigatorProvider) {
    return new ProfileNavigatorHolderFactory(navigatorProvider);
  }

  /**
   * Builds a holder directly for callers that already have a navigator, without a provider.
   */
  public static ProfileNavigatorHolder newInstance(ProfileNavigator navigator) {
    return new ProfileNavigatorHolder(navigator);
  }
}
