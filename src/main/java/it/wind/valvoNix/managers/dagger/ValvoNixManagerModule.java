/*
 * Supplies the app's manager objects to a Dagger graph as singletons. provideWindManager builds
 * the WindManager HTTP stack through createWindManager, adds a preference manager, the analytics
 * manager and the G3 services drawn from the session component, and wraps everything in one
 * ValvoNixManagerImpl. provideValvoNixManager hands that same object out under its ValvoNixManager
 * type. provideWidgetService builds a separate cache-backed WidgetRepository. DaggerManager's
 * session component holder must already hold a repository component of the expected class before
 * provideWindManager runs, because that method reads its service locator and casts it.
 */
package it.wind.valvoNix.managers.dagger;

import android.app.Application;

import dagger.Module;
import dagger.Provides;

import it.wind.valvoNix.windmanager.WindManager;
import it.wind.valvoNix.windmanager.cache.CacheOrchestrator;
import it.wind.valvoNix.windmanager.adapter.WindAdapter;
import it.wind.valvoNix.windmanager.dagger.WindManagerModule_ProvideAuthInterceptorFactory;
import it.wind.valvoNix.windmanager.dagger.WindManagerModule_ProvideAuthenticationAPIFactory;
import it.wind.valvoNix.windmanager.dagger.WindManagerModule_ProvideAuthenticationServiceFactory;
import it.wind.valvoNix.windmanager.dagger.WindManagerModule_ProvideBaseURLFactory;
import it.wind.valvoNix.windmanager.dagger.WindManagerModule_ProvideBasicInterceptorFactory;
import it.wind.valvoNix.windmanager.dagger.WindManagerModule_ProvideCacheFactory;
import it.wind.valvoNix.windmanager.dagger.WindManagerModule_ProvideFetchCookieInterceptorFactory;
import it.wind.valvoNix.windmanager.dagger.WindManagerModule_ProvideGsonConverterFactoryFactory;
import it.wind.valvoNix.windmanager.dagger.WindManagerModule_ProvideGsonFactory;
import it.wind.valvoNix.windmanager.dagger.WindManagerModule_ProvideHttpLoggingInterceptorFactory;
import it.wind.valvoNix.windmanager.dagger.WindManagerModule_ProvideInsightsSummaryGroupDeserializerFactory;
import it.wind.valvoNix.windmanager.dagger.WindManagerModule_ProvideManagerErrorHandlerFactory;
import it.wind.valvoNix.windmanager.dagger.WindManagerModule_ProvideOkHttpClientFactory;
import it.wind.valvoNix.windmanager.dagger.WindManagerModule_ProvideRetrofitFactory;
import it.wind.valvoNix.windmanager.dagger.WindManagerModule_ProvideServerErrorHandlerFactory;
import it.wind.valvoNix.windmanager.dagger.WindManagerModule_ProvideWindAPIFactory;
import it.wind.valvoNix.windmanager.dagger.WindManagerModule_ProvideWindAdapterFactory;
import it.wind.valvoNix.windmanager.dagger.WindManagerModule_ProvideWindInterceptorFactory;
import it.wind.valvoNix.windmanager.dagger.WindManagerModule_ProvideWindManagerFactory;
import it.wind.valvoNix.windmanager.dagger.WindManagerModule_ProvideWindRepositoryFactory;
import it.wind.valvoNix.windmanager.dagger.WindManagerModule_ProvideWindServiceFactory;
import it.wind.valvoNix.windmanager.dagger.WindManagerModule_ProvidesAuthenticationOkHttpClientFactory;
import it.wind.valvoNix.windmanager.dagger.WindManagerModule_ProvidesAuthenticationRetrofitClientFactory;
import it.wind.valvoNix.windmanager.errorhandler.ServerErrorHandler;
import it.wind.valvoNix.windmanager.repository.WindRepository;
import it.wind.valvoNix.windmanager.service.AuthenticationService;
import it.wind.valvoNix.windmanager.service.WindService;
import it.wind.valvoNix.windmanager.service.interceptor.BasicInterceptor;
import app.brand.Brand;
import app.repository.MainViewModel;
import app.repository.ServiceFactory;
import app.storage.DataRepositoryImpl;
import android.util.Pair;
import it.dalvara.windmanager.service.WindServiceApi;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import app.base.EnvironmentConfig;
import it.wind.valvoNix.managers.ValvoNixManager;
import it.wind.valvoNix.managers.ValvoNixManagerImpl;
import it.wind.valvoNix.managers.ValvoNixPreferenceManagerImpl;
import widget2.WidgetRepository;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.converter.gson.GsonConverterFactory;

