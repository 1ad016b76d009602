/*
 * Wires analytics objects for injection: an AnalyticsManagerImpl, a FirebaseAP built on the
 * Application, and a PubSub chain. In that chain a PubSubInterceptor goes into an OkHttpClient,
 * and that client plus a URL from EnvironmentConfig go into a Retrofit with a Gson converter.
 * Retrofit then creates PubSubAPI, which builds PubSubServiceImpl and then
 * PubSubAnalyticsProvider. Every binding is @Singleton, and the qualifier annotations tie the
 * client, URL and Retrofit steps to each other.
 */
package it.wind.valvoNix.analyticsmanager.dagger;

import android.app.Application;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.Module;
import dagger.Provides;

import it.wind.valvoNix.windmanager.WindManager;

import org.jetbrains.annotations.NotNull;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.analyticsmanager.AnalyticsManagerImpl;
import it.wind.valvoNix.analyticsmanager.analyticsproviders.firebase.FirebaseAP;
import it.wind.valvoNix.analyticsmanager.analyticsproviders.pubsub.PubSubAnalyticsProvider;
import it.wind.valvoNix.analyticsmanager.service.PubSubService;
import it.wind.valvoNix.analyticsmanager.service.PubSubServiceImpl;
import it.wind.dalvara.analyticsmanager.service.api.PubSubAPI;
import it.wind.valvoNix.analyticsmanager.service.interceptor.PubSubInterceptor;
import app.base.EnvironmentConfig;
import it.wind.valvoNix.managers.ValvoNixManager;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class AnalyticsManagerModule {

    //region VARIABLES
    private static final String WIND_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'ZZZ'";

    /**
     * Passed to Dispatcher.setMaxRequests: with 1, calls enqueued on the PubSub client run one at
     * a time and later ones wait in the dispatcher's queue; synchronous execute() calls are not
     * limited by it.
     */
    private static final int MAX_REQUEST_DISPATCHER = 1;
    /**
     * Milliseconds used for the connect, read and write timeouts: 3600000 / 1000 / 60 / 60 gives
     * one hour for each phase.
     */
    private static final int TIME_OUT = 3600000;
    //endregion

    //region SERVICE PROVIDERS
    //region FIREBASE
    @Provides
    @Singleton
    static AnalyticsManager provideAnalyticsManager() {
        return new AnalyticsManagerImpl();
    }

    @Provides
    @Singleton
    static FirebaseAP provideFirebaseAnalyticsProvider(@NonNull final Application application) {
        return new FirebaseAP(application);
    }
    //endregion

    //region PUB SUB
    //region PLAIN OKHTTP CLIENT
    @Provides
    @Singleton
    static PubSubInterceptor providePubSubInterceptor(@NonNull final WindManager windManager) {
        // Takes a WindManager, a different type from the ValvoNixManager that the service and
        // provider below take.
        return new PubSubInterceptor(windManager);
    }

    @PubSubHttpClient
    @Provides
    @Singleton
    static OkHttpClient providesPubSubOkHttpClient(@NonNull final PubSubInterceptor pubSubInterceptor) {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();

        Dispatcher dispatcher = new Dispatcher();
        dispatcher.setMaxRequests(MAX_REQUEST_DISPATCHER);

        // Interceptors run in the order they are added, so the logging interceptor sees each
        // request after PubSubInterceptor has handled it.
        return new OkHttpClient.Builder()
                .connectTimeout(TIME_OUT, TimeUnit.MILLISECONDS)
                .dispatcher(dispatcher)
                .readTimeout(TIME_OUT, TimeUnit.MILLISECONDS)
                .writeTimeout(TIME_OUT, TimeUnit.MILLISECONDS)
                .addInterceptor(pubSubInterceptor)
                .addInterceptor(interceptor)
                .build();
    }
    //endregion

    //region RETROFIT CLIENT
    @PubSubBaseURL
    @Provides
    @Singleton
    static String providePubSubBaseURL() {
        // Because the binding is @Singleton, the environment value is read once per component and
        // is not read again for later requests.
        return EnvironmentConfig.INSTANCE.getPubSubBaseUrl();
    }

    @PubSubRetrofitClient
    @Provides
    @Singleton
    static Retrofit providesRetrofitPubSubClient(@PubSubHttpClient @NonNull final OkHttpClient okHttpClient,
                                                   @PubSubBaseURL @NonNull final String pubSubBaseURL) {
        // Retrofit.Builder.baseUrl throws IllegalArgumentException for a string that is not a
        // valid HTTP URL or whose path does not end in '/', so a bad environment value fails when
        // this Retrofit is first built.
        final Retrofit.Builder builder = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(pubSubBaseURL)
                .addConverterFactory(getGsonConverterFactory());

        return builder.build();
    }
    //endregion

    //region PUB SUB API
    @Provides
    @Singleton
    static PubSubAPI providePubSubAPI(@PubSubRetrofitClient final Retrofit retrofit) {
        // retrofit.create returns a proxy that implements PubSubAPI, and its calls go through the
        // qualified client and the @Expose-only Gson converter.
        return retrofit.create(PubSubAPI.class);
    }
    //endregion

    //region PUB SUB SERVICE
    @Provides
    @Singleton
    static PubSubService providePubSubService(@NonNull final PubSubAPI pubSubAPI,
                                              @NonNull final ValvoNixManager windManager) {
        return new PubSubServiceImpl(pubSubAPI, windManager);
    }

    @Provides
    @Singleton
    static PubSubAnalyticsProvider providePubSubAnalyticsProvider(@NonNull final Application application,
                                                                  @NonNull final PubSubService pubSubService,
                                                                  @NonNull final ValvoNixManager windManager) {
        return new PubSubAnalyticsProvider(application, pubSubService, windManager);
    }
    //endregion
    //endregion
    //endregion

    //region INTERNAL UTILITY METHODS
    @NotNull
    private static GsonConverterFactory getGsonConverterFactory() {
        // Only fields annotated with @Expose are written or read, and Date fields are formatted
        // and parsed with the WIND_DATE_FORMAT pattern.
        final Gson gson = new GsonBuilder()
                .setDateFormat(WIND_DATE_FORMAT)
                .excludeFieldsWithoutExposeAnnotation()
                .create();

        final GsonConverterFactory factory = GsonConverterFactory.create(gson);

        return factory;
    }
    //endregion
}
