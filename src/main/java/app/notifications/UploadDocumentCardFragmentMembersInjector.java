package app.notifications;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.e_2;
import dagger.internal.r_2;

import e4.g_2;

import javax.inject.Provider;

import app.viewmodel.factory2.UploadDocumentCardViewModelFactory;

@e_2
@r_2
public final class UploadDocumentCardFragmentMembersInjector implements g_2<DocumentUploadFragment> {
    /**
     * get() is called per injection, not cached here. Sharing the factory across fragments is
     * decided by the provider's binding.
     */
    public final Provider<UploadDocumentCardViewModelFactory> factoryProvider;

    public UploadDocumentCardFragmentMembersInjector(Provider<UploadDocumentCardViewModelFactory> mViewModelFactoryProvider) {
        this.factoryProvider = mViewModelFactoryProvider;
    }

    /**
     * Static equivalent of the constructor, returning a new injector around the provider.
     */
    public static g_2<DocumentUploadFragment> create(Provider<UploadDocumentCardViewModelFactory> mViewModelFactoryProvider) {
        return new UploadDocumentCardFragmentMembersInjector(mViewModelFactoryProvider);
    }

    @Override
    public void injectMembers(DocumentUploadFragment instance) {
        injectViewModelFactory(instance, this.factoryProvider.get());
    }

    @InjectedFieldSignature("it.wind.dalvara.flows.news.zalsavia.view.UploadDocumentCardFragment.mViewModelFactory")
    public static void injectViewModelFactory(DocumentUploadFragment instance, UploadDocumentCardViewModelFactory mViewModelFactory) {
        instance.viewModelFactory = mViewModelFactory;
    }
}
