/*
 * Injects WindayFragment's single @Inject field, mViewModelFactory, in the shape Dagger generates
 * for members injection. injectMembers asks the stored Provider for a CyreLorPresenter and assigns
 * it through injectViewModelFactory. That assignment is direct, so the field must stay
 * non-private.
 */
package app.webview3;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import app.presenter.CyreLorPresenter;

@QualifierMetadata
@DaggerGenerated
public final class WindayFragmentMembersInjector implements MembersInjector<WindayFragment> {
    public final Provider<CyreLorPresenter> viewModelFactoryProvider;

    public WindayFragmentMembersInjector(Provider<CyreLorPresenter> viewModelFactoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static MembersInjector<WindayFragment> create(Provider<CyreLorPresenter> viewModelFactoryProvider) {
        return new WindayFragmentMembersInjector(viewModelFactoryProvider);
    }

    @InjectedFieldSignature("it.wind.dalvara.flows.dashboard.cyrelor.view.WindayFragment.mViewModelFactory")
    public static void injectViewModelFactory(WindayFragment instance, CyreLorPresenter mViewModelFactory) {
        instance.mViewModelFactory = mViewModelFactory;
    }

    @Override
    public void injectMembers(WindayFragment instance) {
        // Calls get() once per injection; whether fragments share an instance depends on the
        // provider's binding.
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }
}