import javax.inject.Singleton;

@Module
public class ValvoNixManagerModule {

    /**
     * Depends on the WindManager binding, so asking for a ValvoNixManager first makes
     * provideWindManager run. A WindManager that is not a ValvoNixManager makes the cast throw
     * ClassCastException.
     */
    @Singleton
    @Provides
    static ValvoNixManager provideValvoNixManager(WindManager windManager) {

        // The cast succeeds only if the bound WindManager is a ValvoNixManager. provideWindManager returns a
        // ValvoNixManagerImpl, and since both bindings are singletons they share one instance.
        return (ValvoNixManager) windManager;
    }


    /**
     * Builds the widget repository from the app context, the environment's base path, the name
     * ob_db, and the same version string and brand constant that provideWindManager gives to
     * createServices.
     */
    @Singleton
    @Provides
    static WidgetRepository provideWidgetService(Application context) {
        return ServiceFactory.createCacheManager(
                context,
                EnvironmentConfig.INSTANCE.getBasePath(), "ob_db", "8.13.0", Brand.ONEBRAND
        );
    }

    @Singleton
    @Provides
    static WindManager provideWindManager(Application context, AnalyticsManager analyticsManager) {

        // The WindManager stack is built first and needs none of the G3 objects below. It becomes
        // the first constructor argument of the manager.
        WindManager variable = createWindManager(context);

        // Builds its own ValvoNixPreferenceManagerImpl, a separate instance from the singleton bound
        // by ValvoNixPreferencesManagerModule.
        ValvoNixPreferenceManagerImpl savedPreference = new ValvoNixPreferenceManagerImpl(context);

        // The G3 services (authentication and main), on the same API base as the wind library's;
        // their session store and the signals of their header interceptor go to the manager too:
        // the G3 graph's one store and state (its facade's), which the G3 screens read as well.
        EnvironmentConfig config = EnvironmentConfig.INSTANCE;
        // Reaches the G3 graph through the DaggerManager singleton instead of through injection.
        // Both casts throw ClassCastException if the repository component or its service locator
        // has another class.
        app.repository.WindApiFacade g3Facade = (app.repository.WindApiFacade) ((app.dashboard.state.WindManagerImpl)
                app.di2.DaggerManager.getInstance().getSessionComponentHolder().getRepositoryComponent()).getServiceLocator();
        MainViewModel g3State = g3Facade.getMainViewModel();
        DataRepositoryImpl g3Store = g3Facade.getDataRepository();
        // The home modem and iSolve APIs come from the same client as the main service.
        java.util.Map<Class<?>, Object> g3Apis = new java.util.HashMap<>();
        // Each key goes in with a null value. The map is then handed to createServices, and the
        // three gets in the constructor call read whatever that call left in it, so a key still
        // mapped to null passes null on.
        g3Apis.put(it.dalvara.windmanager.cyvivo.api.CyviVoApi.class, null);
        g3Apis.put(it.dalvara.windmanager.isolve.api.ISolveApi.class, null);
        g3Apis.put(it.dalvara.windmanager.service.api.TreTopUpAPI.class, null);
        // The returned Pair holds the WindServiceApi in first and the WindService in second. The
        // constructor takes them in that order, right after the analytics manager.
        Pair<WindServiceApi, it.dalvara.windmanager.service.WindService> g3 = ServiceFactory.createServices(
                context, g3Store, g3State, "8.13.0", config.getApiBaseUrl(), config.getHubAcceptUrl(), config.getHubKey(),
                Brand.ONEBRAND, null, true, g3Apis);

        // The repository component is looked up through DaggerManager a second time, in the same
        // way it was for g3Facade. IncidentRepository receives the ISolveApi value from g3Apis and
        // a new DefaultResponseErrorHandler, and CyviVoRepositoryImpl is built from the context
        // alone.
        return new ValvoNixManagerImpl(variable, savedPreference, analyticsManager, g3.first, g3.second, g3Store, g3State,
                (it.dalvara.windmanager.cyvivo.api.CyviVoApi) g3Apis.get(it.dalvara.windmanager.cyvivo.api.CyviVoApi.class),
                new incident.IncidentRepository((it.dalvara.windmanager.isolve.api.ISolveApi) g3Apis.get(it.dalvara.windmanager.isolve.api.ISolveApi.class),
                        new app.errors2.DefaultResponseErrorHandler()),
                new app.db.device.CyviVoRepositoryImpl(context),
                app.di2.DaggerManager.getInstance().getSessionComponentHolder().getRepositoryComponent(),
                (it.dalvara.windmanager.service.api.TreTopUpAPI) g3Apis.get(it.dalvara.windmanager.service.api.TreTopUpAPI.class));
    }

