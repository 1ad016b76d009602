/*
 * Supplies the @PubSubCmaURL string. The factory needs no inputs, so create() returns one lazily
 * built shared instance. get() reads the feedback topic through AppModule and throws if the result
 * is null.
 */
package app.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("it.wind.dalvara.analyticsmanager.dagger.PubSubCmaURL")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PubSubCmaUrlFactory implements Factory<String> {
  @Override
  public String get() {
    return providePubSubCmaUrl();
  }

  public static PubSubCmaUrlFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String providePubSubCmaUrl() {
    return Preconditions.checkNotNullFromProvides(AppModule.providePubSubCmaUrl());
  }

  // INSTANCE is built the first time create() loads this holder class.
  public static final class InstanceHolder {
    public static final PubSubCmaUrlFactory INSTANCE = new PubSubCmaUrlFactory();
  }
}
