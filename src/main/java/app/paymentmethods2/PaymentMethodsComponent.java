/*
 * Component under PaymentMethodsFlowScope that takes bindings from PaymentMethodsModule and
 * injects a PaymentMethodsFragment; its builder accepts a module instance.
 */
package app.paymentmethods2;

import app.settings.paymentmethods.PaymentMethodsFragment;

import dagger.Component;

@PaymentMethodsFlowScope
@Component(modules = {PaymentMethodsModule.class})
public interface PaymentMethodsComponent {

    void inject(PaymentMethodsFragment paymentMethodsFragment);

    @Component.Builder
    interface Builder {
        PaymentMethodsComponent build();
        Builder module(PaymentMethodsModule module);
    }
}
