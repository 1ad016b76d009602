package g.a.a.w0.d0;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One periodic top-up: id, amount, status, next date, frequency and the number it tops up.
 */
public class u0 {

    @Expose
    @SerializedName("id")
    private String id;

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

    @Expose
    @SerializedName("MSISDN")
    private String msisdn;

    public String k() {
        return id;
    }

    public String i() {
        return amount;
    }

    public String n() {
        return status;
    }

    public String m() {
        return nextTopUp;
    }

    public String j() {
        return frequency;
    }

    public String l() {
        return msisdn;
    }
}
