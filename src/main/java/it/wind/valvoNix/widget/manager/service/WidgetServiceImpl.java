/*
 * Sets up one shared Retrofit client for widget requests and runs the contract, profile and login
 * calls asynchronously through it. The constructor builds an OkHttp client with a single-request
 * dispatcher, fixed timeouts and three interceptors. It adds a Gson converter that reads only
 * @Expose fields and creates the WidgetAPI proxy held in mApi. Each public method makes one
 * WidgetAPI call, enqueues it, and passes the listener either the response body (or a Session
 * built from it) or a new empty ServerErrorResponse. The constructor is private, so getInstance is
 * the way to reach the object.
 */
package it.wind.valvoNix.widget.manager.service;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import it.wind.valvoNix.windmanager.data.ServerErrorResponse;
import app.model7.InsightSummaryGroup;
import it.wind.valvoNix.windmanager.model.main.Contract;
import it.wind.valvoNix.windmanager.model.main.Credential;
import it.wind.valvoNix.windmanager.model.main.ProfileApp;
import it.wind.valvoNix.windmanager.model.main.Session;
import it.wind.valvoNix.windmanager.model.onboarding.EnrichedCredential;
import it.wind.valvoNix.windmanager.model.onboarding.FacebookCredential;
import it.wind.valvoNix.windmanager.service.WindService;
import it.wind.valvoNix.windmanager.service.interceptor.BasicInterceptor;
import it.wind.valvoNix.windmanager.service.rawmodel.JsonCredential;
import it.wind.valvoNix.windmanager.service.rawmodel.JsonSession;
import it.wind.valvoNix.windmanager.service.serializer.InsightsSummaryGroupDeserializer;

