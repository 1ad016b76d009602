/*
 * Wires the networking layer: it builds OkHttp clients, wraps them in Retrofit with one shared
 * Gson converter, and hands the resulting API proxies to service objects. Each setup makes two
 * clients. One is an authentication client whose responses for one configured URL are rewritten
 * into JSON by enrichResponse. The other is a general client that stamps a short cache header and
 * can run calls one at a time. Both clients start with the same header interceptor, and both
 * services share one error handler and one auto-login callback. createServiceLocator assembles the
 * full graph behind a facade, createServices returns only the two services, and createCacheManager
 * builds separate pieces for a WidgetRepository.
 */
package app.repository;

import android.content.Context;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.annotations2.TwoFactorAuthInterceptor;
import app.auth.AuthHeaderInterceptor;
import app.auth2.TwoFactorAuthRepository;
import app.brand.Brand;
import app.brand.BrandManager;
import app.cache.RepositoryCacheStore;
import app.errors2.DefaultResponseErrorHandler;
import app.errors2.WindErrorHandlerImpl;
import app.login.AutoLoginCallback;
import app.model2.EnrichedResponse;
import app.storage.DataRepositoryImpl;
import widget2.WidgetRepository;
import widget2.WidgetRepositoryImpl;

import it.dalvara.windmanager.service.WindServiceApi;
import it.dalvara.windmanager.service.AuthenticationServiceImpl;
import it.dalvara.windmanager.service.WindService;
import it.dalvara.windmanager.service.WindServiceImpl;
import it.dalvara.windmanager.service.api.AuthenticationAPI;
import it.dalvara.windmanager.service.api.WindAPI;
import it.dalvara.windmanager.service.interceptor.ApiHeaderInterceptor;
import it.dalvara.windmanager.service.interceptor.TimeoutInterceptor;
import it.dalvara.windmanager.twofactorauth.api.TwoFactorAuthApi;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ServiceFactory {

    public static final int VERSION = 1;
    public static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'ZZZ'";
    /**
     * Applied separately as the connect, read and write timeout in both builders, and no overall
     * call timeout is set, so one call can take longer than 30 seconds in total.
     */
    public static final int TIMEOUT_SECONDS = 30;

    /**
     * Convenience overload that passes a null apis map, so only the authentication and general
     * services are created.
     */
    public static Pair<WindServiceApi, WindService> createServices(@NonNull Context context,
                                                                          @NonNull DataRepositoryImpl dataRepositoryImpl,
                                                                          @NonNull MainViewModel liveData,
                                                                          @NonNull String appVersion,
                                                                          @NonNull String baseURL,
                                                                          @NonNull String enrichedUrl,
                                                                          @NonNull String enrichedKey,
                                                                          @NonNull Brand brand,
                                                                          @Nullable MobileServicesType platformServices,
                                                                          boolean serializeNetworkcalls) {
        return createServices(context, dataRepositoryImpl, liveData, appVersion, baseURL, enrichedUrl, enrichedKey, brand,
                platformServices, serializeNetworkcalls, null);
    }

    /** As above; each API interface keyed in apis is also created on the general service's client, into its entry. */
    public static Pair<WindServiceApi, WindService> createServices(@NonNull Context context,
                                                                          @NonNull DataRepositoryImpl dataRepositoryImpl,
                                                                          @NonNull MainViewModel liveData,
                                                                          @NonNull String appVersion,
                                                                          @NonNull String baseURL,
                                                                          @NonNull String enrichedUrl,
                                                                          @NonNull String enrichedKey,
                                                                          @NonNull Brand brand,
                                                                          @Nullable MobileServicesType platformServices,
                                                                          boolean serializeNetworkcalls,
                                                                          @Nullable java.util.Map<Class<?>, Object> apis) {

        // One converter, built from GsonProvider's Gson, is shared by both Retrofit instances, so
        // both services parse JSON with the same settings.
        GsonConverterFactory gsonConverterFactory = GsonConverterFactory.create(GsonProvider.INSTANCE.createGson());

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // The caller's store and view model: the caller reads the session and the interceptor's
        // signals (session expired, refresh window, too early, versioning error) there.
        Interceptor brandInterceptor = new ApiHeaderInterceptor(appVersion, BrandManager.Companion.getInstance().brandLabel(brand), dataRepositoryImpl, liveData, baseURL, platformServices);
        // Typed as Interceptor here and cast back to TwoFactorAuthInterceptor where the builders
        // need the concrete type; both clients receive this one instance.
        Interceptor twoFactorAuthInterceptor = new TwoFactorAuthInterceptor();
        // Also shared by both clients, like the two interceptors above.
        AuthHeaderInterceptor loginVerificationInterceptor = new AuthHeaderInterceptor();

        // The authentication client: it has no serializing dispatcher, and in place of the short
        // cache header it rewrites responses for the exact URL enrichedUrl.
        OkHttpClient authenticationHttpClient = buildClientWithLogging(
                brandInterceptor,
                loggingInterceptor,
                (TwoFactorAuthInterceptor) twoFactorAuthInterceptor,
                loginVerificationInterceptor,
                enrichedUrl);

        // WindServiceApi
        Retrofit retrofitService = new Retrofit.Builder()
                .client(authenticationHttpClient)
                .baseUrl(baseURL)
                .addConverterFactory(gsonConverterFactory)
                .build();

        // This callback and the error handler below are handed to both services, so both report
        // through the same objects.
        AutoLoginCallback autoLoginCallback = new AutoLoginCallback();
        DefaultResponseErrorHandler responseErrorHandler = new DefaultResponseErrorHandler();
        // Created on the authentication client, so these calls never get the short cache header
        // and are not queued one at a time, even when serializeNetworkcalls is true.
        AuthenticationAPI authenticationAPI = retrofitService.create(AuthenticationAPI.class);
        AuthenticationServiceImpl authenticationService = new AuthenticationServiceImpl(authenticationAPI, responseErrorHandler, autoLoginCallback);

        // WindService
        OkHttpClient commonHttpClient = buildClient(context, loggingInterceptor, (ApiHeaderInterceptor) brandInterceptor, (TwoFactorAuthInterceptor) twoFactorAuthInterceptor, loginVerificationInterceptor, serializeNetworkcalls);
        // Same base URL and converter as the authentication Retrofit; only the client differs.
        Retrofit windServiceRetrofit = new Retrofit.Builder()
                .client(commonHttpClient)
                .baseUrl(baseURL)
                .addConverterFactory(gsonConverterFactory).build();

        WindAPI windAPI = windServiceRetrofit.create(WindAPI.class);
        // Each key must be an interface Retrofit can proxy, otherwise create throws
        // IllegalArgumentException. Each value is overwritten in place, e.g. an entry mapping
        // SomeApi.class to null ends up mapping it to a proxy, so the caller reads the
        // implementations from the same map afterwards.
        if (apis != null) for (java.util.Map.Entry<Class<?>, Object> api : apis.entrySet()) api.setValue(windServiceRetrofit.create(api.getKey()));
        // enrichedKey goes only to the general service; the authentication service is built
        // without it.
        WindServiceImpl windService = new WindServiceImpl(windAPI, responseErrorHandler, autoLoginCallback, enrichedKey);

        // Pair.first holds the authentication service and Pair.second the general one.
        return new Pair<>(authenticationService, windService);
    }

    /**
     * Builds what a WidgetRepository needs without any Retrofit service: its own encrypted store,
     * a header interceptor and a cache store. No object made here is shared with the other factory
     * methods, though the same dbName yields the same database name.
     */
    public static WidgetRepository createCacheManager(
            @NonNull Context context,
            @NonNull String baseURL,
            @NonNull String dbName,
            @NonNull String appVersion,
            @NonNull Brand brand
    ) {

        // Suffixes the name, e.g. dbName "app" opens "app_encrypted", the same name
        // createServiceLocator derives; unlike there, no error sink is passed.
        DataRepositoryImpl dataRepository = new DataRepositoryImpl(context, dbName + "_encrypted");

        // Interceptor
        ApiHeaderInterceptor headerInterceptor = new ApiHeaderInterceptor(
                appVersion,
                BrandManager.Companion.getInstance().brandLabel(brand),
                dataRepository,
                new MainViewModel(),
                baseURL,
                null);

        // Cache repository
        RepositoryCacheStore store = new RepositoryCacheStore(dataRepository, 6 * 60 * 60 * 1000);

        // The interceptor was given a new MainViewModel that nothing else holds, and null platform
        // services. The cache store was given 6 * 60 * 60 * 1000 = 21,600,000, which is six hours
        // when read as milliseconds.
        return new WidgetRepositoryImpl(context, dataRepository, store, headerInterceptor, baseURL);
    }

    /**
     * Assembles the full graph and returns it as a MainView backed by the facade built at the end.
     * Unlike createServices, platformServices is required here, and one MainViewModel is created
     * and shared inside the graph.
     */
    public static MainView createServiceLocator(
            @NonNull Context context,
            @NonNull String baseURL,
            @NonNull String enrichedUrl,
            @NonNull String enrichedKey,
            @NonNull String dbName,
            @NonNull String appVersion,
            @NonNull Brand brand,
            @NonNull MobileServicesType platformServices,
            boolean hashTriplettaRequired,
            boolean serializeNetworkcalls
    ) {

        // The single view model of this graph: its errors go to the store, and the header
        // interceptor and the facade receive it too, so all three refer to the same instance.
        MainViewModel mainViewModel = new MainViewModel();

        // Storage
        DataRepositoryImpl dataRepository = new DataRepositoryImpl(context, dbName + "_encrypted", mainViewModel.errors);

        // Interceptor
        ApiHeaderInterceptor headerInterceptor = new ApiHeaderInterceptor(
                appVersion,
                BrandManager.Companion.getInstance().brandLabel(brand),
                dataRepository,
                mainViewModel,
                baseURL,
                platformServices);
        // Kept with their concrete types, unlike in createServices, so no casts are needed when
        // the clients are built.
        TwoFactorAuthInterceptor twoFactorAuthInterceptor = new TwoFactorAuthInterceptor();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        AuthHeaderInterceptor loginVerificationInterceptor = new AuthHeaderInterceptor();

        // Error Handler
        DefaultResponseErrorHandler responseErrorHandler = new DefaultResponseErrorHandler();
        // The error handler above reaches both services, the two-factor repository and the facade;
        // this callback reaches the two services only.
        AutoLoginCallback autoLoginCallback = new AutoLoginCallback();

        // Same 21,600,000 value as in createCacheManager, but a distinct store instance over this
        // graph's repository.
        RepositoryCacheStore store = new RepositoryCacheStore(dataRepository, 6 * 60 * 60 * 1000);
        // One converter for both Retrofit instances, as in createServices.
        GsonConverterFactory gsonConverterFactory = GsonConverterFactory.create(GsonProvider.INSTANCE.createGson());

        // Context-bound handler passed only to the facade, separate from the response error
        // handler given to the services.
        WindErrorHandlerImpl errorHandler = new WindErrorHandlerImpl(context);

        // WindServiceApi
        OkHttpClient authHttpClient = buildClientWithLogging(
                headerInterceptor,
                loggingInterceptor,
                twoFactorAuthInterceptor,
                loginVerificationInterceptor,
                enrichedUrl);

        // Used only to create AuthenticationAPI and not passed on, unlike the general Retrofit
        // below.
        Retrofit tempRetrofit = new Retrofit.Builder()
                .client(authHttpClient)
                .baseUrl(baseURL)
                .addConverterFactory(gsonConverterFactory)
                .build();

        AuthenticationAPI authenticationAPI = tempRetrofit
                .create(AuthenticationAPI.class);
        AuthenticationServiceImpl authenticationService = new AuthenticationServiceImpl(authenticationAPI, responseErrorHandler, autoLoginCallback);

        // WindService
        OkHttpClient commonHttpClient = buildClient(context, loggingInterceptor, headerInterceptor, twoFactorAuthInterceptor, loginVerificationInterceptor, serializeNetworkcalls);
        // This Retrofit is also handed to the facade, so anything the facade creates from it uses
        // the general client.
        Retrofit retrofitService = new Retrofit.Builder()
                .client(commonHttpClient)
                .baseUrl(baseURL)
                .addConverterFactory(gsonConverterFactory)
                .build();

        WindAPI windAPI = retrofitService.create(WindAPI.class);
        WindServiceImpl windService = new WindServiceImpl(windAPI, responseErrorHandler, autoLoginCallback, enrichedKey);

        // TwoFA Service
        TwoFactorAuthApi twoFactorAuthApi = retrofitService.create(TwoFactorAuthApi.class);
        // Built on the general Retrofit, so two-factor calls get the short cache header and the
        // optional one-at-a-time dispatcher.
        TwoFactorAuthRepository twoFactorAuthRepository = new TwoFactorAuthRepository(twoFactorAuthApi, responseErrorHandler);
        // hashTriplettaRequired is forwarded untouched. The facade also receives both services,
        // the two-factor repository, both stores, both error handlers and the shared view model.
        return new WindApiFacade(context, retrofitService, responseErrorHandler, windService, authenticationService, twoFactorAuthRepository, store, dataRepository, errorHandler, enrichedUrl, enrichedKey, hashTriplettaRequired, mainViewModel);
    }

    /**
     * Builds the general client with 30-second timeouts and an optional single-request dispatcher.
     * Its application interceptors are, in order, header, two-factor, auth header, timeout, short
     * cache and base redirect. OkHttp runs them in that order on the way out and in reverse on the
     * way back.
     */
    public static OkHttpClient buildClient(@NonNull Context context,
                                           @NonNull HttpLoggingInterceptor loggingInterceptor,
                                           @NonNull ApiHeaderInterceptor apiHeaderInterceptor,
                                           @Nullable TwoFactorAuthInterceptor twoFactorAuthInterceptor,
                                           @Nullable AuthHeaderInterceptor authHeaderInterceptor, boolean enableSerializeNetworkcalls) {
        // Define basic HTTP Client
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        // With maxRequests 1 the dispatcher runs a single asynchronous call at a time and queues
        // the rest; calls made with execute() are not limited by it. Each client built this way
        // gets its own dispatcher.
        if (enableSerializeNetworkcalls) {
            Dispatcher dispatcher = new Dispatcher();
            dispatcher.setMaxRequests(1);
            okHttpClientBuilder.dispatcher(dispatcher);
        }
        // Always added first, so every later interceptor sees the request only after this one has
        // handled it.
        okHttpClientBuilder.addInterceptor(apiHeaderInterceptor);

        // Either optional interceptor is skipped when null; createServices and
        // createServiceLocator always pass both.
        if (twoFactorAuthInterceptor != null) {
            okHttpClientBuilder.addInterceptor(twoFactorAuthInterceptor);
        }
        if (authHeaderInterceptor != null) {
            okHttpClientBuilder.addInterceptor(authHeaderInterceptor);
        }


        // Interceptor
        okHttpClientBuilder.addInterceptor(new TimeoutInterceptor());
        // Puts Cache-Control: public, max-age=5 on every outgoing request of this client.
        okHttpClientBuilder.addInterceptor((chain) -> applyShortCache(chain));
        // Added last, so it is the innermost application interceptor and sees the request after
        // every earlier step.
        okHttpClientBuilder.addInterceptor(ApiConfig::redirectToBaseOverride);

        return okHttpClientBuilder.build();
    }

    /**
     * Builds the authentication client with the same timeouts and the same optional interceptors,
     * but with no dispatcher change and with enrichResponse in place of the short cache header.
     */
    public static OkHttpClient buildClientWithLogging(@NonNull Interceptor baseInterceptor,
                                                      @NonNull Interceptor loggingInterceptor,
                                                      @Nullable TwoFactorAuthInterceptor twoFactorAuthInterceptor,
                                                      @Nullable AuthHeaderInterceptor authHeaderInterceptor,
                                                      @NonNull String urlEnrichedHeader) {
        // Define basic HTTP OK Client
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        // Any Interceptor can come first here; both callers pass their header interceptor.
        okHttpClientBuilder.addInterceptor(baseInterceptor);

        if (twoFactorAuthInterceptor != null) {
            okHttpClientBuilder.addInterceptor(twoFactorAuthInterceptor);
        }
        if (authHeaderInterceptor != null) {
            okHttpClientBuilder.addInterceptor(authHeaderInterceptor);
        }

        // Interceptor
        okHttpClientBuilder.addInterceptor(new TimeoutInterceptor());
        // Wraps the rest of the chain, so the response it rewrites is the one returned through the
        // redirect interceptor and the network behind it.
        okHttpClientBuilder.addInterceptor((chain) -> enrichResponse(urlEnrichedHeader, chain));
        okHttpClientBuilder.addInterceptor(ApiConfig::redirectToBaseOverride);

        return okHttpClientBuilder.build();
    }

    /**
     * header() replaces any Cache-Control the request already has, so a request sent with no-cache
     * leaves with public, max-age=5 instead.
     */
    public static Response applyShortCache(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request cachedRequest = request.newBuilder().header("Cache-Control", "public, max-age=" + 5).build();
        if (cachedRequest != null) {
            request = cachedRequest;
        }
        return chain.proceed(request);
    }

    /**
     * Proceeds first and only then decides. When the full request URL string equals
     * urlEnrichedHeader exactly, four query parameters are copied into a JSON body; any other
     * request gets the untouched response.
     */
    public static Response enrichResponse(String urlEnrichedHeader, Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);

        // Compares the complete URL including its query string, so a configured value without a
        // query never matches a request that carries one, and a differing slash or case also skips
        // the rewrite.
        boolean isTargetURL = request.url().url().toString().equals(urlEnrichedHeader);
        if (!isTargetURL) return response;

        // Estrai i parametri dalla query dell'URL della risposta
        HttpUrl httpUrl = response.request().url();
        // Read from response.request(), the request that produced this response. After a followed
        // redirect that is the redirect target, so the parameters come from where the server
        // redirected to.
        String tk = httpUrl.queryParameter("tk");
        String ts = httpUrl.queryParameter("ts");
        String lineType = httpUrl.queryParameter("linetype");
        String lineInfo = httpUrl.queryParameter("lineinfo");

        // All four are required; if even one is absent, the original response goes back unchanged
        // and unread.
        if (tk == null || ts == null || lineType == null || lineInfo == null) return response;

        // Costruisci l'oggetto EnrichedResponse
        EnrichedResponse enrichedResponse = new EnrichedResponse(tk, ts, lineType, lineInfo);

        // The original body is closed before the copy is built. The copy keeps the status code and
        // headers and only swaps the body for the application/json text of
        // EnrichedResponse.toJson().
        response.close();
        // Restituisci la risposta con il body sostituito dal JSON dell'oggetto EnrichedResponse
        return response.newBuilder()
                .body(ResponseBody.create(MediaType.parse("application/json"), enrichedResponse.toJson()))
                .build();
    }
}
