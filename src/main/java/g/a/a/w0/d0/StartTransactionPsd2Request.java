/*
 * Gson body that opens a card-page payment: number, amount, label and saveCard, all Strings; there
 * is a getter for each field except saveCard.
 */
package g.a.a.w0.d0;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * StartTransaction (PSD2) request: number, amount, label and whether the card is saved.
 */
public class StartTransactionPsd2Request {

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
     * saveCard is written as a JSON string, not as a boolean.
     */
    @Expose
    @SerializedName("saveCard")
    private String saveCard;

    public StartTransactionPsd2Request() {
    }

    /**
     * Parameters are positional; amount and label are both Strings, so swapping them compiles.
     */
    public StartTransactionPsd2Request(String msisdn, String amount, String label, String saveCard) {
        this.msisdn = msisdn;
        this.amount = amount;
        this.label = label;
        this.saveCard = saveCard;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getAmount() {
        return amount;
    }

    public String getLabel() {
        return label;
    }
}
