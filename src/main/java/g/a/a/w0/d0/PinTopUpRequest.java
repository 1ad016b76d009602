/*
 * Gson body for a top-up authorised with a PIN: target number, amount, label, saveCard flag, the
 * saved card's toolId and the PIN, all as Strings.
 */
package g.a.a.w0.d0;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * PINTopUp request: number, amount, label, whether the card is saved, card id and PIN.
 */
public class PinTopUpRequest {

    @Expose
    @SerializedName("msisdn")
    private String msisdn;

    @Expose
    @SerializedName("amount")
    private String amount;

    @Expose
    @SerializedName("label")
    private String label;

    /**
     * saveCard is a String, not a boolean, so it is sent as a JSON string.
     */
    @Expose
    @SerializedName("saveCard")
    private String saveCard;

    @Expose
    @SerializedName("toolId")
    private String toolId;

    @Expose
    @SerializedName("pin")
    private String pin;

    public PinTopUpRequest() {
    }

    /**
     * Six positional String parameters; swapping, for example, toolId and pin still compiles.
     */
    public PinTopUpRequest(String msisdn, String amount, String label, String saveCard, String toolId, String pin) {
        this.msisdn = msisdn;
        this.amount = amount;
        this.label = label;
        this.saveCard = saveCard;
        this.toolId = toolId;
        this.pin = pin;
    }
}
