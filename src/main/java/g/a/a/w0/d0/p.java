package g.a.a.w0.d0;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * EditPeriodicTopUp request: the changed periodic top-up.
 */
public class p {

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("amount")
    private String amount;

    @Expose
    @SerializedName("destinationNumber")
    private String destinationNumber;

    @Expose
    @SerializedName("freq")
    private String freq;

    @Expose
    @SerializedName("countryCalling")
    private int countryCalling;

    @Expose
    @SerializedName("frequencyType")
    private String frequencyType;

    public p() {
    }

    public p(int id, String amount, String destinationNumber, String freq, int countryCalling, String frequencyType) {
        this.id = id;
        this.amount = amount;
        this.destinationNumber = destinationNumber;
        this.freq = freq;
        this.countryCalling = countryCalling;
        this.frequencyType = frequencyType;
    }
}
