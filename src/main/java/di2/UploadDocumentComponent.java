/*
 * Dagger component for the document upload flow, built from OfferModule under FlowScope, where
 * each inject overload fills the injected fields of one of five fragments. A caller passes the
 * module through the Builder and calls build() before any injection, and scoped bindings are
 * shared only among fragments injected by the same component instance.
 */
package di2;

import dagger.Component;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.upload2.CameraPreviewFragment;
import app.upload2.DocumentUploadChoiceFragment;
import app.upload2.SelectDocumentTypeFragment;
import app.upload2.UploadDocumentFragment;
import app.upload2.UploadDocumentRootFragment;

@Component(modules = OfferModule.class)
@FlowScope
public interface UploadDocumentComponent {
    void inject(@NotNull DocumentUploadChoiceFragment documentUploadChoiceFragment);

    void inject(@NotNull UploadDocumentRootFragment uploadDocumentRootFragment);

    void inject(@NotNull UploadDocumentFragment uploadDocumentFragment);

    void inject(@NotNull SelectDocumentTypeFragment selectDocumentTypeFragment);

    void inject(@NotNull CameraPreviewFragment cameraPreviewFragment);

    /**
     * Hands in the OfferModule instance, which must be set before build() creates the component.
     */
    @Component.Builder
    interface Builder {

        @Nullable
        Builder module(@Nullable OfferModule offerModule);

        @Nullable
        UploadDocumentComponent build();
    }
}
