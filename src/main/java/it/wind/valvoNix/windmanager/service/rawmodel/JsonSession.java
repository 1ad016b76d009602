package it.wind.valvoNix.windmanager.service.rawmodel;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Network form of a session, the body of the authentication answers: the customer the credentials
 * belong to and, for an enriched login, the line the network identified. The session tokens travel
 * in the response headers (cookies).
 */
public class JsonSession {

    @Expose
    @SerializedName("customerId")
    private String customerId;

    @Expose
    @SerializedName("lineId")
    private String lineId;

    @Nullable
    public String getCustomerId() {
        return customerId;
    }

    @Nullable
    public String getLineId() {
        return lineId;
    }
}
