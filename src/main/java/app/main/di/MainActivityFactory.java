/*
 * Dagger factory for the MainActivity binding: get() and the static proxy both return the activity
 * held by MainModule, after a null check that throws if it is null.
 */
package app.main.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import it.wind.valvoNix.flows.main.view.MainActivity;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata("it.wind.dalvara.flows.main.dagger.MainScope")
public final class MainActivityFactory
  implements Factory<MainActivity>
{
  public final MainModule module;
  
  public MainActivityFactory(MainModule module) {
    this.module = module;
  }
  
  public static MainActivityFactory create(MainModule module)
  {
    return new MainActivityFactory(module);
  }
  
  public static MainActivity proxyProvideMainActivity(MainModule instance)
  {
    return Preconditions.checkNotNullFromProvides(instance.provideMainActivity());
  }
  
  @Override
  public MainActivity get()
  {
    // Returns the same activity object on every call, since the module hands back its stored field
    // rather than building one.
    return Preconditions.checkNotNullFromProvides(module.provideMainActivity());
  }
}
