/*
 * Serves widget data for one contract line. A Retrofit client built in the constructor fetches the
 * unfolded widget asynchronously, and a CacheStore holds key-value entries and the stored
 * update-token profile. loadUnfoldedWidget first records the line stack in the shared
 * SessionState, then enqueues the request. Its callback hands the caller either the contract data
 * or a ServerError, together with the request.
 */
package widget2;

import app.repository.R;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.api.model.BaseModel;
import app.brand.SessionState;
import app.cache.CacheStore;
import app.contract.util.ContractUtilsKt;
import app.model2.Contract;
import app.model2.LineStack;
import app.model2.PaymentType;
import app.model2.UserProfile2;
import app.model7.InsightSummaryGroup;
import app.storage.DataRepository;

import com.google.gson.GsonBuilder;

import app.resource.ServerError;
import analytics.UsageLabels.ResultCode;

import it.dalvara.windmanager.service.WindService;
import it.dalvara.windmanager.service.api.WidgetAPI;
import it.dalvara.windmanager.service.interceptor.TimeoutInterceptor;
import it.wind.valvoNix.windmanager.service.interceptor.BasicInterceptor;
import it.wind.valvoNix.windmanager.service.serializer.InsightsSummaryGroupDeserializer;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds its own Retrofit client and turns every non-OK outcome into an ServerError passed to the
 * callback.
 */
public class WidgetRepositoryImpl implements WidgetRepository {

    /**
     * Pattern Gson uses for Date fields. Quoted letters, including the trailing ZZZ, are matched
     * as literal text, not parsed.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'ZZZ'";
    /**
     * In seconds, applied separately to the connect, read and write phases, so each phase alone
     * can take up to 30 seconds.
     */
    private static final int TIMEOUT = 30;
    /**
     * Error codes for which the failure message is replaced by the server's first message or by
     * the fallback text.
     */
    private static final String WIDGET_OFF = "WIDGET_OFF";
    private static final String POLL_EXHAUSTED = "POLL_EXHAUSTED";

    public WidgetAPI widgetApi;

    private static WidgetRepositoryImpl instance;
    /**
     * Fallback failure text read from resources. The loadUnfoldedWidget parameter of the same name
     * shadows it, so the callback reaches it as WidgetRepositoryImpl.this.stack.
     */
    private String stack;

    private final CacheStore cache;

    public WidgetRepositoryImpl(@NonNull Context context,
                                @NonNull DataRepository windRepository,
                                @NonNull CacheStore cacheOrchestrator,
                                @NonNull okhttp3.Interceptor basicInterceptor,
                                @NonNull String basePath) {
        stack = context.getString(R.string.widget_error);
        this.cache = cacheOrchestrator;
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(); // TODO cancellare

        InsightsSummaryGroupDeserializer insightsSummaryGroupDeserializer = new InsightsSummaryGroupDeserializer();

        // Gson reads and writes only fields marked with its Expose annotation, and
        // InsightSummaryGroup values go through the custom deserializer.
        GsonConverterFactory gsonFactory = GsonConverterFactory.create(new GsonBuilder()
                .registerTypeAdapter(InsightSummaryGroup.class, insightsSummaryGroupDeserializer)
                .setDateFormat(DATE_FORMAT)
                .excludeFieldsWithoutExposeAnnotation()
                .create());

        OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.SECONDS);

        // OkHttp runs interceptors in the order they were added: the injected one first, then
        // TimeoutInterceptor.
        okHttpClient.addInterceptor(basicInterceptor);
        okHttpClient.addInterceptor(new TimeoutInterceptor());

        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient.build())
                .baseUrl(basePath)
                .addConverterFactory(gsonFactory)
                .build();

        widgetApi = retrofit.create(WidgetAPI.class);

    }


    @Override
    public UserProfile2 getUpdateToken() {
        // Reads the cached profile even after its time to live has passed. A null or wrongly typed
        // entry yields null; a profile passes through filterActiveContract first.
        Object storedProfile = this.cache.getIgnoringExpiry("updateToken", UserProfile2.class);
        return storedProfile instanceof UserProfile2 ? ContractUtilsKt.filterActiveContract((UserProfile2) storedProfile) : null;
    }

    @Override
    public void loadUnfoldedWidget(String contractCode, String msisdn, PaymentType paymentType, String stack, WindService.Callback2<Contract> callback) {
        SessionState sessionState = SessionState.Companion.getInstance();
        // Runs before any request is made. A stack string that names no LineStack constant makes
        // valueOf throw IllegalArgumentException, and then no call is sent.
        sessionState.setStackType(LineStack.valueOf(stack));

        // enqueue returns at once, so this method finishes before either callback method runs.
        this.widgetApi.contractsLineUnfoldedWidget(contractCode, msisdn, paymentType).enqueue(new Callback<BaseModel<Contract>>() {
            @Override
            public void onResponse(Call<BaseModel<Contract>> call, Response<BaseModel<Contract>> response) {
                // All three checks must pass: a 2xx code, a parsed body, and an OK status inside
                // it. A 200 response whose body carries another status goes to the failure branch.
                if (response.isSuccessful() && response.body() != null && response.body().getStatusValue() == ResultCode.OK) {
                    callback.onSuccess(response.body().getDataValue(), call.request());
                } else {
                    ServerError apiError;
                    try {
                        // Starts from the HTTP code alone and is replaced by the parsed error body
                        // when one exists. Any exception while reading or parsing leaves a
                        // ServerError carrying the HTTP code alone.
                        apiError = new ServerError(response.code());
                        if (response.errorBody() != null) {
                            JSONObject jsonObject = new JSONObject(response.errorBody().string());
                            apiError = new ServerError(jsonObject);
                            apiError.setHttpStatus(response.code());
                            apiError.setCode(response.code());
                        }
                    } catch (Exception e) {
                        apiError = new ServerError(response.code());
                    }
                    // Retrofit leaves body() null for non-2xx codes, so a body exists here only
                    // for a 2xx response with a non-OK status.
                    if (response.body() != null) {
                        if (response.body().getErrorCodesList() != null) {
                            if (!response.body().getErrorCodesList().isEmpty()) {
                                // Only these two codes change the message; other codes leave the
                                // ServerError's message as built above.
                                if (response.body().getErrorCodesList().contains(POLL_EXHAUSTED)
                                        || response.body().getErrorCodesList().contains(WIDGET_OFF)) {
                                    String message;
                                    try {
                                        // A null or empty message list throws here and the
                                        // resource text is used instead. For example, codes
                                        // [WIDGET_OFF] with no messages yield the widget_error
                                        // string.
                                        message = response.body().getMessageList().get(0).getMessage();
                                    } catch (Throwable e) {
                                        message = WidgetRepositoryImpl.this.stack;
                                    }
                                    apiError.setMessage(message);
                                }
                            }
                        }
                    }
                    callback.onFailure(apiError, call.request());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<Contract>> call, Throwable t) {
                // Transport failures carry an empty ServerError and a null request.
                callback.onFailure(new ServerError(), null);
            }
        });
    }

    @Nullable
    @Override
    public Object get2(String key, Class classOfT) {
        // May be null, as the interface annotation allows.
        Object rawValue = cache.get(key, classOfT);
        return rawValue;
    }

    @Override
    public void put(String key, Object value, long timeToLive) {
        this.cache.put(key, value, timeToLive);
    }

}
