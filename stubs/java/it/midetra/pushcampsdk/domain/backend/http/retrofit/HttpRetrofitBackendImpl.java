// Stand-in for the unserved Pushcamp SDK (it.midetra.pushcampsdk): the campaign server reached over HTTP (Retrofit): each call becomes an operation, queued under its identifier or run at once for a Result.
package it.midetra.pushcampsdk.domain.backend.http.retrofit;

import android.content.Context;

import androidx.annotation.NonNull;

import it.midetra.pushcampsdk.Pushcamp;
import it.midetra.pushcampsdk.domain.backend.Backend;
import it.midetra.pushcampsdk.domain.backend.http.retrofit.models.request.BaseRequestModel;
import it.midetra.pushcampsdk.domain.backend.http.retrofit.models.request.FilterRequestModel;
import it.midetra.pushcampsdk.domain.backend.http.retrofit.models.request.InitSessionRequestModel;
import it.midetra.pushcampsdk.domain.backend.http.retrofit.models.request.LogoutRequestModel;
import it.midetra.pushcampsdk.domain.backend.http.retrofit.models.request.MsisdnRequestModel;
import it.midetra.pushcampsdk.domain.backend.http.retrofit.models.request.NewsRequestModel;
import it.midetra.pushcampsdk.domain.backend.http.retrofit.models.request.ReceiptRequestModel;
import it.midetra.pushcampsdk.domain.backend.http.retrofit.models.request.SendRawDataRequestModel;
import it.midetra.pushcampsdk.domain.backend.http.retrofit.models.request.UserIdsRequestModel;
import it.midetra.pushcampsdk.domain.backend.http.retrofit.models.response.BaseResponseModel;
import it.midetra.pushcampsdk.domain.backend.http.retrofit.operations.GetAllNewsHTTPOperation;
import it.midetra.pushcampsdk.domain.backend.http.retrofit.operations.LoadSourceHTTPOperation;
import it.midetra.pushcampsdk.domain.backend.http.retrofit.operations.RestCallback;
import it.midetra.pushcampsdk.domain.backend.http.retrofit.operations.SetUserIdsHTTPOperation;
import it.midetra.pushcampsdk.domain.storage.execution.Queues;
import it.midetra.talk.eime.core.foundations.async.DataModelAsyncOperation;
import it.midetra.talk.eime.core.foundations.callback.Result;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HttpRetrofitBackendImpl implements Backend {

    private final Context context;

    public HttpRetrofitBackendImpl(Context context) {
        this.context = context;
    }

    private static RestClient.Service service() {
        return RestClient.getInstance().getInstance(Pushcamp.getInstance().getBackendURL());
    }

    /** Operations the SDK must not lose (news, user ids, initialization, geo sources). */
    private static void persistent(DataModelAsyncOperation operation, Map params) {
        Queues.getInstance().getPersistentOperationsQueue().enqueue(operation, params);
    }

    /** Operations whose failure only matters to their caller (feedbacks, filters, device info, logout). */
    private static void volatileOperation(DataModelAsyncOperation operation, Map params) {
        Queues.getInstance().getVolatileOperationsQueue().enqueue(operation, params);
    }

    private static <M extends BaseRequestModel> M identified(M model, String identifier) {
        model.setIdentifier(identifier);
        return model;
    }

    private static InitSessionRequestModel initModel(String nid, String appBundle, String platform, String pushToken, String deliveryMethod) {
        InitSessionRequestModel model = new InitSessionRequestModel(appBundle);
        model.setNid(nid);
        model.setPlatform(platform);
        model.setToken(pushToken);
        model.setDeliveryMethod(deliveryMethod);
        return model;
    }

    private static NewsRequestModel newsModel(String nid, String appBundle, String msisdn) {
        NewsRequestModel model = new NewsRequestModel(appBundle);
        model.getOptions().put("nid", nid);
        model.getOptions().put("appId", appBundle);
        model.getOptions().put("msisdn", msisdn);
        return model;
    }

    @Override
    public void initialize(String nid, String appBundle, String platform, String pushToken, String deliveryMethod, String identifier, Map params) {
        InitSessionRequestModel model = identified(initModel(nid, appBundle, platform, pushToken, deliveryMethod), identifier);
        persistent(new RequestOperation<>(identifier, model, RestClient.Service::init), params);
    }

    @Override
    public void initialize(String nid, String appBundle, String platform, String pushToken, String deliveryMethod, String identifier, Result result) {
        InitSessionRequestModel model = identified(initModel(nid, appBundle, platform, pushToken, deliveryMethod), identifier);
        new RequestOperation<>(identifier, model, RestClient.Service::init).execute(result);
    }

    @Override
    public void getAllNews(String nid, String appBundle, String msisdn, String identifier, Map params) {
        persistent(new GetAllNewsHTTPOperation(identifier, identified(newsModel(nid, appBundle, msisdn), identifier)), params);
    }

    @Override
    public void getAllNews(String nid, String appBundle, String msisdn, Result result) {
        new GetAllNewsHTTPOperation(newsModel(nid, appBundle, msisdn)).execute(result);
    }

    @Override
    public void setUserIds(String nid, String appBundle, List<String> userIds, String identifier, Map params) {
        UserIdsRequestModel model = identified(new UserIdsRequestModel(appBundle), identifier);
        model.setNid(nid);
        model.setUserIds(userIds);
        persistent(new SetUserIdsHTTPOperation(identifier, model), params);
    }

    @Override
    public void setFilters(String nid, String appBundle, String json, String identifier, Map params) {
        FilterRequestModel model = identified(new FilterRequestModel(appBundle), identifier);
        model.setNid(nid);
        model.setData(json);
        volatileOperation(new RequestOperation<>(identifier, model, RestClient.Service::setFilter), params);
    }

    @Override
    public void sendInfo(String nid, String appBundle, String json, String identifier, Map params) {
        SendRawDataRequestModel model = identified(new SendRawDataRequestModel(appBundle), identifier);
        model.setNid(nid);
        model.setId("DEVICE_INFO");
        model.setData(json);
        volatileOperation(new RequestOperation<>(identifier, model, RestClient.Service::sendRawData), params);
    }

    @Override
    public void feedback(String nid, String appBundle, String event, Object receipt, long timestamp, String identifier, Map params) {
        ReceiptRequestModel model = identified(new ReceiptRequestModel(appBundle), identifier);
        model.setNid(nid);
        model.setEvent(event);
        model.setReceipt(receipt);
        model.setTimestamp(timestamp);
        volatileOperation(new RequestOperation<>(identifier, model, RestClient.Service::receipt), params);
    }

    @Override
    public void logout(String nid, String appBundle, String identifier, Map params) {
        LogoutRequestModel model = identified(new LogoutRequestModel(appBundle), identifier);
        model.setNid(nid);
        volatileOperation(new RequestOperation<>(identifier, model, RestClient.Service::logout), params);
    }

    @Override
    public void pushTargets(String nid, String key, String value, Result result) {
        MsisdnRequestModel model = new MsisdnRequestModel();
        model.getOptions().put("nid", nid);
        model.getOptions().put(key, value);
        new RequestOperation<>(null, model, (service, m) -> service.getMsisdn(m.getOptions())).execute(result);
    }

    @Override
    public void loadSource(String url, long campaignId, String identifier, Map params) {
        LoadSourceHTTPOperation.SourceRequestModel model = identified(new LoadSourceHTTPOperation.SourceRequestModel(url, campaignId), identifier);
        persistent(new LoadSourceHTTPOperation(identifier, model), params);
    }

    /** Succeeds with the file's bytes. */
    @Override
    public void downloadFile(String url, Result result) {
        service().download(url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    result.failure(response.code());
                    return;
                }
                try {
                    result.success(body.bytes());
                } catch (IOException e) {
                    result.failure(e.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                result.failure(t.getLocalizedMessage());
            }
        });
    }

    /** The call a request model makes on the server. */
    interface Request<M> {
        Call<? extends BaseResponseModel> call(RestClient.Service service, M model);
    }

    /** One server call: succeeds with the answer, fails with the error answer or the transport message. */
    static class RequestOperation<M extends BaseRequestModel> extends DataModelAsyncOperation<M> {
        private final Request<M> request;

        RequestOperation(String identifier, M model, Request<M> request) {
            super(identifier, model);
            this.request = request;
        }

        @Override
        public void execute(Result result) {
            @SuppressWarnings("unchecked")
            Call<BaseResponseModel> call = (Call<BaseResponseModel>) request.call(service(), getModel());
            call.enqueue(new RestCallback<BaseResponseModel>(result) {
                @Override
                public void onFailed(@NonNull Call<BaseResponseModel> call, @NonNull Throwable t) {
                    if (result != null) {
                        result.failure(t.getLocalizedMessage());
                    }
                }

                @Override
                public void onSuccess(BaseResponseModel responseModel) {
                    if (result != null) {
                        result.success(responseModel);
                    }
                }
            });
        }

        @Override
        public void stop() {
        }

        @Override
        public void reset() {
        }
    }
}
