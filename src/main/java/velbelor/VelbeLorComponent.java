/*
 * Dagger component scoped with VelbeLorScope. It uses VelbeLorModule to inject
 * PaymentDataFragment, and its builder takes a VelbeLorModule instance.
 */
package velbelor;

import dagger.Component;

import paymentdata.PaymentDataFragment;

@VelbeLorScope
@Component(modules = { VelbeLorModule.class })
public interface VelbeLorComponent {
  @Component.Builder
  interface Builder {
    Builder module(VelbeLorModule module);

    VelbeLorComponent build();
  }

  void inject(PaymentDataFragment fragment);
}
