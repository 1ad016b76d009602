package g.a.a.w0.d0;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * EditPeriodicTopUp request: the periodic top-up (id) changed, in the order the periodic top-up form sends it: the amount
 * (cents) and its label, the account's secret code, the frequency (0, 1, 2) and the next day (dd-MM-yyyy).
 */
public class EditPeriodicTopUpRequest {

    @Expose
    @SerializedName("id")
    private int id;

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

    public EditPeriodicTopUpRequest() {
    }

    public EditPeriodicTopUpRequest(int id, String amount, String label, String pin, int frequency, String startDate) {
        this.id = id;
        this.amount = amount;
        this.label = label;
        this.pin = pin;
        this.frequency = frequency;
        this.startDate = startDate;
    }
}
