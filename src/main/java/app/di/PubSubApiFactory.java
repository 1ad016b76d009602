/*
 * Supplies PubSubAPI by fetching the qualified Retrofit from its provider and passing it to
 * AppModule.providePubSubApi. The Retrofit provider must yield the @PubSubRetrofitClient instance,
 * because that is the only parameter the module method accepts.
 */
package app.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import it.wind.dalvara.analyticsmanager.service.api.PubSubAPI;

import javax.inject.Provider;

import retrofit2.Retrofit;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("it.wind.dalvara.analyticsmanager.dagger.PubSubRetrofitClient")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PubSubApiFactory implements Factory<PubSubAPI> {
  public final Provider<Retrofit> retrofitProvider;

  public PubSubApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PubSubAPI get() {
    // Each call asks the provider again and has Retrofit create a new API object; this class keeps
    // no instance between calls.
    return providePubSubApi(retrofitProvider.get());
  }

  public static PubSubApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new PubSubApiFactory(retrofitProvider);
  }

  public static PubSubAPI providePubSubApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(AppModule.providePubSubApi(retrofit));
  }
}
