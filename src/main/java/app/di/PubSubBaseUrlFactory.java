/*
 * Supplies the @PubSubBaseURL string, which it reads through AppModule from EnvironmentConfig. The
 * factory has no dependencies, so create() always hands back one shared instance. get() simply
 * delegates to the static provide method, which rejects a null URL.
 */
package app.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("it.wind.dalvara.analyticsmanager.dagger.PubSubBaseURL")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PubSubBaseUrlFactory implements Factory<String> {
  @Override
  public String get() {
    return providePubSubBaseUrl();
  }

  public static PubSubBaseUrlFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String providePubSubBaseUrl() {
    return Preconditions.checkNotNullFromProvides(AppModule.providePubSubBaseUrl());
  }

  // The JVM initializes this holder, and so builds INSTANCE, only when create() first touches it.
  public static final class InstanceHolder {
    public static final PubSubBaseUrlFactory INSTANCE = new PubSubBaseUrlFactory();
  }
}
