/*
 * Same pattern for Resources: get() calls the static proxy, which asks the module's
 * provideResources and rejects a null through checkNotNullFromProvides. The singleton scope is
 * recorded in @ScopeMetadata; this class caches nothing, so each get() queries the module again.
 */
package app.di2;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class ResourcesFactory implements Factory<Resources> {
  public final AppModule module;

  public ResourcesFactory(AppModule module) {
    this.module = module;
  }

  public static ResourcesFactory create(AppModule module) {
    return new ResourcesFactory(module);
  }

  public static Resources proxyProvideResources(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideResources());
  }

  @Override
  public Resources get() {
    return proxyProvideResources(module);
  }
}
