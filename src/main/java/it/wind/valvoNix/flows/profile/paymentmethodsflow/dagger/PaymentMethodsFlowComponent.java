/*
 * Dagger component for the payment methods flow: built with a PaymentMethodsModule passed to its
 * builder, it fills PaymentMethodsFragment's injected fields from that module's bindings.
 */
package it.wind.valvoNix.flows.profile.paymentmethodsflow.dagger;

import dagger.Component;

import it.wind.valvoNix.flows.profile.paymentmethodsflow.view.PaymentMethodsFragment;

@PaymentMethodsFlowScope
@Component(modules = PaymentMethodsModule.class)
public interface PaymentMethodsFlowComponent {

    @Component.Builder
    interface Builder {
        Builder setModule(PaymentMethodsModule module);
        PaymentMethodsFlowComponent build();
    }

    void inject(PaymentMethodsFragment paymentMethodsFragment);
}
