/*
 * Holds one provider of upload-document view-model factories. Each time injectMembers runs, it
 * takes whatever that provider returns at that moment and writes it into the sheet through the
 * static setter. The setter is public and static, so code that already holds a factory can assign
 * it without this class.
 */
package app.upload2;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import app.uploaddocument2.UploadDocumentViewModelFactory;

/**
 * Sets the single upload-document factory field of a DocumentUploadChoiceFragment (the source choice
 * bottom sheet). Nothing is read back from the sheet.
 */
@DaggerGenerated
@QualifierMetadata
public final class DocumentSourceChoiceBottomSheetMembersInjector implements dagger.MembersInjector<DocumentUploadChoiceFragment> {
  public final Provider<UploadDocumentViewModelFactory> uploadDocumentViewModelFactoryProvider;

  public DocumentSourceChoiceBottomSheetMembersInjector(
      Provider<UploadDocumentViewModelFactory> uploadDocumentViewModelFactoryProvider) {
    this.uploadDocumentViewModelFactoryProvider = uploadDocumentViewModelFactoryProvider;
  }

  public static dagger.MembersInjector<DocumentUploadChoiceFragment> create(
      Provider<UploadDocumentViewModelFactory> uploadDocumentViewModelFactoryProvider) {
    // Wraps the provider without calling it; the get() call is deferred to injectMembers.
    return new DocumentSourceChoiceBottomSheetMembersInjector(uploadDocumentViewModelFactoryProvider);
  }

  @InjectedFieldSignature("it.wind.dalvara.flows.uploaddocument.uploaddocumentflow.view.DocumentSourceChoiceBottomSheet.mUploadDocumentViewModelFactory")
  public static void injectMUploadDocumentViewModelFactory(DocumentUploadChoiceFragment instance,
      UploadDocumentViewModelFactory mUploadDocumentViewModelFactory) {
    instance.uploadDocumentViewModelFactory = mUploadDocumentViewModelFactory;
  }

  @Override
  public void injectMembers(DocumentUploadChoiceFragment instance) {
    // The provider is queried on every call, so injecting the same sheet twice overwrites the
    // field with the provider's second result.
    injectMUploadDocumentViewModelFactory(instance, uploadDocumentViewModelFactoryProvider.get());
  }
}
