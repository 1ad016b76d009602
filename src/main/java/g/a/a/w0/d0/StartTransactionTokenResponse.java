package g.a.a.w0.d0;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of StartTransactionToken (top-up with a saved card): result code and the parameters of the payment page (PosParams).
 */
public class StartTransactionTokenResponse {

    @Expose
    @SerializedName("success")
    private String success;

    @Expose
    @SerializedName("params")
    private PosParams params;

    public String getSuccess() {
        return success;
    }

    public PosParams getParams() {
        return params;
    }
}
