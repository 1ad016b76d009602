/*
 * Request body that SendNotificationHTTPOperation posts: a message and a recipient set by the
 * caller, plus sessionId and nid that the operation writes just before enqueueing.
 */
package it.midetra.pushcampsdk.domain.backend.http.retrofit.models.request;

import com.google.gson.annotations.SerializedName;

public class SendNotificationRequestModel extends BaseRequestModel {

    /**
     * message and recipient must be set by the caller, because the operation fills in only
     * sessionId and nid.
     */
    public SendNotificationRequestModel(String apiKey) {
        super(apiKey);
    }


    @SerializedName("message")
    private String message;

    @SerializedName("nid")
    private String nid;

    @SerializedName("sessionId")
    private String sessionId;

    /**
     * Serialized as the "recipient" key; the shown code never reads or checks this value, so its
     * format is whatever the backend accepts.
     */
    @SerializedName("recipient")
    private String recipient;

    public String getMessage() {
        return message;
    }

    public String getNid() {
        return nid;
    }

    public String getRecipient() {
        return recipient;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public void setRecipient(String recipient) {
        this.recipient = recipient;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
