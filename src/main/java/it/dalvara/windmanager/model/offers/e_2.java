package it.dalvara.windmanager.model.offers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Always-on top-up update request (Tre stack): the new top-up amount and monthly maximum, each
 * with its key, for the line and the offer the top-up belongs to.
 */
public class e_2 {

    @Expose
    @SerializedName("amount")
    private String amount;

    @Expose
    @SerializedName("amountKey")
    private String amountKey;

    @Expose
    @SerializedName("maxAmount")
    private String maxAmount;

    @Expose
    @SerializedName("maxAmountKey")
    private String maxAmountKey;

    @Expose
    @SerializedName("lineId")
    private String lineId;

    @Expose
    @SerializedName("offerCode")
    private String offerCode;

    public void q(String amount) {
        this.amount = amount;
    }

    public void r(String amountKey) {
        this.amountKey = amountKey;
    }

    public void s(String maxAmount) {
        this.maxAmount = maxAmount;
    }

    public void t(String maxAmountKey) {
        this.maxAmountKey = maxAmountKey;
    }

    public void u(String lineId) {
        this.lineId = lineId;
    }

    public void v(String offerCode) {
        this.offerCode = offerCode;
    }
}
