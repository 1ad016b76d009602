package g.a.a.w0.d0;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of MyCardPrepareForATPos: result code and the parameters of the card page (v0).
 */
public class MyCardPrepareResponse {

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
