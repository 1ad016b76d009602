/*
 * Gson body for a scratch-card top-up carrying eFisco, the number and the card's PIN.
 */
package g.a.a.w0.d0;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Scratch-card top-up request: fiscal code, number and the card's PIN.
 */
public class ScratchCardTopUpRequest {

    /**
     * eFisco is serialized but has no getter, unlike msisdn and pin.
     */
    @Expose
    @SerializedName("eFisco")
    private String eFisco;

    @Expose
    @SerializedName("msisdn")
    private String msisdn;

    @Expose
    @SerializedName("pin")
    private String pin;

    public ScratchCardTopUpRequest() {
    }

    /**
     * Three String arguments taken by position, so a swap still compiles.
     */
    public ScratchCardTopUpRequest(String eFisco, String msisdn, String pin) {
        this.eFisco = eFisco;
        this.msisdn = msisdn;
        this.pin = pin;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getPin() {
        return pin;
    }
}
