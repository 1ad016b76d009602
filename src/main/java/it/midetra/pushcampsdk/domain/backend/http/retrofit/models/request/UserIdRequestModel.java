/*
 * Request body that RemoveUserIdHTTPOperation posts: a list of user ids and two Boolean flags set
 * by the caller, plus sessionId and nid that the operation writes before sending.
 */
package it.midetra.pushcampsdk.domain.backend.http.retrofit.models.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserIdRequestModel extends BaseRequestModel {

    public UserIdRequestModel(String apiKey) {
        super(apiKey);
    }

    @SerializedName("nid")
    private String nid;

    @SerializedName("sessionId")
    private String sessionId;

    /**
     * The list is stored by reference, so changing it after setUserIds and before the call is
     * serialized changes what is sent.
     */
    @SerializedName("userIds")
    private List<String> userIds;

    /**
     * The boxed Boolean has three states, so an unset flag stays null instead of becoming false.
     */
    @SerializedName("withMaster")
    private Boolean withMaster;

    @SerializedName("isMaster")
    private Boolean isMaster;


    public String getNid() {
        return nid;
    }

    public String getSessionId() {
        return sessionId;
    }

    public List<String> getUserIds() {
        return userIds;
    }

    /**
     * Returns the raw Boolean, which is null when setMaster was never called; unboxing it straight
     * into a boolean then throws NullPointerException.
     */
    public Boolean isMaster() {
        return isMaster;
    }

    public Boolean isWithMaster() {
        return withMaster;
    }

    /**
     * The parameter is named master, but it writes the field that is serialized under the
     * "isMaster" key.
     */
    public void setMaster(Boolean master) {
        isMaster = master;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setUserIds(List<String> userIds) {
        this.userIds = userIds;
    }

    public void setWithMaster(Boolean withMaster) {
        this.withMaster = withMaster;
    }
}
