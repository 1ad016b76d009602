/*
 * Request body for logout, holding the nid and sessionId next to the API key kept by
 * BaseRequestModel; Gson writes each field under its SerializedName key.
 */
package it.midetra.pushcampsdk.domain.backend.http.retrofit.models.request;

import com.google.gson.annotations.SerializedName;

public class LogoutRequestModel extends BaseRequestModel {

    /**
     * Only the API key is set here, so nid and sessionId are null until the caller fills them.
     */
    public LogoutRequestModel(String apiKey) {
        super(apiKey);
    }

    @SerializedName("nid")
    private String nid;

    @SerializedName("sessionId")
    private String sessionId;

    public String getNid() {
        return nid;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
