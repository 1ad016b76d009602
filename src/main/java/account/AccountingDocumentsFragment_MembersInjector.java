/*
 * Dagger members injector for AccountingDocumentsFragment that holds two providers and fills both
 * factory fields. Each injectMembers call takes a new get from each provider.
 */
package account;

import app.dashboard.DashboardViewModelFactory;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import javax.inject.Provider;

import app.main.injection.DownloadAppFragmentInjector;
import app.landing.viewmodel.LandingViewModelFactory;

@DaggerGenerated
@QualifierMetadata
public final class AccountingDocumentsFragment_MembersInjector implements MembersInjector<AccountingDocumentsFragment> {
    public final Provider<DashboardViewModelFactory> viewModelFactoryProvider;
    public final Provider<LandingViewModelFactory> viewAccountModelFactoryProvider;

    public AccountingDocumentsFragment_MembersInjector(Provider<DashboardViewModelFactory> viewModelFactoryProvider, Provider<LandingViewModelFactory> viewAccountModelFactoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.viewAccountModelFactoryProvider = viewAccountModelFactoryProvider;
    }

    @Override
    public void injectMembers(AccountingDocumentsFragment instance) {
        // The base-class factory is set through DownloadAppFragmentInjector before this class's
        // own field.
        DownloadAppFragmentInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
        injectMViewAccountModelFactory(instance, viewAccountModelFactoryProvider.get());
    }

    /**
     * Static factory used by Dagger; it only stores the two providers.
     */
    public static MembersInjector<AccountingDocumentsFragment> create(Provider<DashboardViewModelFactory> viewModelFactoryProvider, Provider<LandingViewModelFactory> viewAccountModelFactoryProvider) {
        return new AccountingDocumentsFragment_MembersInjector(viewModelFactoryProvider, viewAccountModelFactoryProvider);
    }

    @InjectedFieldSignature("it.wind.dalvara.flows.myline.account.view.AccountingDocumentsFragment.mViewAccountModelFactory")
    public static void injectMViewAccountModelFactory(AccountingDocumentsFragment instance, LandingViewModelFactory mViewAccountModelFactory) {
        instance.mViewAccountModelFactory = mViewAccountModelFactory;
    }
}
