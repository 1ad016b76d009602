package g.a.a.w0.d0;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * BatchTopUpAdd request: a new periodic top-up, in the order the periodic top-up form sends it: the number, the amount
 * (cents) and its label, the account's secret code, the frequency (0, 1, 2) and the first day (dd-MM-yyyy).
 */
public class BatchTopUpAddRequest {

    @Expose
    @SerializedName("msisdn")
    private String msisdn;

    @Expose
    @SerializedName("amount")
    private String amount;

    @Expose
    @SerializedName("label")
    private String label;

    @Expose
    @SerializedName("pin")
    private String pin;

    @Expose
    @SerializedName("frequency")
    private int frequency;

    @Expose
    @SerializedName("startDate")
    private String startDate;

    public BatchTopUpAddRequest() {
    }

    public BatchTopUpAddRequest(String msisdn, String amount, String label, String pin, int frequency, String startDate) {
        this.msisdn = msisdn;
        this.amount = amount;
        this.label = label;
        this.pin = pin;
        this.frequency = frequency;
        this.startDate = startDate;
    }
}
