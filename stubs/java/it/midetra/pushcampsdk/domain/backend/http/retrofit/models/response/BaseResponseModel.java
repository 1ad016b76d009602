// Stand-in for the unserved Pushcamp SDK (it.midetra.pushcampsdk): the campaign server's answer: whether it succeeded, its HTTP status and, on failure, an error code.
package it.midetra.pushcampsdk.domain.backend.http.retrofit.models.response;

import com.google.gson.annotations.SerializedName;

public class BaseResponseModel {
    public enum Code {
        GENERIC_ERROR, NID_NOT_FOUND
    }

    @SerializedName("success")
    private boolean success;
    @SerializedName("status")
    private int status;
    @SerializedName("code")
    private Code code;
    @SerializedName("message")
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Code getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isError() {
        return !success;
    }
}
