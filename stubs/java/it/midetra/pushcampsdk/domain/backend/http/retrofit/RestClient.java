// Stand-in for the unserved Pushcamp SDK (it.midetra.pushcampsdk): Retrofit clients of the campaign server, one per base URL.
package it.midetra.pushcampsdk.domain.backend.http.retrofit;

import it.midetra.pushcampsdk.domain.backend.http.retrofit.models.request.ConfigRequestModel;
import it.midetra.pushcampsdk.domain.backend.http.retrofit.models.request.FilterRequestModel;
import it.midetra.pushcampsdk.domain.backend.http.retrofit.models.request.InitSessionRequestModel;
import it.midetra.pushcampsdk.domain.backend.http.retrofit.models.request.LogoutRequestModel;
import it.midetra.pushcampsdk.domain.backend.http.retrofit.models.request.OfferActivatedRequestModel;
import it.midetra.pushcampsdk.domain.backend.http.retrofit.models.request.ReceiptRequestModel;
import it.midetra.pushcampsdk.domain.backend.http.retrofit.models.request.SendRawDataRequestModel;
import it.midetra.pushcampsdk.domain.backend.http.retrofit.models.request.UserIdsRequestModel;
import it.midetra.pushcampsdk.domain.backend.http.retrofit.models.response.BaseResponseModel;
import it.midetra.pushcampsdk.domain.backend.http.retrofit.models.response.CommonPushcampResponseModel;
import it.midetra.pushcampsdk.domain.backend.http.retrofit.models.response.ConfigResponseModel;
import it.midetra.pushcampsdk.domain.backend.http.retrofit.models.response.DetailsResponseModel;
import it.midetra.pushcampsdk.domain.backend.http.retrofit.models.response.InitSessionResponseModel;
import it.midetra.pushcampsdk.domain.backend.http.retrofit.models.response.MsisdnResponseModel;
import it.midetra.pushcampsdk.domain.backend.http.retrofit.models.response.NewsResponseModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class RestClient {
    private static final RestClient INSTANCE = new RestClient();

    private final Map<String, Service> services = new HashMap<>();

    public static RestClient getInstance() {
        return INSTANCE;
    }

    /** The client of the server at this base URL. */
    public synchronized Service getInstance(String baseUrl) {
        String url = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        Service service = services.get(url);
        if (service == null) {
            service = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(Service.class);
            services.put(url, service);
        }
        return service;
    }

    /** The campaign server's API. */
    public interface Service {
        @POST("v1/initialize")
        Call<InitSessionResponseModel> init(@Body InitSessionRequestModel model);

        @POST("v1/config")
        Call<ConfigResponseModel> getConfig(@Body ConfigRequestModel model);

        @GET("v1/news")
        Call<NewsResponseModel> getAllNews(@QueryMap Map<String, Object> options);

        @GET("v1/news/commercial-inbound")
        Call<NewsResponseModel> getCommercialAndInboundNews(@QueryMap Map<String, Object> options);

        @GET("v1/news/details")
        Call<DetailsResponseModel> getDetails(@QueryMap Map<String, Object> options);

        @GET("v1/targets")
        Call<MsisdnResponseModel> getMsisdn(@QueryMap Map<String, Object> options);

        @POST("v1/offer/activated")
        Call<BaseResponseModel> offerActivated(@Body OfferActivatedRequestModel model);

        @POST("v1/receipt")
        Call<BaseResponseModel> receipt(@Body ReceiptRequestModel model);

        @POST("v1/user-ids/set")
        Call<CommonPushcampResponseModel> setUserIds(@Body UserIdsRequestModel model);

        @POST("v1/filter")
        Call<CommonPushcampResponseModel> setFilter(@Body FilterRequestModel model);

        @POST("v1/raw-data")
        Call<CommonPushcampResponseModel> sendRawData(@Body SendRawDataRequestModel model);

        @POST("v1/logout")
        Call<CommonPushcampResponseModel> logout(@Body LogoutRequestModel model);

        @GET
        Call<List<Object>> loadSource(@Url String url);

        @GET
        Call<ResponseBody> download(@Url String url);
    }
}
