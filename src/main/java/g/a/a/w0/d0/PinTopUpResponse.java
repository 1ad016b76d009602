/*
 * Gson-read result of the PIN top-up: only the success string, null if the key is absent.
 */
package g.a.a.w0.d0;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of PINTopUp: result code.
 */
public class PinTopUpResponse {

    @Expose
    @SerializedName("success")
    private String success;

    public String getSuccess() {
        return success;
    }
}
