/*
 * Builds an OkHttpClient from the Application and four interceptors: logging, basic, retry and
 * auth. get() resolves all five providers, and the static proxy then passes them to
 * WindManagerModule.provideOkHttpClient. If that returns null, the proxy fails with a
 * NullPointerException. The providers are stored as given and read only inside get().
 */
package it.wind.valvoNix.windmanager.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.app.Application;

import it.wind.valvoNix.windmanager.service.interceptor.AuthInterceptor;
import it.wind.valvoNix.windmanager.service.interceptor.BasicInterceptor;
import it.wind.valvoNix.windmanager.service.interceptor.RetryInterceptor;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class WindManagerModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  /**
   * Each provider field is read once per get() call. None is resolved or cached at construction.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

  private final Provider<BasicInterceptor> basicInterceptorProvider;

  private final Provider<RetryInterceptor> retryInterceptorProvider;

  private final Provider<AuthInterceptor> authInterceptorProvider;

  public WindManagerModule_ProvideOkHttpClientFactory(
      Provider<Application> applicationProvider,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<BasicInterceptor> basicInterceptorProvider,
      Provider<RetryInterceptor> retryInterceptorProvider,
      Provider<AuthInterceptor> authInterceptorProvider) {
    this.applicationProvider = applicationProvider;
    this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
    this.basicInterceptorProvider = basicInterceptorProvider;
    this.retryInterceptorProvider = retryInterceptorProvider;
    this.authInterceptorProvider = authInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Java evaluates arguments left to right, so the providers are asked in the order application,
    // logging, basic, retry, auth. If one throws, the later ones are never asked and no client is
    // built.
    return proxyProvideOkHttpClient(applicationProvider.get(), httpLoggingInterceptorProvider.get(), basicInterceptorProvider.get(), retryInterceptorProvider.get(), authInterceptorProvider.get());
  }

  /**
   * Returns a new factory on each call, because this factory carries five providers. The stateless
   * factories in this package instead share one instance.
   */
  public static WindManagerModule_ProvideOkHttpClientFactory create(
      Provider<Application> applicationProvider,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<BasicInterceptor> basicInterceptorProvider,
      Provider<RetryInterceptor> retryInterceptorProvider,
      Provider<AuthInterceptor> authInterceptorProvider) {
    return new WindManagerModule_ProvideOkHttpClientFactory(applicationProvider, httpLoggingInterceptorProvider, basicInterceptorProvider, retryInterceptorProvider, authInterceptorProvider);
  }

  /**
   * Lets callers build a client from an Application and interceptors already in hand, with no
   * providers involved. Parameter order matches the call to provideOkHttpClient.
   */
  public static OkHttpClient proxyProvideOkHttpClient(Application application,
      HttpLoggingInterceptor httpLoggingInterceptor, BasicInterceptor basicInterceptor,
      RetryInterceptor retryInterceptor, AuthInterceptor authInterceptor) {
    return Preconditions.checkNotNull(
        WindManagerModule.provideOkHttpClient(application, httpLoggingInterceptor, basicInterceptor, retryInterceptor, authInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
