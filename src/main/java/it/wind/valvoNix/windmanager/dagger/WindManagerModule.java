/*
 * Sets up the Wind manager's object graph for Dagger. Each provider is a static @Singleton method
 * that builds one collaborator from the others, and Dagger works out the build order from
 * parameter types and qualifiers. There are two HTTP stacks. The default OkHttpClient and Retrofit
 * feed WindAPI and WindService; the pair qualified as authentication feeds AuthenticationAPI and
 * AuthenticationService. Both stacks share the base URL, the Gson converter and BasicInterceptor,
 * but their interceptor chains differ. One WindRepository instance is shared by the auth, retry
 * and cookie interceptors and by WindManagerImpl.
 */
package it.wind.valvoNix.windmanager.dagger;

import dagger.Module;
import dagger.Provides;

import android.app.Application;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.util2.NetworkUtils;
import it.wind.valvoNix.windmanager.WindManager;
import it.wind.valvoNix.windmanager.WindManagerImpl;
import it.wind.valvoNix.windmanager.adapter.WindAdapter;
import it.wind.valvoNix.windmanager.adapter.WindAdapterImpl;
import it.wind.valvoNix.windmanager.cache.CacheOrchestrator;
import it.wind.valvoNix.windmanager.cache.CacheOrchestratorImpl;
import it.wind.valvoNix.windmanager.errorhandler.ServerErrorHandler;
import it.wind.valvoNix.windmanager.errorhandler.ServerErrorHandlerImpl;
import it.wind.valvoNix.windmanager.errorhandler.WindErrorHandler;
import it.wind.valvoNix.windmanager.errorhandler.WindErrorHandlerImpl;
import app.model7.InsightSummaryGroup;
import app.model2.EnrichedResponse;
import it.wind.valvoNix.windmanager.repository.WindRepository;
import it.wind.valvoNix.windmanager.repository.WindRepositoryImpl;
import it.wind.valvoNix.windmanager.service.AuthenticationService;
import it.wind.valvoNix.windmanager.service.AuthenticationServiceImpl;
import it.wind.valvoNix.windmanager.service.WindService;
import it.wind.valvoNix.windmanager.service.WindServiceImpl;
import it.wind.valvoNix.windmanager.service.api.AuthenticationAPI;
import it.wind.valvoNix.windmanager.service.api.WindAPI;
import it.wind.valvoNix.windmanager.service.interceptor.AuthInterceptor;
import it.wind.valvoNix.windmanager.service.interceptor.BasicInterceptor;
import it.wind.valvoNix.windmanager.service.interceptor.FetchCookieInterceptor;
import it.wind.valvoNix.windmanager.service.interceptor.RetryInterceptor;
import it.wind.valvoNix.windmanager.service.serializer.InsightsSummaryGroupDeserializer;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.Dispatcher;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import app.repository.ApiConfig;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * DaggerModule di supporto a WindManager
 */
@Module
public class WindManagerModule {

    /**
     * Under SimpleDateFormat rules the quoted parts 'T' and 'ZZZ' are literal text, so those
     * characters must appear as-is in the JSON and no zone offset is parsed from them.
     */
    private static final String WIND_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'ZZZ'";
    /**
     * In seconds; used as the connect, read and write timeout on both clients.
     */
    private static final int TIME_OUT = 30;
    //numero massimo di richieste contemporanee del dispatcher
    private static final int MAX_REQUEST_DISPATCHER = 1;

    /**
     * Reads from the shared WindRepository and is added only to the default client, never to the
     * authentication one.
     */
    @Provides
    @Singleton
    static AuthInterceptor provideAuthInterceptor(@NonNull WindRepository windRepository) {
        return new AuthInterceptor(windRepository);
    }

    /**
     * Takes the authentication-qualified Retrofit, so login calls go through the cookie and
     * enrichment chain and skip the Auth and Retry interceptors of the default client.
     */
    @Provides
    @Singleton
    static AuthenticationAPI provideAuthenticationAPI(@AuthenticationRetrofitClient Retrofit retrofit) {
        return retrofit.create(AuthenticationAPI.class);
    }

    /**
     * The parameter named windErrorHandler receives the ServerErrorHandler binding, not
     * WindErrorHandler.
     */
    @Provides
    @Singleton
    static AuthenticationService provideAuthenticationService(@NonNull AuthenticationAPI authenticationAPI,
                                                              @NonNull ServerErrorHandler windErrorHandler,
                                                              @NonNull WindAdapter windAdapter) {
        return new AuthenticationServiceImpl(authenticationAPI, windErrorHandler, windAdapter);
    }

    @Provides
    @Singleton
    static BasicInterceptor provideBasicInterceptor() {
        return new BasicInterceptor();
    }

    @Provides
    @Singleton
    static CacheOrchestrator provideCache() {
        return new CacheOrchestratorImpl();
    }

