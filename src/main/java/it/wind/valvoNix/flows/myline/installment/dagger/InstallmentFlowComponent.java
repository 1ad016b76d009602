/*
 * Dagger component for the installment flow: built from an InstallmentModule, it fills
 * InstallmentFragment's injected fields, and scoped bindings get one instance per component.
 */
package it.wind.valvoNix.flows.myline.installment.dagger;

import dagger.Component;

import it.wind.valvoNix.flows.myline.installment.view.InstallmentFragment;

@InstallmentFlowScope
@Component(modules = {InstallmentModule.class})
public interface InstallmentFlowComponent {

    void inject(InstallmentFragment installmentFragment);

    @Component.Builder
    interface Builder {
        Builder setModule(InstallmentModule installmentModule);
        InstallmentFlowComponent build();
    }
}
