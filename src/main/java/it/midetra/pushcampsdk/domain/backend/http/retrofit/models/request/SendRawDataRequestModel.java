/*
 * Request body that SendRawDataHTTPOperation posts: caller-supplied data and id strings, plus
 * sessionId and nid that the operation writes at execute time, next to the API key from
 * BaseRequestModel.
 */
package it.midetra.pushcampsdk.domain.backend.http.retrofit.models.request;

import com.google.gson.annotations.SerializedName;

public class SendRawDataRequestModel extends BaseRequestModel {

    /**
     * The caller sets data and id; sessionId and nid are written by the operation, so setting them
     * here has no lasting effect.
     */
    public SendRawDataRequestModel(String apiKey) {
        super(apiKey);
    }

    @SerializedName("data")
    private String data;

    /**
     * Serialized as "id", which is a different key from "nid"; the two fields are set separately.
     */
    @SerializedName("id")
    private String id;

    @SerializedName("nid")
    private String nid;

    @SerializedName("sessionId")
    private String sessionId;

    public String getData() {
        return data;
    }

    public String getId() {
        return id;
    }

    public String getNid() {
        return nid;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
