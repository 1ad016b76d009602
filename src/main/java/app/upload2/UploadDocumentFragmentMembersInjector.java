/*
 * Sets two factories on an UploadDocumentFragment: an upload-document view-model factory in
 * viewModelFactory and a dashboard view-model factory in mainViewModelFactory. Both providers are
 * kept from the constructor or create and are only queried when injectMembers runs. Each result
 * passes to its own static setter.
 */
package app.upload2;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import app.dashboard.DashboardViewModelFactory;
import app.uploaddocument2.UploadDocumentViewModelFactory;

@DaggerGenerated
@QualifierMetadata
public final class UploadDocumentFragmentMembersInjector implements dagger.MembersInjector<UploadDocumentFragment> {
  public final Provider<UploadDocumentViewModelFactory> viewModelFactoryProvider;

  public final Provider<DashboardViewModelFactory> mainViewModelFactoryProvider;

  public UploadDocumentFragmentMembersInjector(
      Provider<UploadDocumentViewModelFactory> viewModelFactoryProvider,
      Provider<DashboardViewModelFactory> mainViewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.mainViewModelFactoryProvider = mainViewModelFactoryProvider;
  }

  @Override
  public void injectMembers(UploadDocumentFragment instance) {
    // The upload-document factory is set first, then the dashboard one. Each provider is called
    // once per injectMembers call, and the two writes go to independent fields.
    injectMViewModelFactory(instance, viewModelFactoryProvider.get());
    injectMMainViewModelFactory(instance, mainViewModelFactoryProvider.get());
  }

  /**
   * The arguments come in the constructor's order: the upload-document provider first, then the
   * dashboard provider. Swapping them would not compile, because the two Provider types differ.
   */
  public static dagger.MembersInjector<UploadDocumentFragment> create(
      Provider<UploadDocumentViewModelFactory> viewModelFactoryProvider,
      Provider<DashboardViewModelFactory> mainViewModelFactoryProvider) {
    return new UploadDocumentFragmentMembersInjector(viewModelFactoryProvider, mainViewModelFactoryProvider);
  }

  @InjectedFieldSignature("it.wind.dalvara.flows.uploaddocument.uploaddocumentflow.view.UploadDocumentFragment.mMainViewModelFactory")
  public static void injectMMainViewModelFactory(UploadDocumentFragment instance,
      DashboardViewModelFactory mMainViewModelFactory) {
    // The field named mainViewModelFactory receives the dashboard factory type, not the
    // upload-document one.
    instance.mainViewModelFactory = mMainViewModelFactory;
  }

  @InjectedFieldSignature("it.wind.dalvara.flows.uploaddocument.uploaddocumentflow.view.UploadDocumentFragment.mViewModelFactory")
  public static void injectMViewModelFactory(UploadDocumentFragment instance,
      UploadDocumentViewModelFactory mViewModelFactory) {
    instance.viewModelFactory = mViewModelFactory;
  }
}
