package g.a.a.w0.d0;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of StartTransaction (PSD2): result code and the parameters of the payment page (PosParams).
 */
public class StartTransactionPsd2Response {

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
