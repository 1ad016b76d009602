package di2;

import dagger.Component;

import qo.d_2;
import qo.e_2;

import app.upload2.CameraPreviewFragment;
import app.upload2.DocumentUploadChoiceFragment;
import app.upload2.SelectDocumentTypeFragment;
import app.upload2.UploadDocumentFragment;
import app.upload2.UploadDocumentRootFragment;

/**
 * Injects the five upload-document fragments. The builder needs an OfferModule, which supplies the
 * view-model factory.
 */
@Component(modules = OfferModule.class)
@FlowScope
public interface UploadDocumentComponent {
    void inject(@d_2 DocumentUploadChoiceFragment documentUploadChoiceFragment);

    void inject(@d_2 UploadDocumentRootFragment uploadDocumentRootFragment);

    void inject(@d_2 UploadDocumentFragment uploadDocumentFragment);

    void inject(@d_2 SelectDocumentTypeFragment selectDocumentTypeFragment);

    void inject(@d_2 CameraPreviewFragment cameraPreviewFragment);

    @Component.Builder
    interface Builder {

        /**
         * The module must be set before build(), since the component has no default for it.
         */
        @e_2
        Builder module(@e_2 OfferModule offerModule);

        @e_2
        UploadDocumentComponent build();
    }
}
