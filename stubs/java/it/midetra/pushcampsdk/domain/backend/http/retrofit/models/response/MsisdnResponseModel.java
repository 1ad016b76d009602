// Stand-in for the unserved Pushcamp SDK (it.midetra.pushcampsdk): the msisdns a target look-up found.
package it.midetra.pushcampsdk.domain.backend.http.retrofit.models.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MsisdnResponseModel extends BaseResponseModel {
    @SerializedName("msisdns")
    private List<String> msisdns;

    public List<String> getMsisdns() {
        return msisdns;
    }
}
