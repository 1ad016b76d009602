package di;

import dagger.Component;

import app.webview.JallaRelFragment;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Injects JallaRelFragment instances. The ProviderModule instance is handed in through the
 * builder before build.
 */
@Component(modules = ProviderModule.class)
@JallaRelScope
public interface JallaRelComponent {
   void inject(@NotNull JallaRelFragment fragment);

   @Component.Builder
   public interface Builder {
      @NotNull
      JallaRelComponent.Builder setModule(@Nullable ProviderModule module);

      @NotNull
      JallaRelComponent build();
   }
}
