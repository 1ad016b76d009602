package it.wind.valvoNix.flows.profile.econtoflow.dagger;

import e.k;

import i.b.a.d_2;

import it.wind.valvoNix.flows.myline.account.view.QuanedexConfirmDeactivationDialogFragment;
import it.wind.valvoNix.flows.myline.account.view.QuanedexDialogFragment;
import it.wind.valvoNix.flows.profile.econtoflow.view.QuanedexFragment;

/**
 * Injects the Quanedex screen and its two bottom sheet fragments. Bindings in QuanedexFlowScope are
 * shared by everything one component instance injects.
 */
@QuanedexFlowScope
@k(modules = QuanedexModule.class)
public interface QuanedexFlowComponent {

    void inject(QuanedexFragment fragment);

    void inject(@d_2 QuanedexDialogFragment dialogFragment);
    void inject(@d_2 QuanedexConfirmDeactivationDialogFragment confirmDeactivationFragment);

    @k.a
    interface Builder {

        QuanedexFlowComponent build();
        Builder setModule(QuanedexModule module);
    }
}
