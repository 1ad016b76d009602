package it.wind.valvoNix.windmanager.model.profile;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the request that links the customer's profile to a Facebook account.
 */
public class ConnectFacebookRequest {

    @Expose
    @SerializedName("accessToken")
    private final String accessToken;

    public ConnectFacebookRequest(@NonNull String accessToken) {
        this.accessToken = accessToken;
    }
}
