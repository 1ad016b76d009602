/*
 * One entry of the top-up history, fixed at construction: five Strings with getters and no
 * setters.
 */
package g.a.a.w0.d0;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One top-up of the history: amount, date, type, number and description.
 */
public class TopUpHistoryItem {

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

    /**
     * The only constructor takes all five values by position; since amount, date, type, msisdn and
     * description are all Strings, a mixed-up order compiles, and each value is stored as given,
     * null included.
     */
    public TopUpHistoryItem(String amount, String date, String type, String msisdn, String description) {
        this.amount = amount;
        this.date = date;
        this.type = type;
        this.msisdn = msisdn;
        this.description = description;
    }

    public String getAmount() {
        return amount;
    }

    public String getDate() {
        return date;
    }

    public String getType() {
        return type;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getDescription() {
        return description;
    }
}
