package it.wind.valvoNix.flows.profile.econtoflow.dagger;

import dagger.Component;

import org.jetbrains.annotations.NotNull;

import it.wind.valvoNix.flows.myline.account.view.QuanedexConfirmDeactivationDialogFragment;
import it.wind.valvoNix.flows.myline.account.view.QuanedexDialogFragment;
import it.wind.valvoNix.flows.profile.econtoflow.view.QuanedexFragment;

/**
 * Injects the Quanedex screen and its two bottom sheet fragments. Bindings in QuanedexFlowScope are
 * shared by everything one component instance injects.
 */
@QuanedexFlowScope
@Component(modules = QuanedexModule.class)
public interface QuanedexFlowComponent {

    void inject(QuanedexFragment fragment);

    void inject(@NotNull QuanedexDialogFragment dialogFragment);
    void inject(@NotNull QuanedexConfirmDeactivationDialogFragment confirmDeactivationFragment);

    @Component.Builder
    interface Builder {

        QuanedexFlowComponent build();
        Builder setModule(QuanedexModule module);
    }
}
