package di;

import e4.k;

import app.webview.JallaRelFragment;

import qo.d_2;
import qo.e_2;

/**
 * Injects JallaRelFragment instances. The ProviderModule instance is handed in through the
 * builder before build.
 */
@k(modules = ProviderModule.class)
@JallaRelScope
public interface JallaRelComponent {
   void inject(@d_2 JallaRelFragment fragment);

   @k.a_2
   public interface Builder {
      @d_2
      JallaRelComponent.Builder setModule(@e_2 ProviderModule module);

      @d_2
      JallaRelComponent build();
   }
}
