/*
 * Fills the two factory fields of a CameraPreviewFragment under Dagger's MembersInjector contract.
 * The constructor or create stores two providers. injectMembers asks each provider for a value at
 * the moment of injection and hands it to a static setter that writes one field. The static
 * setters can also be called directly with a ready value, without going through the providers.
 */
package app.upload2;

import app.dashboard.DashboardViewModelFactory;
import app.uploaddocument2.UploadDocumentViewModelFactory;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class CameraPreviewFragmentMembersInjector implements dagger.MembersInjector<CameraPreviewFragment> {
  public final Provider<DashboardViewModelFactory> viewModelFactoryProvider;

  public final Provider<UploadDocumentViewModelFactory> uploadDocumentViewModelFactoryProvider;

  public CameraPreviewFragmentMembersInjector(
      Provider<DashboardViewModelFactory> viewModelFactoryProvider,
      Provider<UploadDocumentViewModelFactory> uploadDocumentViewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.uploadDocumentViewModelFactoryProvider = uploadDocumentViewModelFactoryProvider;
  }

  /**
   * Gives the same result as calling the constructor; the providers are stored as given and are
   * not queried yet.
   */
  public static dagger.MembersInjector<CameraPreviewFragment> create(
      Provider<DashboardViewModelFactory> viewModelFactoryProvider,
      Provider<UploadDocumentViewModelFactory> uploadDocumentViewModelFactoryProvider) {
    return new CameraPreviewFragmentMembersInjector(viewModelFactoryProvider, uploadDocumentViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CameraPreviewFragment instance) {
    // The dashboard factory is written before the upload-document one; the two writes touch
    // different fields, so neither depends on the other.
    injectMViewModelFactory(instance, viewModelFactoryProvider.get());
    injectMUploadDocumentViewModelFactory(instance, uploadDocumentViewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("it.wind.dalvara.flows.uploaddocument.uploaddocumentflow.view.CameraPreviewFragment.mViewModelFactory")
  public static void injectMViewModelFactory(CameraPreviewFragment instance,
      DashboardViewModelFactory mViewModelFactory) {
    // This is a direct field write, so the fragment's field must not be private for this class to
    // compile.
    instance.viewModelFactory = mViewModelFactory;
  }

  @InjectedFieldSignature("it.wind.dalvara.flows.uploaddocument.uploaddocumentflow.view.CameraPreviewFragment.mUploadDocumentViewModelFactory")
  public static void injectMUploadDocumentViewModelFactory(CameraPreviewFragment instance,
      UploadDocumentViewModelFactory mUploadDocumentViewModelFactory) {
    instance.uploadDocumentViewModelFactory = mUploadDocumentViewModelFactory;
  }
}
