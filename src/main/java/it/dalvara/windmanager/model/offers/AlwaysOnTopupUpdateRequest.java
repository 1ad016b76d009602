package it.dalvara.windmanager.model.offers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Always-on top-up update request (Tre stack): the new top-up amount and monthly maximum, each
 * with its key, for the line and the offer the top-up belongs to.
 */
public class AlwaysOnTopupUpdateRequest {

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

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAmountKey(String amountKey) {
        this.amountKey = amountKey;
    }

    public void setMaxAmount(String maxAmount) {
        this.maxAmount = maxAmount;
    }

    public void setMaxAmountKey(String maxAmountKey) {
        this.maxAmountKey = maxAmountKey;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public void setOfferCode(String offerCode) {
        this.offerCode = offerCode;
    }
}
