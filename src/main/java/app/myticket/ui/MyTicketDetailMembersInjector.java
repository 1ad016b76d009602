package app.myticket.ui;

import dagger.internal.e_2;
import dagger.internal.j_2;
import dagger.internal.r_2;

import e4.g_2;

import javax.inject.Provider;

import app.services.ServicesViewModelFactory;

@e_2
@r_2
public final class MyTicketDetailMembersInjector implements g_2<MyTicketDetailFragment> {
    public final Provider<ServicesViewModelFactory> viewModelFactoryProvider;

    public MyTicketDetailMembersInjector(Provider<ServicesViewModelFactory> mViewModelFactoryProvider) {
        this.viewModelFactoryProvider = mViewModelFactoryProvider;
    }

    public static g_2<MyTicketDetailFragment> create(Provider<ServicesViewModelFactory> mViewModelFactoryProvider) {
        return new MyTicketDetailMembersInjector(mViewModelFactoryProvider);
    }

    @Override
    public void injectMembers(MyTicketDetailFragment instance) {
        // Pulls a value from the provider on every injection.
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    @j_2("it.wind.dalvara.flows.myticket.myticketflow.view.MyTicketDetailFragment.mViewModelFactory")
    public static void injectViewModelFactory(MyTicketDetailFragment instance, ServicesViewModelFactory mViewModelFactory) {
        instance.viewModelFactory = mViewModelFactory;
    }
}
