/*
 * Supplies the @PubSubDalvaRaURL topic string through AppModule. Because the factory takes no
 * providers, create() shares a single instance held in InstanceHolder. Each get() calls the static
 * provide method, which fails fast on a null value.
 */
package app.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("it.wind.dalvara.analyticsmanager.dagger.PubSubDalvaRaURL")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PubSubDalvaRaUrlFactory implements Factory<String> {
  @Override
  public String get() {
    return providePubSubDalvaRaUrl();
  }

  public static PubSubDalvaRaUrlFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String providePubSubDalvaRaUrl() {
    return Preconditions.checkNotNullFromProvides(AppModule.providePubSubDalvaRaUrl());
  }

  // Class initialization of this holder, on the first create(), creates the shared factory.
  public static final class InstanceHolder {
    public static final PubSubDalvaRaUrlFactory INSTANCE = new PubSubDalvaRaUrlFactory();
  }
}