    @Provides
    @Singleton
    static FetchCookieInterceptor provideFetchCookieInterceptor(@NonNull WindRepository windRepository) {
        return new FetchCookieInterceptor(windRepository);
    }

    @Provides
    @Singleton
    static Gson provideGson(@NonNull InsightsSummaryGroupDeserializer deserializer) {
        return new GsonBuilder()
                .registerTypeAdapter(InsightSummaryGroup.class, deserializer)
                .setDateFormat(WIND_DATE_FORMAT)
                .excludeFieldsWithoutExposeAnnotation()
                .create();
    }

    /**
     * The same converter is used by both Retrofit instances, so both stacks parse JSON with
     * identical rules.
     */
    @Provides
    @Singleton
    static GsonConverterFactory provideGsonConverterFactory(@NonNull Gson gson) {
        return GsonConverterFactory.create(gson);
    }

    /**
     * Built with the library's default level, which logs nothing until a level is set.
     */
    @Provides
    @Singleton
    static HttpLoggingInterceptor provideHttpLoggingInterceptor() {
        return new HttpLoggingInterceptor();
    }

    @Provides
    @Singleton
    static InsightsSummaryGroupDeserializer provideInsightsSummaryGroupDeserializer() {
        return new InsightsSummaryGroupDeserializer();
    }

    /**
     * Gets the Application context and is used by WindManagerImpl, not by the network services.
     */
    @Provides
    @Singleton
    static WindErrorHandler provideManagerErrorHandler(@NonNull Application application) {
        return new WindErrorHandlerImpl(application);
    }

    /**
     * Application interceptors run in the order they are added. A request passes Basic, then Auth,
     * then Retry, then the Cache-Control step, and last the base override; the response comes back
     * through them in reverse order.
     */
    @Provides
    @Singleton
    static OkHttpClient provideOkHttpClient(@NonNull Application application,
                                            @NonNull HttpLoggingInterceptor httpLoggingInterceptor,
                                            @NonNull BasicInterceptor basicInterceptor,
                                            @NonNull RetryInterceptor interceptor,
                                            @NonNull AuthInterceptor authInterceptor) {

        // OkHttp's maxRequests limits only calls queued with enqueue(). With a value of 1,
        // asynchronous calls on this client run one after another, while execute() calls are not
        // throttled.
        Dispatcher dispatcher = new Dispatcher();
        dispatcher.setMaxRequests(MAX_REQUEST_DISPATCHER);

        OkHttpClient.Builder client = new OkHttpClient
                .Builder()
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .dispatcher(dispatcher)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(TIME_OUT, TimeUnit.SECONDS);

        //basic interceptor
        client.addInterceptor(basicInterceptor);
        //Auth interceptor
        client.addInterceptor(authInterceptor);
        //Retry interceptor
        client.addInterceptor(interceptor);

        // Sets a Cache-Control header on every request: max-age=5 while the device is connected
        // and max-age=300 when it is not.
        client.addInterceptor(chain -> {
            Request request = chain.request();
            Request newRequest = null;
            if (NetworkUtils.isNetworkConnected(application)) {
                //online
                newRequest = request.newBuilder().header("Cache-Control", "public, max-age=5").build();
            } else {
                //offline
                newRequest = request.newBuilder().header("Cache-Control", "public, max-age=" + 300).build();
            }
            // Both branches assign newRequest, so the rewritten request is the one that is sent.
            return chain.proceed((newRequest == null) ? request : newRequest);
        });
        // Last: with the valvonix.api.base setting, calls to the fixed hosts go to its host.
        client.addInterceptor(ApiConfig::redirectToBaseOverride);

        return client.build();
    }

    /**
     * Unqualified Retrofit used by WindAPI; every call runs through the full default interceptor
     * chain above.
     */
    @Provides
    @Singleton
    static Retrofit provideRetrofit(@BaseURL @NonNull String baseURL, @NonNull OkHttpClient okHttpClient, @NonNull GsonConverterFactory gsonConverterFactory) {
        return new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(baseURL)
                .addConverterFactory(gsonConverterFactory)
                .build();
    }

    @Provides
    @Singleton
    static ServerErrorHandler provideServerErrorHandler() {
        return new ServerErrorHandlerImpl();
    }

    /**
     * Built from the default Retrofit, so WindAPI calls get auth, retry and cache headers.
     */
    @Provides
    @Singleton
    static WindAPI provideWindAPI(@NonNull Retrofit retrofit) {
        return retrofit.create(WindAPI.class);
    }

    @Provides
    @Singleton
    static WindAdapter provideWindAdapter() {
        return new WindAdapterImpl();
    }

    /**
     * RetryInterceptor needs AuthenticationService, which is built on the separate authentication
     * client. That is why the default client can hold this interceptor without a dependency cycle;
     * if authentication used the default Retrofit, Dagger would reject the graph.
     */
    @Provides
    @Singleton
    static RetryInterceptor provideWindInterceptor(@NonNull AuthenticationService authenticationService, @NonNull WindRepository windRepository) {
        return new RetryInterceptor(authenticationService, windRepository);
    }

