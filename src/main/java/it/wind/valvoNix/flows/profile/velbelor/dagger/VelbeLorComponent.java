package it.wind.valvoNix.flows.profile.velbelor.dagger;

import e.k;

import it.wind.valvoNix.flows.profile.velbelor.view.PaymentDataFragment;

/**
 * Injects a PaymentDataFragment; its module is set through the Builder before build.
 */
@VelbeLorScope
@k(modules = {PaymentDataModule.class})
public interface VelbeLorComponent {

    void inject(PaymentDataFragment paymentDataFragment);

    @k.a
    interface Builder{
        Builder setModule(PaymentDataModule paymentDataModule);
        VelbeLorComponent build();
    }
}
