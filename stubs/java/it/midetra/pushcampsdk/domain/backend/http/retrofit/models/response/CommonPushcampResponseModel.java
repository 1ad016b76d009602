// Stand-in for the unserved Pushcamp SDK (it.midetra.pushcampsdk): an answer that states its outcome as an error flag and a reason.
package it.midetra.pushcampsdk.domain.backend.http.retrofit.models.response;

import com.google.gson.annotations.SerializedName;

public class CommonPushcampResponseModel extends BaseResponseModel {
    @SerializedName("error")
    private boolean error;
    @SerializedName("reason")
    private String reason;

    @Override
    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