    /**
     * The parameter order differs from the constructor order (service, auth, cache, repository,
     * error handler). Keep the constructor order when editing this call.
     */
    @Provides
    @Singleton
    static WindManager provideWindManager(@NonNull WindService windService,
                                          @NonNull CacheOrchestrator cacheOrchestrator,
                                          @NonNull AuthenticationService authenticationService,
                                          @NonNull WindRepository windRepository,
                                          @NonNull WindErrorHandler windErrorHandler) {
        return new WindManagerImpl(windService, authenticationService, cacheOrchestrator, windRepository, windErrorHandler);
    }

    /**
     * The single repository instance is shared by the interceptors and the manager, so a value
     * stored by one is seen by the others.
     */
    @Provides
    @Singleton
    static WindRepository provideWindRepository(@NonNull Application context) {
        return new WindRepositoryImpl(context);
    }

    @Provides
    @Singleton
    static WindService provideWindService(@NonNull WindAPI windAPI, @NonNull ServerErrorHandler windErrorHandler, @NonNull WindAdapter windAdapter) {
        return new WindServiceImpl(windAPI, windErrorHandler, windAdapter);
    }

    //region provisioning per l'autenticazione

    @Provides
    @AuthenticationHttpClient
    @Singleton
    static OkHttpClient providesAuthenticationOkHttpClient(@NonNull BasicInterceptor basicInterceptor,
                                                           @NonNull HttpLoggingInterceptor httpLoggingInterceptor,
                                                           @NonNull FetchCookieInterceptor fetchCookieInterceptor) {
        // No custom dispatcher is set, so this client keeps OkHttp's default concurrency limits
        // instead of the one-at-a-time limit above.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(TIME_OUT, TimeUnit.SECONDS);

        //basic interceptor
        builder.addInterceptor(basicInterceptor);
        //fetch interceptor
        builder.addInterceptor(fetchCookieInterceptor);

        //se la richiesta e' stata rediretta sull'host atteso, i parametri "m" e "ts" diventano il body JSON della risposta
        builder.addInterceptor(chain -> {
            // Proceeds first, so it can inspect where the call ended up after OkHttp followed any
            // redirects.
            Request originalRequest = chain.request();

            Response originalResponse = chain.proceed(originalRequest);

            // Exact string match on the full original URL; any change in scheme, path or query
            // skips the rewrite.
            String url = originalRequest.url().url().toString();
            if (url.equals("http://hub.example/accept_request?k=ACCESS_KEY_PLACEHOLDER")) {
                // The response's request is the final request after redirects, so this is the host
                // actually reached.
                HttpUrl httpUrl = originalResponse.request().url();
                if (httpUrl.host().equals("portal.example")) {
                    String m = httpUrl.queryParameter("m");
                    String ts = httpUrl.queryParameter("ts");
                    // Both parameters are required; if either is missing, the original response is
                    // returned untouched.
                    if (ts != null && m != null) {
                        // The two query values fill the first two fields; the remaining two are
                        // empty strings.
                        EnrichedResponse enrichedResponse = new EnrichedResponse(m, ts, "", "");
                        ResponseBody responseBody = ResponseBody.create(MediaType.parse("application/json"), enrichedResponse.toJson());
                        // Closes the original body before swapping in the JSON one. The rebuilt
                        // response keeps the status code and headers and changes only the body.
                        originalResponse.close();
                        originalResponse = originalResponse.newBuilder().body(responseBody).build();
                    }
                }
            }

            return originalResponse;
        });
        // Last: with the valvonix.api.base setting, the enrichment and analytics hosts go to its host.
        builder.addInterceptor(ApiConfig::redirectToBaseOverride);

        return builder.build();
    }

    /**
     * Same base URL and converter as the default Retrofit, but it uses the authentication client
     * and its cookie and enrichment chain.
     */
    @Provides
    @AuthenticationRetrofitClient
    @Singleton
    static Retrofit providesAuthenticationRetrofitClient(@AuthenticationHttpClient @NonNull OkHttpClient okHttpClient,
                                                         @BaseURL @NonNull String baseURL,
                                                         @NonNull GsonConverterFactory gsonConverterFactory) {
        return new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(baseURL)
                .addConverterFactory(gsonConverterFactory)
                .build();
    }

    /**
     * Because this is a singleton, the property is read once, at first injection; setting
     * valvonix.api.base later has no effect on clients already built.
     */
    @Provides
    @Singleton
    @BaseURL
    static String provideBaseURL() {
        // Retrofit requires the base URL to end with a slash, or baseUrl() throws
        // IllegalArgumentException. The system property valvonix.api.base, when set, points the
        // app at another gateway (the local backend stand-in in tests).
        return System.getProperty("valvonix.api.base", "https://apigateway-selfcare.example/api/");
    }

    //endregion

}
