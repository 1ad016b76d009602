/*
 * Fills in the view model factory of a PersonalDataFragment. injectMembers asks the stored
 * provider for a PersonalDataViewModelFactory and passes it to the fragment's setMViewModelFactory
 * setter through the static injectSetMViewModelFactory, which can also be called with a factory
 * already in hand.
 */
package it.wind.valvoNix.flows.profile.personaldataflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.profile.personaldataflow.viewmodel.factory.PersonalDataViewModelFactory;

import javax.inject.Provider;

public final class PersonalDataFragment_MembersInjector implements MembersInjector<PersonalDataFragment> {
    private final Provider<PersonalDataViewModelFactory> viewModelFactoryProvider;

    public PersonalDataFragment_MembersInjector(Provider<PersonalDataViewModelFactory> provider) {
        this.viewModelFactoryProvider = provider;
    }

    public static MembersInjector<PersonalDataFragment> create(Provider<PersonalDataViewModelFactory> provider) {
        return new PersonalDataFragment_MembersInjector(provider);
    }

    public static void injectSetMViewModelFactory(PersonalDataFragment personalDataFragment, PersonalDataViewModelFactory personalDataViewModelFactory) {
        personalDataFragment.setMViewModelFactory(personalDataViewModelFactory);
    }

    @Override
    public void injectMembers(PersonalDataFragment personalDataFragment) {
        // The provider is asked again on each injection, so fragments share a factory only if the
        // provider returns the same one.
        injectSetMViewModelFactory(personalDataFragment, this.viewModelFactoryProvider.get());
    }
}
