/*
 * Dagger factory for the EmptyNavigator binding: get() and the static proxy both ask MainModule,
 * which builds a new navigator per call, and they reject a null result.
 */
package app.main.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import navigation.EmptyNavigator;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata("it.wind.dalvara.flows.main.dagger.MainScope")
public final class RootNavigatorFactory
  implements Factory<EmptyNavigator>
{
  public final MainModule module;
  
  public RootNavigatorFactory(MainModule module) {
    this.module = module;
  }
  
  public static RootNavigatorFactory create(MainModule module)
  {
    return new RootNavigatorFactory(module);
  }
  
  public static EmptyNavigator proxyProvideRootNavigator(MainModule instance)
  {
    return Preconditions.checkNotNullFromProvides(instance.provideRootNavigator());
  }
  
  @Override
  public EmptyNavigator get()
  {
    // No state is kept here: two get() calls give two navigators unless the component caches the
    // scoped binding.
    return Preconditions.checkNotNullFromProvides(module.provideRootNavigator());
  }
}
