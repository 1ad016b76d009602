/*
 * Members injector that sets the viewModelFactory field of MyTicketDetailFragment from a Provider.
 * injectMembers asks the provider for a value on every call, so whether a fragment gets a shared
 * factory or a new one depends on how that provider is bound.
 */
package app.myticket.ui;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import javax.inject.Provider;

import app.services.ServicesViewModelFactory;

@DaggerGenerated
@QualifierMetadata
public final class MyTicketDetailMembersInjector implements MembersInjector<MyTicketDetailFragment> {
    public final Provider<ServicesViewModelFactory> viewModelFactoryProvider;

    public MyTicketDetailMembersInjector(Provider<ServicesViewModelFactory> mViewModelFactoryProvider) {
        this.viewModelFactoryProvider = mViewModelFactoryProvider;
    }

    public static MembersInjector<MyTicketDetailFragment> create(Provider<ServicesViewModelFactory> mViewModelFactoryProvider) {
        return new MyTicketDetailMembersInjector(mViewModelFactoryProvider);
    }

    @Override
    public void injectMembers(MyTicketDetailFragment instance) {
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    /**
     * Static entry point that writes the field directly, usable without an injector instance. It
     * works because the field is public.
     */
    @InjectedFieldSignature("it.wind.dalvara.flows.myticket.myticketflow.view.MyTicketDetailFragment.mViewModelFactory")
    public static void injectViewModelFactory(MyTicketDetailFragment instance, ServicesViewModelFactory mViewModelFactory) {
        instance.viewModelFactory = mViewModelFactory;
    }
}
