package g.a.a.w0.d0;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * BatchTopUpAdd request: a new periodic top-up.
 */
public class h_2 {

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
    private String countryCalling;

    @Expose
    @SerializedName("frequencyType")
    private int frequencyType;

    @Expose
    @SerializedName("toolId")
    private String toolId;

    public h_2() {
    }

    public h_2(String amount, String destinationNumber, String freq, String countryCalling, int frequencyType, String toolId) {
        this.amount = amount;
        this.destinationNumber = destinationNumber;
        this.freq = freq;
        this.countryCalling = countryCalling;
        this.frequencyType = frequencyType;
        this.toolId = toolId;
    }
}
