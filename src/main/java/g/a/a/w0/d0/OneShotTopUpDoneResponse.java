package g.a.a.w0.d0;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of OneShotTopUpDone: result code and whether the card used may be saved.
 */
public class OneShotTopUpDoneResponse {

    @Expose
    @SerializedName("success")
    private String success;

    @Expose
    @SerializedName("isMopValid")
    private String isMopValid;

    public String getSuccess() {
        return success;
    }

    public String getIsMopValid() {
        return isMopValid;
    }
}
