/*
 * Dagger component in ZalsaViaScope that fills the injected fields of three notification screens
 * from ZalsaViaModule, with one method per screen type. Each built component keeps and reuses its
 * own scoped factories.
 */
package app.zalsavia.di;

import app.notifications.DocumentUploadFragment;
import app.notifications.NotificationCenterFragment;
import app.notifications.NotificationPermissionSheet;

import dagger.Component;

@ZalsaViaScope
@Component(modules = {ZalsaViaModule.class})
public interface ZalsaViaComponent {

  void inject(@org.jetbrains.annotations.NotNull NotificationCenterFragment fragment);

  void injectList(@org.jetbrains.annotations.NotNull DocumentUploadFragment fragment);

  void injectHeader(@org.jetbrains.annotations.NotNull NotificationPermissionSheet fragment);


  @Component.Builder
  interface Builder {

    /**
     * Supplies the module instance whose provides methods build the factories.
     */
    Builder setModule(ZalsaViaModule selfCareModule);

    ZalsaViaComponent build();
  }
}
