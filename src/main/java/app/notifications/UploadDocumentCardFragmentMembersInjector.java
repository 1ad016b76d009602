/*
 * Dagger members injector for DocumentUploadFragment. It holds a provider of
 * UploadDocumentCardViewModelFactory, and each injectMembers call takes one factory from it and
 * stores it in the fragment's mViewModelFactory field through the static setter.
 */
package app.notifications;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import javax.inject.Provider;

import app.viewmodel.factory2.UploadDocumentCardViewModelFactory;

@DaggerGenerated
@QualifierMetadata
public final class UploadDocumentCardFragmentMembersInjector implements MembersInjector<DocumentUploadFragment> {
    /**
     * Kept until the injector is discarded; get() runs once for each fragment passed to
     * injectMembers.
     */
    public final Provider<UploadDocumentCardViewModelFactory> factoryProvider;

    public UploadDocumentCardFragmentMembersInjector(Provider<UploadDocumentCardViewModelFactory> mViewModelFactoryProvider) {
        this.factoryProvider = mViewModelFactoryProvider;
    }

    public static MembersInjector<DocumentUploadFragment> create(Provider<UploadDocumentCardViewModelFactory> mViewModelFactoryProvider) {
        return new UploadDocumentCardFragmentMembersInjector(mViewModelFactoryProvider);
    }

    @Override
    public void injectMembers(DocumentUploadFragment instance) {
        injectViewModelFactory(instance, this.factoryProvider.get());
    }

    @InjectedFieldSignature("it.wind.dalvara.flows.news.zalsavia.view.UploadDocumentCardFragment.mViewModelFactory")
    public static void injectViewModelFactory(DocumentUploadFragment instance, UploadDocumentCardViewModelFactory mViewModelFactory) {
        instance.mViewModelFactory = mViewModelFactory;
    }
}
