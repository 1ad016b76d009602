package app.module2;

import app.drabemex.di.DrabeMexFragment;
import dagger.Component;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Lists WindViewModule as its module; DrabeMexServiceFactory draws its view-model factory from
 * an instance of it.
 */
@DrabeMexFlowScope
@Component(modules = WindViewModule.class)
public interface DrabeMexComponent {

    void injectDrabeMexView(@NotNull DrabeMexFragment drabeMexView);

    @Component.Builder
    interface Builder {

        @NotNull
        Builder setModule(@Nullable WindViewModule drabeMexViewModule);

        @NotNull
        DrabeMexComponent build();

    }

}
