// Stand-in for the unserved Pushcamp SDK (it.midetra.pushcampsdk): the server's answer to a device registration.
package it.midetra.pushcampsdk.domain.backend.http.retrofit.models.response;

import com.google.gson.annotations.SerializedName;

public class InitSessionResponseModel extends BaseResponseModel {
    @SerializedName("sessionId")
    private String sessionId;

    public String getSessionId() {
        return sessionId;
    }
}
