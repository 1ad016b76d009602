/*
 * Sets the public mViewModelFactory field of MyTicketDetailFragment to whatever the Provider
 * returns when injectMembers runs, using the static injectMViewModelFactory for the assignment
 * itself.
 */
package it.wind.valvoNix.flows.myticket.myticketflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.myticket.myticketflow.viewmodel.factory.MyTicketViewModelFactory;

import javax.inject.Provider;

public final class MyTicketDetailFragment_MembersInjector
    implements MembersInjector<MyTicketDetailFragment> {
  private final Provider<MyTicketViewModelFactory> mViewModelFactoryProvider;

  public MyTicketDetailFragment_MembersInjector(
      Provider<MyTicketViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<MyTicketDetailFragment> create(
      Provider<MyTicketViewModelFactory> mViewModelFactoryProvider) {
    return new MyTicketDetailFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(MyTicketDetailFragment instance) {
    // Asks the provider on each call, so each injected fragment gets the provider's value at that
    // moment.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(MyTicketDetailFragment instance,
      MyTicketViewModelFactory mViewModelFactory) {
    // Plain field write with no null check; bindViewModel later builds the view model from this
    // value.
    instance.mViewModelFactory = mViewModelFactory;
  }
}
