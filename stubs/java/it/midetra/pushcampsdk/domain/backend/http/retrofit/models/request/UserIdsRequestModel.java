// Stand-in for the unserved Pushcamp SDK (it.midetra.pushcampsdk): the user ids (msisdns) a device serves.
package it.midetra.pushcampsdk.domain.backend.http.retrofit.models.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserIdsRequestModel extends BaseRequestModel {
    @SerializedName("nid")
    private String nid;
    @SerializedName("userIds")
    private List<String> userIds;

    public UserIdsRequestModel(String apiKey) {
        super(apiKey);
    }

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public List<String> getUserIds() {
        return userIds;
    }

    public void setUserIds(List<String> userIds) {
        this.userIds = userIds;
    }
}
