package it.wind.valvoNix.windmanager.model.onboarding;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Credential of a Facebook login: the access token Facebook gave the app.
 */
public class FacebookCredential {

    @Expose
    @SerializedName("token")
    private final String token;

    public FacebookCredential(@NonNull String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
