/*
 * Sets the public mViewModelFactory field of MyTicketFragment to the value the Provider returns
 * when injectMembers runs, using the static injectMViewModelFactory for the assignment itself.
 */
package it.wind.valvoNix.flows.myticket.myticketflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.myticket.myticketflow.viewmodel.factory.MyTicketViewModelFactory;

import javax.inject.Provider;

public final class MyTicketFragment_MembersInjector implements MembersInjector<MyTicketFragment> {
  private final Provider<MyTicketViewModelFactory> mViewModelFactoryProvider;

  public MyTicketFragment_MembersInjector(
      Provider<MyTicketViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<MyTicketFragment> create(
      Provider<MyTicketViewModelFactory> mViewModelFactoryProvider) {
    return new MyTicketFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(MyTicketFragment instance) {
    // Asks the provider on every call, so each injected fragment gets the provider's value at that
    // moment.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(MyTicketFragment instance,
      MyTicketViewModelFactory mViewModelFactory) {
    // Plain field write with no null check; bindViewModel builds the view model from this value.
    instance.mViewModelFactory = mViewModelFactory;
  }
}
