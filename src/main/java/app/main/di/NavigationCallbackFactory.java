/*
 * Dagger factory for the ContentController binding, which MainModule serves with its stored
 * activity; get() and the static proxy both check that the result is not null.
 */
package app.main.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.base.ContentController;

@ScopeMetadata("it.wind.dalvara.flows.main.dagger.MainScope")
@QualifierMetadata
@DaggerGenerated
public final class NavigationCallbackFactory
  implements Factory<ContentController>
{
  public final MainModule module;
  
  public NavigationCallbackFactory(MainModule module) {
    this.module = module;
  }
  
  public static NavigationCallbackFactory create(MainModule module)
  {
    return new NavigationCallbackFactory(module);
  }
  
  public static ContentController proxyProvideNavigationCallback(MainModule instance)
  {
    return Preconditions.checkNotNullFromProvides(instance.provideNavigationCallback());
  }
  
  @Override
  public ContentController get()
  {
    // Each call reads the module's activity field afresh, so it returns whatever that field holds
    // at the time.
    return Preconditions.checkNotNullFromProvides(module.provideNavigationCallback());
  }
}
