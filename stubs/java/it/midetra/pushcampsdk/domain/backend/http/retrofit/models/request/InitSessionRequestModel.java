// Stand-in for the unserved Pushcamp SDK (it.midetra.pushcampsdk): the device's registration with the campaign server (device id, platform, push token and how pushes reach it).
package it.midetra.pushcampsdk.domain.backend.http.retrofit.models.request;

import com.google.gson.annotations.SerializedName;

public class InitSessionRequestModel extends BaseRequestModel {
    @SerializedName("nid")
    private String nid;
    @SerializedName("platform")
    private String platform;
    @SerializedName("token")
    private String token;
    @SerializedName("deliveryMethod")
    private String deliveryMethod;

    public InitSessionRequestModel(String apiKey) {
        super(apiKey);
    }

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDeliveryMethod() {
        return deliveryMethod;
    }

    public void setDeliveryMethod(String deliveryMethod) {
        this.deliveryMethod = deliveryMethod;
    }
}
