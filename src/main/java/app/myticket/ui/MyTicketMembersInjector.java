package app.myticket.ui;

import dagger.internal.e_2;
import dagger.internal.j_2;
import dagger.internal.r_2;

import e4.g_2;

import javax.inject.Provider;

import app.services.ServicesViewModelFactory;

@e_2
@r_2
public final class MyTicketMembersInjector implements g_2<MyTicketFragment> {
    public final Provider<ServicesViewModelFactory> viewModelFactoryProvider;

    public MyTicketMembersInjector(Provider<ServicesViewModelFactory> mViewModelFactoryProvider) {
        this.viewModelFactoryProvider = mViewModelFactoryProvider;
    }

    public static g_2<MyTicketFragment> create(Provider<ServicesViewModelFactory> mViewModelFactoryProvider) {
        return new MyTicketMembersInjector(mViewModelFactoryProvider);
    }

    @Override
    public void injectMembers(MyTicketFragment instance) {
        // Pulls a value from the provider on every injection.
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    @j_2("it.wind.dalvara.flows.myticket.myticketflow.view.MyTicketFragment.mViewModelFactory")
    public static void injectViewModelFactory(MyTicketFragment instance, ServicesViewModelFactory mViewModelFactory) {
        instance.viewModelFactory = mViewModelFactory;
    }
}
