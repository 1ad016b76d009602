/*
 * Scoped Dagger component for the view package's PaymentDataFragment. It injects that fragment
 * from PaymentDataModule, and its builder takes the module before build().
 */
package it.wind.valvoNix.flows.profile.velbelor.dagger;

import dagger.Component;

import it.wind.valvoNix.flows.profile.velbelor.view.PaymentDataFragment;

@VelbeLorScope
@Component(modules = {PaymentDataModule.class})
public interface VelbeLorComponent {

    void inject(PaymentDataFragment paymentDataFragment);

    @Component.Builder
    interface Builder{
        Builder setModule(PaymentDataModule paymentDataModule);
        VelbeLorComponent build();
    }
}
