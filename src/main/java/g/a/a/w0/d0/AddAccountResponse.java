/*
 * Gson fills both string fields from the resultCode and data keys, and the getters only return
 * them, null when a key is absent.
 */
package g.a.a.w0.d0;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of AddAccount (registration): result code and data.
 */
public class AddAccountResponse {

    @Expose
    @SerializedName("resultCode")
    private String resultCode;

    @Expose
    @SerializedName("data")
    private String data;

    public String getResultCode() {
        return resultCode;
    }

    public String getData() {
        return data;
    }
}
