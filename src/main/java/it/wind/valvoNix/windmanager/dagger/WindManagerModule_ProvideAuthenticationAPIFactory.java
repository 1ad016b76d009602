/*
 * Dagger factory for AuthenticationAPI. get() takes a Retrofit from the stored Provider and passes
 * it to the module, which creates the API proxy with retrofit.create.
 */
package it.wind.valvoNix.windmanager.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.wind.valvoNix.windmanager.service.api.AuthenticationAPI;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class WindManagerModule_ProvideAuthenticationAPIFactory implements Factory<AuthenticationAPI> {
  /**
   * The field carries no qualifier, but the module method expects the authentication-qualified
   * Retrofit, so whoever builds this factory must pass that one.
   */
  private final Provider<Retrofit> retrofitProvider;
  public WindManagerModule_ProvideAuthenticationAPIFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AuthenticationAPI get() {
    return proxyProvideAuthenticationAPI(retrofitProvider.get());
  }

  public static WindManagerModule_ProvideAuthenticationAPIFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new WindManagerModule_ProvideAuthenticationAPIFactory(retrofitProvider);
  }

  /**
   * Throws NullPointerException with the fixed message if the module returns null.
   */
  public static AuthenticationAPI proxyProvideAuthenticationAPI(Retrofit retrofit) {
    return Preconditions.checkNotNull(
        WindManagerModule.provideAuthenticationAPI(retrofit), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
