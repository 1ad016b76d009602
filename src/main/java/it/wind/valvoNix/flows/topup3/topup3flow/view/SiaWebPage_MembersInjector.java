/*
 * Fills the two view-model factory fields of a SiaWebPage from providers held by this injector.
 * injectMembers first hands the main factory to SiaWebViewFragment_MembersInjector's static
 * setter, then sets the top-up factory itself. Each call reads each provider once.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.main.view.SiaWebViewFragment_MembersInjector;
import it.wind.valvoNix.flows.main.viewmodel.factory.MainViewModelFactory;
import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.factory.TopUp3ViewModelFactory;

import javax.inject.Provider;

public final class SiaWebPage_MembersInjector implements MembersInjector<SiaWebPage> {
    private final Provider<MainViewModelFactory> mViewModelFactoryProvider;

    private final Provider<TopUp3ViewModelFactory> mTopUp3ViewModelFactoryProvider;

    public SiaWebPage_MembersInjector(Provider<MainViewModelFactory> mViewModelFactoryProvider, Provider<TopUp3ViewModelFactory> mTopUp3ViewModelFactoryProvider) {
        this.mViewModelFactoryProvider = mViewModelFactoryProvider;
        this.mTopUp3ViewModelFactoryProvider = mTopUp3ViewModelFactoryProvider;
    }

    public static MembersInjector<SiaWebPage> create(Provider<MainViewModelFactory> mViewModelFactoryProvider, Provider<TopUp3ViewModelFactory> mTopUp3ViewModelFactoryProvider) {
        return new SiaWebPage_MembersInjector(mViewModelFactoryProvider, mTopUp3ViewModelFactoryProvider);
    }


    @Override
    public void injectMembers(SiaWebPage instance) {
        // The main factory field is set through the parent fragment's injector, so this class
        // writes only the one field that SiaWebPage declares itself.
        SiaWebViewFragment_MembersInjector.injectMViewModelFactory(instance, this.mViewModelFactoryProvider.get());
        injectMTopUp3ViewModelFactory(instance, this.mTopUp3ViewModelFactoryProvider.get());
    }

    /**
     * Being static, this setter can fill the field without an injector instance; it writes
     * straight to the field, so that field must stay visible to this package.
     */
    public static void injectMTopUp3ViewModelFactory(SiaWebPage instance, TopUp3ViewModelFactory mTopUp3ViewModelFactory){
        instance.mTopUp3ViewModelFactory = mTopUp3ViewModelFactory;
    }
}
