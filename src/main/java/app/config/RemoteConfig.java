package app.config;

import com.google.gson.annotations.SerializedName;

import it.h3g.model.APIResponse;

/**
 * The monitoring parameters of the remote configuration: the collector's parameters (read by
 * name, see remoteconfig.RemoteConfigKeys) plus the Wi-Fi IP lookup.
 */
public class RemoteConfig extends APIResponse {

    @SerializedName("ipRetrieveUrl")
    private String retrieveWifiIpUrl;

    @SerializedName("unknownIpRetrievedValidity")
    private int unknownIpValidityTime;

    public String getRetrieveWifiIpUrl() {
        return retrieveWifiIpUrl;
    }

    public int getUnknownIpValidityTime() {
        return unknownIpValidityTime;
    }
}
