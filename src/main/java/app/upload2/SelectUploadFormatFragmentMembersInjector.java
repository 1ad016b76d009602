/*
 * Gives a SelectUploadFormatFragment its upload-document view-model factory. The stored provider
 * is asked for a value only when injectMembers runs, and that value reaches the fragment's
 * mViewModelFactory field through the public static setter.
 */
package app.upload2;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import app.uploaddocument2.UploadDocumentViewModelFactory;

@DaggerGenerated
@QualifierMetadata
public final class SelectUploadFormatFragmentMembersInjector implements dagger.MembersInjector<SelectUploadFormatFragment> {
  public final Provider<UploadDocumentViewModelFactory> viewModelFactoryProvider;

  public SelectUploadFormatFragmentMembersInjector(
      Provider<UploadDocumentViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static dagger.MembersInjector<SelectUploadFormatFragment> create(
      Provider<UploadDocumentViewModelFactory> viewModelFactoryProvider) {
    // Only wraps the provider; nothing is fetched until injectMembers runs.
    return new SelectUploadFormatFragmentMembersInjector(viewModelFactoryProvider);
  }

  @InjectedFieldSignature("it.wind.dalvara.flows.uploaddocument.uploaddocumentflow.view.SelectUploadFormatFragment.mViewModelFactory")
  public static void injectMViewModelFactory(SelectUploadFormatFragment instance,
      UploadDocumentViewModelFactory mViewModelFactory) {
    // Writes the field directly, so that field must not be private, and any earlier value is
    // replaced.
    instance.mViewModelFactory = mViewModelFactory;
  }

  @Override
  public void injectMembers(SelectUploadFormatFragment instance) {
    injectMViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
