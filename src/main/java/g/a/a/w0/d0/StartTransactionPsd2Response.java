package g.a.a.w0.d0;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of StartTransaction (PSD2): result code and the parameters of the payment page (v0).
 */
public class StartTransactionPsd2Response {

    @Expose
    @SerializedName("success")
    private String success;

    @Expose
    @SerializedName("params")
    private v0 params;

    public String b() {
        return success;
    }

    public v0 e() {
        return params;
    }
}
