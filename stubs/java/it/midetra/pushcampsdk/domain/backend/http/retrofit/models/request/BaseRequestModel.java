// Stand-in for the unserved Pushcamp SDK (it.midetra.pushcampsdk): what every request to the campaign server carries (the app's keys), plus the queue identifier it runs under and the query options of GET requests (neither is sent as body).
package it.midetra.pushcampsdk.domain.backend.http.retrofit.models.request;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class BaseRequestModel {
    @SerializedName("apiKey")
    private String apiKey;
    @SerializedName("apiSecret")
    private String apiSecret;
    @SerializedName("appId")
    private String appId;

    private transient String identifier;
    private transient final Map<String, Object> options = new HashMap<>();

    public BaseRequestModel() {
    }

    public BaseRequestModel(String apiKey) {
        this.apiKey = apiKey;
    }

    public BaseRequestModel(String apiKey, String apiSecret, String appId) {
        this.apiKey = apiKey;
        this.apiSecret = apiSecret;
        this.appId = appId;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getApiSecret() {
        return apiSecret;
    }

    public String getAppId() {
        return appId;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    /** The query parameters of a GET request (mutable). */
    public Map<String, Object> getOptions() {
        return options;
    }
}
