/*
 * Dagger factory for PersonalDataCoordinator. get resolves the navigator provider on each call and
 * constructs a new coordinator. newPersonalDataCoordinator builds one from a navigator the caller
 * already has.
 */
package it.wind.valvoNix.flows.profile.personaldataflow.arch;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PersonalDataCoordinator_Factory implements Factory<PersonalDataCoordinator> {
  private final Provider<PersonalDataNavigator> navigatorProvider;

  public PersonalDataCoordinator_Factory(Provider<PersonalDataNavigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public PersonalDataCoordinator get() {
    // Whether the navigator is shared depends on the provider's scoping; this factory adds none.
    return new PersonalDataCoordinator(navigatorProvider.get());
  }

  public static PersonalDataCoordinator_Factory create(
      Provider<PersonalDataNavigator> navigatorProvider) {
    return new PersonalDataCoordinator_Factory(navigatorProvider);
  }

  public static PersonalDataCoordinator newPersonalDataCoordinator(
      PersonalDataNavigator navigator) {
    return new PersonalDataCoordinator(navigator);
  }
}
