package g.a.a.w0.d0;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One top-up of the history: amount, date, type, number and description.
 */
public class w0 {

    @Expose
    @SerializedName("amount")
    private String amount;

    @Expose
    @SerializedName("date")
    private String date;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("msisdn")
    private String msisdn;

    @Expose
    @SerializedName("description")
    private String description;

    public w0(String amount, String date, String type, String msisdn, String description) {
        this.amount = amount;
        this.date = date;
        this.type = type;
        this.msisdn = msisdn;
        this.description = description;
    }

    public String j() {
        return amount;
    }

    public String k() {
        return date;
    }

    public String l() {
        return type;
    }

    public String n() {
        return msisdn;
    }

    public String p() {
        return description;
    }
}
