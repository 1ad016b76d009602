/*
 * Supplies the AnalyticsHandler binding, backed by a new AnalyticsManager from
 * AppModule.provideTimer. The factory needs no inputs, so create() returns one shared instance.
 * Each get() still produces a new handler and rejects null.
 */
package app.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import analytics2.AnalyticsHandler;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TimerProviderFactory implements Factory<AnalyticsHandler> {
  @Override
  public AnalyticsHandler get() {
    return provideTimer();
  }

  public static TimerProviderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AnalyticsHandler provideTimer() {
    return Preconditions.checkNotNullFromProvides(AppModule.provideTimer());
  }

  // Class loading of this holder, on the first create(), builds the shared factory instance.
  public static final class InstanceHolder {
    public static final TimerProviderFactory INSTANCE = new TimerProviderFactory();
  }
}
