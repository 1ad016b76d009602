/*
 * Dagger factory that yields the ArchBaseActivity binding by asking MainModule for it and
 * null-checking the result; create() builds the factory, and the static proxy calls the module
 * directly without one.
 */
package app.main.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import it.wind.dalvara.arch.ArchBaseActivity;

@ScopeMetadata("it.wind.dalvara.flows.main.dagger.MainScope")
@QualifierMetadata
@DaggerGenerated
public final class ArchBaseActivityFactory
  implements Factory<ArchBaseActivity>
{
  public final MainModule module;
  
  public ArchBaseActivityFactory(MainModule module) {
    this.module = module;
  }
  
  public static ArchBaseActivity proxyProvideArchBaseActivity(MainModule instance)
  {
    return Preconditions.checkNotNullFromProvides(instance.provideArchBaseActivity());
  }
  
  public static ArchBaseActivityFactory create(MainModule module)
  {
    return new ArchBaseActivityFactory(module);
  }
  
  @Override
  public ArchBaseActivity get()
  {
    // Nothing is cached here, so each get() calls the module again; one instance per component
    // relies on the component applying the scope.
    return Preconditions.checkNotNullFromProvides(module.provideArchBaseActivity());
  }
}
