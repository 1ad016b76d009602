package g.a.a.w0.d0;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of P4Card: who is logged in to the top-up services (the user and his data).
 */
public class P4CardResponse {

    @Expose
    @SerializedName("success")
    private String success;

    @Expose
    @SerializedName("userInfo")
    private UserInfo userInfo;

    public String getSuccess() {
        return success;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
