/*
 * Carries a PIN change as a Gson body: the current PIN and the new PIN entered twice, each written
 * under its @SerializedName key.
 */
package g.a.a.w0.d0;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * ChangePIN request: the old PIN and the new one twice.
 */
public class ChangePinRequest {

    @Expose
    @SerializedName("oldPin")
    private String oldPin;

    @Expose
    @SerializedName("newPin")
    private String newPin;

    @Expose
    @SerializedName("confirmPin")
    private String confirmPin;

    public ChangePinRequest() {
    }

    /**
     * All three arguments are Strings taken by position, so swapping newPin and confirmPin still
     * compiles.
     */
    public ChangePinRequest(String oldPin, String newPin, String confirmPin) {
        this.oldPin = oldPin;
        this.newPin = newPin;
        this.confirmPin = confirmPin;
    }
}
