package g.a.a.w0.d0;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of StartTransaction: result code and the parameters of the payment page (PosParams).
 */
public class StartTransactionResponse {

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
