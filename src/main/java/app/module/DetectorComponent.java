/*
 * Declares a Dagger component in DetectorFlowScope whose bindings come from the ModuleFactory
 * given to its builder. It injects a DetectorNumberReportSheet and a SpamDetectorFragment through
 * their two inject methods.
 */
package app.module;

import app.detector.ui.DetectorNumberReportSheet;
import app.detector.ui.SpamDetectorFragment;
import dagger.Component;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DetectorFlowScope
@Component(modules = ModuleFactory.class)
public interface DetectorComponent {

    void injectDetectorView(@NotNull DetectorNumberReportSheet detectorView);

    void injectDetectorDialog(@NotNull SpamDetectorFragment detectorDialog);


    @Component.Builder
    interface Builder {

        @NotNull
        Builder setModule(@Nullable ModuleFactory detectorViewModule);

        @NotNull
        DetectorComponent build();

    }

}
