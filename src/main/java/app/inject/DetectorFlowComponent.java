/*
 * Dagger component for DetectorFlowScope, built by setting an EnergyModule and calling build; its
 * two inject methods fill the injected members of SecurityFragment and SecurityReportsFragment.
 */
package app.inject;

import app.module.DetectorFlowScope;
import app.security.injection.SecurityFragment;
import app.security.injection.SecurityReportsFragment;

import dagger.Component;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DetectorFlowScope
@Component(modules = EnergyModule.class)
public interface DetectorFlowComponent {
    void injectDetector(@NotNull SecurityFragment target);
    void injectFlow(@NotNull SecurityReportsFragment target);
    @Component.Builder
    interface Builder {
        @NotNull
        DetectorFlowComponent.Builder setModule(@Nullable EnergyModule module);

        @NotNull
        DetectorFlowComponent build();
    }
}
