/*
 * Builds the analytics and Pub/Sub object graph for Dagger, and every method is static, so no
 * module instance is needed. The HTTP path runs in a fixed order. provideHttpClient builds the
 * client. provideRetrofit joins that client with the @PubSubBaseURL string read from
 * EnvironmentConfig. providePubSubApi turns the resulting Retrofit into a PubSubAPI, and
 * providePubSubService hands that API on together with two more topic strings. The qualifier
 * annotations let Dagger tell the three String bindings apart, and the client and Retrofit
 * bindings too.
 */
package app.di;

import android.app.Application;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import it.wind.dalvara.analyticsmanager.service.api.PubSubAPI;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import dagger.Module;
import dagger.Provides;
import analytics2.AnalyticsHandler;
import analytics2.AnalyticsManager;
import it.wind.valvoNix.analyticsmanager.analyticsproviders.firebase.FirebaseAP;
import app.pubsub.AnalyticsService;
import app.pubsub.AnalyticsServiceImpl;
import app.analytics2.PubSubAnalyticsProvider;
import app.dashboard.state.DashboardStore;
import app.base.EnvironmentConfig;
import it.wind.valvoNix.analyticsmanager.service.interceptor.PubSubInterceptor;
import it.wind.valvoNix.managers.ValvoNixManager;
import app.log.AnalyticsLogger;

@Module
public class AppModule {

    /**
     * Handed to GsonBuilder.setDateFormat, so this pattern governs how Date fields are written and
     * parsed in Pub/Sub request and response bodies.
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'ZZZ'";
    /**
     * 3,600,000 ms is 60 minutes; the same limit is applied to connect, read and write.
     */
    public static final int TIMEOUT_MILLIS = 3600000;
    /**
     * Passed to Dispatcher.setMaxRequests, so this client runs at most one asynchronous call at a
     * time and queues any others.
     */
    public static final int MAX_REQUESTS = 1;

    @org.jetbrains.annotations.NotNull
	public static GsonConverterFactory provideGsonConverterFactory() {
        Gson gson = new GsonBuilder().setDateFormat(DATE_FORMAT).excludeFieldsWithoutExposeAnnotation().create();
        return GsonConverterFactory.create(gson);
    }

    @Provides
    @PubSubHttpClient
    @Singleton
    public static OkHttpClient provideHttpClient(@NonNull PubSubInterceptor pubSubInterceptor) {
        // Added after pubSubInterceptor, and OkHttp runs application interceptors in the order
        // they are added, so this one sees each request as pubSubInterceptor has already changed
        // it.
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // A Dispatcher of its own, so the one-request limit holds for this client alone.
        Dispatcher dispatcher = new Dispatcher();
        dispatcher.setMaxRequests(MAX_REQUESTS);

        return new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                .dispatcher(dispatcher)
                .readTimeout(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                .writeTimeout(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                .addInterceptor(pubSubInterceptor)
                .addInterceptor(interceptor)
                .build();
    }

    @Provides
    @PubSubRetrofitClient
    @Singleton
    public static Retrofit provideRetrofit(@PubSubHttpClient @NonNull OkHttpClient httpClient, @PubSubBaseURL @NonNull String baseURL) {
        // Retrofit.Builder.baseUrl throws IllegalArgumentException when the URL's path does not
        // end in '/', so the configured topic URL must keep that form.
        return new Retrofit.Builder().client(httpClient).baseUrl(baseURL)
                .addConverterFactory(provideGsonConverterFactory()).build();
    }

    @Singleton
    @Provides
    public static AnalyticsHandler provideTimer() {
        return new AnalyticsManager();
    }

    @Provides
    @Singleton
    public static FirebaseAP provideApplicationService(@NonNull Application application) {
        return new FirebaseAP(application);
    }

    @Provides
    @Singleton
    public static PubSubAPI providePubSubApi(@PubSubRetrofitClient Retrofit retrofit) {
        // Retrofit creates the PubSubAPI implementation from the interface's annotations;
        // @Singleton keeps one per component.
        return retrofit.create(PubSubAPI.class);
    }

    @Provides
    @Singleton
    public static PubSubAnalyticsProvider providePubSubManager(@NonNull Application application, @NonNull AnalyticsService pubSubService,
                                                        @NonNull DashboardStore windManager) {
        return new PubSubAnalyticsProvider(application, pubSubService, windManager);
    }

    @Provides
    @Singleton
    @PubSubBaseURL
    public static String providePubSubBaseUrl() {
        // EnvironmentConfig is read when the binding is first built; the singleton scope keeps
        // that first value from then on.
        return EnvironmentConfig.INSTANCE.getPubsubTopicUrl();
    }

    @Provides
    @Singleton
    @PubSubCmaURL
    public static String providePubSubCmaUrl() {
        return EnvironmentConfig.INSTANCE.getFeedbackPublishTopic();
    }

    @Provides
    @Singleton
    public static PubSubInterceptor providePubSubInterceptor(@NonNull ValvoNixManager windManager) {
        return new PubSubInterceptor(windManager);
    }

    @Provides
    @Singleton
    public static AnalyticsService providePubSubService(@NonNull PubSubAPI api,
                                                 @NonNull DashboardStore windManager,
                                                 @PubSubDalvaRaURL @NonNull String pubSubDalvaRaURL,
                                                 @PubSubCmaURL @NonNull String pubSubCmaUrl) {
        // The two strings differ only by qualifier and are passed in this order: first the one
        // from providePubSubDalvaRaUrl, then the feedback topic from providePubSubCmaUrl.
        return new AnalyticsServiceImpl(api, windManager, pubSubDalvaRaURL, pubSubCmaUrl);
    }

    @Provides
    @Singleton
    @PubSubDalvaRaURL
    public static String providePubSubDalvaRaUrl() {
        return EnvironmentConfig.INSTANCE.getWindAppPublishTopic();
    }

    @Provides
    @Singleton
    public static AnalyticsLogger provideApplicationAnalytics(@NonNull Application application) {
        return new AnalyticsLogger(application);
    }
}