import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class WidgetServiceImpl implements WidgetService {

    /**
     * Created lazily and shared by the process; every widget request goes through its one client,
     * so the single-request dispatcher limit applies across all of them.
     */
    private static WidgetServiceImpl instance;
    private WidgetAPI mApi;

    /**
     * In milliseconds: 30 * 1000 = 30000, i.e. 30 seconds each for connecting, reading and
     * writing.
     */
    private static final int TIME_OUT = 30 * 1000;

    @NonNull
    public static WidgetServiceImpl getInstance(@NonNull Context context) {
        // Only the first call builds the client, so the interceptors keep the Context passed then;
        // contexts passed on later calls are ignored.
        if (instance == null) {
            instance = new WidgetServiceImpl(context);
        }
        return instance;
    }

    private WidgetServiceImpl(@NonNull Context context) {
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();

        // Widget requests are executed one at a time
        Dispatcher dispatcher = new Dispatcher();
        // With the limit at 1, a second enqueued call waits in the dispatcher's queue until the
        // first finishes, so one slow request can hold back the rest for up to the timeouts below.
        dispatcher.setMaxRequests(1);
        okHttpBuilder.dispatcher(dispatcher);

        okHttpBuilder
                .connectTimeout(TIME_OUT, TimeUnit.MILLISECONDS)
                .connectTimeout(TIME_OUT, TimeUnit.MILLISECONDS)
                .readTimeout(TIME_OUT, TimeUnit.MILLISECONDS)
                .writeTimeout(TIME_OUT, TimeUnit.MILLISECONDS);

        // OkHttp runs application interceptors in the order they are added, so each request passes
        // BasicInterceptor, then WidgetFetchTokenInterceptor, then WidgetAuthInterceptor;
        // reordering them changes what each one sees.
        okHttpBuilder.addInterceptor(new BasicInterceptor());
        okHttpBuilder.addInterceptor(new WidgetFetchTokenInterceptor(context));
        okHttpBuilder.addInterceptor(new WidgetAuthInterceptor(context));

        OkHttpClient okClient = okHttpBuilder.build();

        // Because of excludeFieldsWithoutExposeAnnotation, a model field without @Expose is
        // neither written to request bodies nor filled from responses and keeps its default;
        // InsightSummaryGroup values go through the custom deserializer instead of reflection.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(InsightSummaryGroup.class, new InsightsSummaryGroupDeserializer())
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss'ZZZ'")
                .excludeFieldsWithoutExposeAnnotation()
                .create();

        Retrofit retrofit = new Retrofit.Builder()
                .client(okClient)
                .baseUrl(System.getProperty("valvonix.api.base", "https://service.example/api/"))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();


        mApi = retrofit.create(WidgetAPI.class);

    }

    @Override
    public void getContract(@NonNull String baseHeaderId,
                            @NonNull String contractId,
                            @NonNull String authorizationToken,
                            @NonNull WindService.WindServiceListener<Contract> windServiceListener) {

        // enqueue returns at once; the listener is called later from one of the two callbacks
        // below.
        Call<Contract> contractCall = mApi.contractsLineUnfolded(baseHeaderId, contractId, authorizationToken);
        contractCall.enqueue(new Callback<Contract>() {
            @Override
            public void onResponse(@NonNull Call<Contract> call, @NonNull Response<Contract> response) {
                // isSuccessful covers status codes 200 to 299; a 2xx reply with no body still ends
                // in onFailure.
                if (response.isSuccessful() && response.body() != null) {
                    windServiceListener.onSuccess(response.body());
                } else {
                    // The error object is created empty, so the listener cannot tell an HTTP error
                    // status from a missing body or from the network failure handled below.
                    ServerErrorResponse error = new ServerErrorResponse();
                    windServiceListener.onFailure(error);
                }
            }

            @Override
            public void onFailure(@NonNull Call<Contract> call, @NonNull Throwable t) {
                // Reached when the request could not be executed or the response could not be
                // parsed; the Throwable is not passed on to the listener.
                ServerErrorResponse error = new ServerErrorResponse();
                windServiceListener.onFailure(error);
            }
        });

    }

    @Override
    public void getContracts(@NonNull String authorizationToken,
                             @NonNull WindService.WindServiceListener<ProfileApp> windServiceListener) {

        // Only the authorization token is sent; on success the whole ProfileApp body goes to the
        // listener.
        Call<ProfileApp> profileAppCall = mApi.loadProfileApp(authorizationToken);
        profileAppCall.enqueue(new Callback<ProfileApp>() {
            @Override
            public void onResponse(@NonNull Call<ProfileApp> call, @NonNull Response<ProfileApp> response) {
                if (response.isSuccessful() && response.body() != null) {
                    windServiceListener.onSuccess(response.body());
                } else {
                    ServerErrorResponse error = new ServerErrorResponse();
                    windServiceListener.onFailure(error);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ProfileApp> call, @NonNull Throwable t) {
                ServerErrorResponse error = new ServerErrorResponse();
                windServiceListener.onFailure(error);
            }
        });

    }

    @Override
    public void login(@NonNull Credential credential,
                      @NonNull String authorizationToken,
                      @NonNull final WindService.WindServiceListener<Session> windServiceListener) {
        // The username and password are copied into a JsonCredential, which is what Gson
        // serializes as the request body.
        Call<JsonSession> credentialCall = mApi.authenticate(new JsonCredential(credential.getUsername(), credential.getPassword()), authorizationToken);
        credentialCall.enqueue(new Callback<JsonSession>() {
            @Override
            public void onResponse(@NonNull Call<JsonSession> call, @NonNull Response<JsonSession> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // Only the customer id from the JsonSession reply is kept; the listener gets a
                    // new Session built from it.
                    windServiceListener.onSuccess(new Session(response.body().getCustomerId()));
                } else {
                    ServerErrorResponse error = new ServerErrorResponse();
                    windServiceListener.onFailure(error);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonSession> call, @NonNull Throwable t) {
                ServerErrorResponse error = new ServerErrorResponse();
                windServiceListener.onFailure(error);
            }
        });

    }

    @Override
    public void login(@NonNull EnrichedCredential credential, @NonNull String authorizationToken, @NonNull WindService.WindServiceListener<Session> windServiceListener) {
        // The EnrichedCredential itself is the request body, so only its @Expose fields are sent.
        Call<JsonSession> credentialCall = mApi.authenticateEnriched(credential, authorizationToken);
        credentialCall.enqueue(new Callback<JsonSession>() {
            @Override
            public void onResponse(@NonNull Call<JsonSession> call, @NonNull Response<JsonSession> response) {
                if (response.isSuccessful() && response.body() != null) {
                    windServiceListener.onSuccess(new Session(response.body().getCustomerId()));
                } else {
                    ServerErrorResponse error = new ServerErrorResponse();
                    windServiceListener.onFailure(error);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonSession> call, @NonNull Throwable t) {
                ServerErrorResponse error = new ServerErrorResponse();
                windServiceListener.onFailure(error);
            }
        });
    }

    @Override
    public void login(@NonNull FacebookCredential credential,
                      @NonNull String authorizationToken,
                      @NonNull final WindService.WindServiceListener<Session> windServiceListener) {
        // As with the enriched login, the FacebookCredential is sent unchanged and the reply
        // becomes a Session the same way.
        Call<JsonSession> credentialCall = mApi.authenticateFacebook(credential, authorizationToken);
        credentialCall.enqueue(new Callback<JsonSession>() {
            @Override
            public void onResponse(@NonNull Call<JsonSession> call, @NonNull Response<JsonSession> response) {
                if (response.isSuccessful() && response.body() != null) {
                    windServiceListener.onSuccess(new Session(response.body().getCustomerId()));
                } else {
                    ServerErrorResponse error = new ServerErrorResponse();
                    windServiceListener.onFailure(error);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonSession> call, @NonNull Throwable t) {
                ServerErrorResponse error = new ServerErrorResponse();
                windServiceListener.onFailure(error);
            }
        });
    }
}
