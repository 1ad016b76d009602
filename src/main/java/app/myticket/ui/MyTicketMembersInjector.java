/*
 * Members injector that fills the viewModelFactory field of MyTicketFragment. Each injectMembers
 * call takes a fresh value from its Provider and assigns it through the static helper, so repeated
 * injection may hand out different factories if the binding is unscoped.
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
public final class MyTicketMembersInjector implements MembersInjector<MyTicketFragment> {
    public final Provider<ServicesViewModelFactory> viewModelFactoryProvider;

    public MyTicketMembersInjector(Provider<ServicesViewModelFactory> mViewModelFactoryProvider) {
        this.viewModelFactoryProvider = mViewModelFactoryProvider;
    }

    public static MembersInjector<MyTicketFragment> create(Provider<ServicesViewModelFactory> mViewModelFactoryProvider) {
        return new MyTicketMembersInjector(mViewModelFactoryProvider);
    }

    @Override
    public void injectMembers(MyTicketFragment instance) {
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    /**
     * Can be called without an injector instance. It assigns the public field directly and returns
     * nothing, so callers must supply the factory themselves.
     */
    @InjectedFieldSignature("it.wind.dalvara.flows.myticket.myticketflow.view.MyTicketFragment.mViewModelFactory")
    public static void injectViewModelFactory(MyTicketFragment instance, ServicesViewModelFactory mViewModelFactory) {
        instance.viewModelFactory = mViewModelFactory;
    }
}
