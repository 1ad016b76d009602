/*
 * One periodic top-up as read by Gson, with every value kept as a String and read through getters
 * only.
 */
package g.a.a.w0.d0;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One periodic top-up: id, amount, status, next date, frequency and the number it tops up.
 */
public class PeriodicTopUp {

    @Expose
    @SerializedName("id")
    private String id;

    /**
     * The key is "Amount" with a capital A; Gson matches keys case-sensitively, so it must stay as
     * the server sends it.
     */
    @Expose
    @SerializedName("Amount")
    private String amount;

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("nextTopUp")
    private String nextTopUp;

    @Expose
    @SerializedName("frequency")
    private String frequency;

    /**
     * Upper-case "MSISDN" key, unlike the lower-case msisdn key used by the request classes.
     */
    @Expose
    @SerializedName("MSISDN")
    private String msisdn;

    /**
     * id is a String here, while EditPeriodicTopUpRequest takes an int id, so a caller must parse
     * it.
     */
    public String getId() {
        return id;
    }

    public String getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }

    public String getNextTopUp() {
        return nextTopUp;
    }

    public String getFrequency() {
        return frequency;
    }

    public String getMsisdn() {
        return msisdn;
    }
}
