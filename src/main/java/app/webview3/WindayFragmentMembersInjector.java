package app.webview3;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import factory.WindayFlowPresenter;

@QualifierMetadata
@DaggerGenerated
public final class WindayFragmentMembersInjector implements MembersInjector<WindayFragment> {
    public final Provider<WindayFlowPresenter> viewModelFactoryProvider;

    public WindayFragmentMembersInjector(Provider<WindayFlowPresenter> viewModelFactoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static MembersInjector<WindayFragment> create(Provider<WindayFlowPresenter> viewModelFactoryProvider) {
        return new WindayFragmentMembersInjector(viewModelFactoryProvider);
    }

    @InjectedFieldSignature("it.wind.dalvara.flows.dashboard.cyrelor.view.WindayFragment.mViewModelFactory")
    public static void injectViewModelFactory(WindayFragment instance, WindayFlowPresenter mViewModelFactory) {
        instance.mViewModelFactory = mViewModelFactory;
    }

    @Override
    public void injectMembers(WindayFragment instance) {
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }
}
