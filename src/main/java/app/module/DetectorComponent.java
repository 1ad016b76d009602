package app.module;

import app.detector.ui.DetectorNumberReportSheet;
import app.detector.ui.SpamDetectorFragment;
import e4.k;
import qo.d_2;
import qo.e_2;

/**
 * Lists ModuleFactory as its module; DetectorServiceFactory calls createModule on an instance of
 * that class.
 */
@DetectorFlowScope
@k(modules = ModuleFactory.class)
public interface DetectorComponent {

    void injectDetectorView(@d_2 DetectorNumberReportSheet detectorView);

    void injectDetectorDialog(@d_2 SpamDetectorFragment detectorDialog);


    @k.a_2
    interface Builder {

        @d_2
        Builder setModule(@e_2 ModuleFactory detectorViewModule);

        @d_2
        DetectorComponent build();

    }

}
