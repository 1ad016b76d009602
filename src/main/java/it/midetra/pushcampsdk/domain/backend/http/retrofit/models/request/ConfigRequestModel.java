/*
 * Request model for the configuration call, which ConfigHTTPOperation passes whole to the
 * backend's getConfig endpoint. It carries the client token, three timestamps for the news, offers
 * and TRM feeds, a nullable registration flag, and optional user-id and filter sub-models, while
 * the key, secret and app id go to BaseRequestModel. Gson emits each field under its
 * SerializedName key, so renaming a Java field does not change the wire format.
 */
package it.midetra.pushcampsdk.domain.backend.http.retrofit.models.request;

import com.google.gson.annotations.SerializedName;

public class ConfigRequestModel extends BaseRequestModel {

    /**
     * Null unless setUserIdsRequestModel is called; the constructor sets neither this nor the
     * filters model.
     */
    @SerializedName("set_user_ids")
    private UserIdsRequestModel userIdsRequestModel;

    @SerializedName("set_filters")
    private FiltersRequestModel filtersRequestModel;

    @SerializedName("timestampNews")
    private long timestampNews;

    @SerializedName("timestampNewsOffers")
    private long timestampNewsOffers;

    @SerializedName("timestampNewsTRM")
    private long timestampNewsTRM;

    /**
     * Boxed Boolean so it can stay null when never set; with Gson's default settings a null field
     * is left out of the JSON rather than sent as false.
     */
    @SerializedName("isRegisteredToEIMe")
    private Boolean isRegisteredToEIMe;

    @SerializedName("token")
    private String token;

    /**
     * Arguments come in the order token, news, TRM, offers, which differs from the field order, so
     * a caller must pass the TRM timestamp third and the offers timestamp fourth; swapping them
     * would send each feed the other's timestamp.
     */
    public ConfigRequestModel(String token, long timestampNews, long timestampNewsTRM, long timestampNewsOffers, String apiKey, String apiSecret, String appId) {
        super(apiKey, apiSecret, appId);
        this.token = token;
        this.timestampNews = timestampNews;
        this.timestampNewsTRM = timestampNewsTRM;
        this.timestampNewsOffers = timestampNewsOffers;
    }

    public FiltersRequestModel getFiltersRequestModel() {
        return filtersRequestModel;
    }

    public long getTimestampNews() {
        return timestampNews;
    }

    public long getTimestampNewsOffers() {
        return timestampNewsOffers;
    }

    public long getTimestampNewsTRM() {
        return timestampNewsTRM;
    }

    public String getToken() {
        return token;
    }

    public UserIdsRequestModel getUserIdsRequestModel() {
        return userIdsRequestModel;
    }

    public Boolean isRegisteredToEIMe() {
        return isRegisteredToEIMe;
    }

    public void setFiltersRequestModel(FiltersRequestModel filtersRequestModel) {
        this.filtersRequestModel = filtersRequestModel;
    }

    public void setRegisteredToEIMe(Boolean registeredToEIMe) {
        isRegisteredToEIMe = registeredToEIMe;
    }

    public void setTimestampNews(long timestampNews) {
        this.timestampNews = timestampNews;
    }

    public void setTimestampNewsOffers(long timestampNewsOffers) {
        this.timestampNewsOffers = timestampNewsOffers;
    }

    public void setTimestampNewsTRM(long timestampNewsTRM) {
        this.timestampNewsTRM = timestampNewsTRM;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserIdsRequestModel(UserIdsRequestModel userIdsRequestModel) {
        this.userIdsRequestModel = userIdsRequestModel;
    }
}
