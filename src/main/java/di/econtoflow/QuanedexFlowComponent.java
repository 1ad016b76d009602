package di.econtoflow;

import dagger.Component;

import org.jetbrains.annotations.NotNull;

import account.QuanedexDeactivationFragment;
import account.QuanedexEmailFragment;

import app.profile.quanedex.QuanedexFragment;

@QuanedexFlowScope
@Component(
        modules = {
                QuanedexFlowModule.class
        }
)
/**
 * QuanedexFlow specific injectable members.
 *
 * @see QuanedexFlowScope
 * @see QuanedexFlowModule
 */
public interface QuanedexFlowComponent {

    /** Access to the QuanedexFragment via QuanedexFlowComponent */
    void inject(QuanedexFragment quanedexFragment);

    // Injects QuanedexEmailFragment despite the method name.
    void injectHome(@NotNull QuanedexEmailFragment quanedexEmailFragment);

    // Injects QuanedexDeactivationFragment despite the method name.
    void injectSummary(@NotNull QuanedexDeactivationFragment quanedexDeactivationFragment);

    // The module instance is supplied through module() before build().
    @Component.Builder
    interface Builder {
        QuanedexFlowComponent build();

        Builder module(QuanedexFlowModule module);
    }
}
