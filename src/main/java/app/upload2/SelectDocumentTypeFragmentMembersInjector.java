/*
 * Injects an upload-document view-model factory into the mViewModelFactory field of a
 * SelectDocumentTypeFragment. The provider passed to the constructor or create is kept and is only
 * called inside injectMembers, whose result goes through the static setter.
 */
package app.upload2;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import app.uploaddocument2.UploadDocumentViewModelFactory;

@DaggerGenerated
@QualifierMetadata
public final class SelectDocumentTypeFragmentMembersInjector implements dagger.MembersInjector<SelectDocumentTypeFragment> {
  public final Provider<UploadDocumentViewModelFactory> viewModelFactoryProvider;

  public SelectDocumentTypeFragmentMembersInjector(
      Provider<UploadDocumentViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static dagger.MembersInjector<SelectDocumentTypeFragment> create(
      Provider<UploadDocumentViewModelFactory> viewModelFactoryProvider) {
    return new SelectDocumentTypeFragmentMembersInjector(viewModelFactoryProvider);
  }

  @InjectedFieldSignature("it.wind.dalvara.flows.uploaddocument.uploaddocumentflow.view.SelectDocumentTypeFragment.mViewModelFactory")
  public static void injectMViewModelFactory(SelectDocumentTypeFragment instance,
      UploadDocumentViewModelFactory mViewModelFactory) {
    // This is a plain assignment with no checks, so whatever value arrives, null included, is
    // stored as is.
    instance.mViewModelFactory = mViewModelFactory;
  }

  @Override
  public void injectMembers(SelectDocumentTypeFragment instance) {
    // The provider is called once per injection, and its result is not cached here for later
    // calls.
    injectMViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