    /**
     * The manager of the wind library, wired as the WindManagerModule providers make it: the session
     * store (WindRepository), the authentication client (basic and cookie interceptors, the
     * enrichment redirect), the main client (basic, auth and retry interceptors, one request at a
     * time, Cache-Control) and the services on the base URL of provideBaseURL. The error handler and
     * the adapter are shared, as the singletons of that module are.
     */
    public static WindManager createWindManager(Application context) {
        // The session store is created once and passed to the cookie, wind and auth interceptors
        // and to the manager, so all of them read the same session.
        WindRepository windRepository = WindManagerModule_ProvideWindRepositoryFactory.proxyProvideWindRepository(context);
        BasicInterceptor basicInterceptor = WindManagerModule_ProvideBasicInterceptorFactory.proxyProvideBasicInterceptor();
        // The basic and logging interceptors are each built once and then used in both the
        // authentication client and the main client.
        HttpLoggingInterceptor httpLoggingInterceptor = WindManagerModule_ProvideHttpLoggingInterceptorFactory.proxyProvideHttpLoggingInterceptor();
        // Gson is built from the insights deserializer and wrapped into a single converter
        // factory, which both Retrofit instances share.
        GsonConverterFactory gsonConverterFactory = WindManagerModule_ProvideGsonConverterFactoryFactory.proxyProvideGsonConverterFactory(
                WindManagerModule_ProvideGsonFactory.proxyProvideGson(
                        WindManagerModule_ProvideInsightsSummaryGroupDeserializerFactory.proxyProvideInsightsSummaryGroupDeserializer()));
        // Both Retrofit instances use this one base URL, so authentication and main calls go to
        // the same host.
        String baseURL = WindManagerModule_ProvideBaseURLFactory.proxyProvideBaseURL();
        ServerErrorHandler serverErrorHandler = WindManagerModule_ProvideServerErrorHandlerFactory.proxyProvideServerErrorHandler();
        WindAdapter windAdapter = WindManagerModule_ProvideWindAdapterFactory.proxyProvideWindAdapter();

        // The authentication client must be built before the main one. The main client's wind
        // interceptor takes the authentication service made from it, so these two blocks cannot
        // swap places.
        OkHttpClient authenticationClient = WindManagerModule_ProvidesAuthenticationOkHttpClientFactory.proxyProvidesAuthenticationOkHttpClient(
                basicInterceptor, httpLoggingInterceptor,
                WindManagerModule_ProvideFetchCookieInterceptorFactory.proxyProvideFetchCookieInterceptor(windRepository));
        AuthenticationService authenticationService = WindManagerModule_ProvideAuthenticationServiceFactory.proxyProvideAuthenticationService(
                WindManagerModule_ProvideAuthenticationAPIFactory.proxyProvideAuthenticationAPI(
                        WindManagerModule_ProvidesAuthenticationRetrofitClientFactory.proxyProvidesAuthenticationRetrofitClient(
                                authenticationClient, baseURL, gsonConverterFactory)),
                serverErrorHandler, windAdapter);

        OkHttpClient client = WindManagerModule_ProvideOkHttpClientFactory.proxyProvideOkHttpClient(context,
                httpLoggingInterceptor, basicInterceptor,
                WindManagerModule_ProvideWindInterceptorFactory.proxyProvideWindInterceptor(authenticationService, windRepository),
                WindManagerModule_ProvideAuthInterceptorFactory.proxyProvideAuthInterceptor(windRepository));
        WindService windService = WindManagerModule_ProvideWindServiceFactory.proxyProvideWindService(
                WindManagerModule_ProvideWindAPIFactory.proxyProvideWindAPI(
                        WindManagerModule_ProvideRetrofitFactory.proxyProvideRetrofit(baseURL, client, gsonConverterFactory)),
                serverErrorHandler, windAdapter);
        // Built apart from all the network objects, and only the manager receives it.
        CacheOrchestrator cacheOrchestrator = WindManagerModule_ProvideCacheFactory.proxyProvideCache();

        // The manager's error handler is made here from the context. The server error handler and
        // the adapter above go only to the two services.
        return WindManagerModule_ProvideWindManagerFactory.proxyProvideWindManager(windService, cacheOrchestrator,
                authenticationService, windRepository,
                WindManagerModule_ProvideManagerErrorHandlerFactory.proxyProvideManagerErrorHandler(context));
    }
}
