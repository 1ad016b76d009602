package it.wind.valvoNix.windmanager.model.onboarding;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Credential of an enriched (network-identified) login: the timestamp token and the phone-number
 * token returned by the enrichment service, and the id of the app asking for the session.
 */
public class EnrichedCredential {

    @Expose
    @SerializedName("tsToken")
    private final String tsToken;

    @Expose
    @SerializedName("phoneNumberToken")
    private final String phoneNumberToken;

    @Expose
    @SerializedName("appId")
    private final String appId;

    public EnrichedCredential(@NonNull String tsToken, @NonNull String phoneNumberToken, @NonNull String appId) {
        this.tsToken = tsToken;
        this.phoneNumberToken = phoneNumberToken;
        this.appId = appId;
    }

    public String getTsToken() {
        return tsToken;
    }

    public String getPhoneNumberToken() {
        return phoneNumberToken;
    }

    public String getAppId() {
        return appId;
    }
}
