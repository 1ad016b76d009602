/*
 * Holds the single resultCode of a scratch-card top-up, set in the constructor and read through
 * its getter.
 */
package g.a.a.w0.d0;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the scratch-card top-up: result code.
 */
public class TopUpResult {

    @Expose
    @SerializedName("resultCode")
    private String resultCode;

    public TopUpResult(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultCode() {
        return resultCode;
    }
}
