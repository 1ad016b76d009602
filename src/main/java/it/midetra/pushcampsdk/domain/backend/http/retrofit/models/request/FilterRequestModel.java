/*
 * Request body for a filter call: Gson serializes the data string, nid and sessionId under their
 * SerializedName keys, next to the API key kept by BaseRequestModel.
 */
package it.midetra.pushcampsdk.domain.backend.http.retrofit.models.request;

import com.google.gson.annotations.SerializedName;

public class FilterRequestModel extends BaseRequestModel {

    /**
     * The API key is handed to the base class; data, nid and sessionId stay null until their
     * setters are called.
     */
    public FilterRequestModel(String apiKey) {
        super(apiKey);
    }

    @SerializedName("data")
    private String data;

    @SerializedName("nid")
    private String nid;

    @SerializedName("sessionId")
    private String sessionId;

    public String getData() {
        return data;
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

    public void setNid(String nid) {
        this.nid = nid;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
