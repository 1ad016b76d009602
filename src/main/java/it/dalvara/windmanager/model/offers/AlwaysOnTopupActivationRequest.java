/*
 * Holds the body of an always-on top-up activation call for Gson to write: callers fill it through
 * the setters, and Gson writes each exposed field under its serialized name. There are no getters,
 * so serialization is the only reader of these values. A field left unset stays null, and Gson by
 * default leaves null fields out of the JSON.
 */
package it.dalvara.windmanager.model.offers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Always-on top-up activation request (Tre stack): the top-up amount and the monthly maximum, each
 * with its key, the card's network code, expiry (MMYYYY), number and holder, the line and the
 * campaign it is activated with.
 */
public class AlwaysOnTopupActivationRequest {

    /**
     * Nothing here ties amountKey to amount, or maxAmountKey to maxAmount; each value is sent
     * exactly as the caller set it.
     */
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
    @SerializedName("networkCode")
    private String networkCode;

    @Expose
    @SerializedName("expiryDate")
    private String expiryDate;

    /**
     * The card number is a plain string and is written as given, with no format check in this
     * class.
     */
    @Expose
    @SerializedName("pan")
    private String pan;

    @Expose
    @SerializedName("holderName")
    private String holderName;

    @Expose
    @SerializedName("lineId")
    private String lineId;

    @Expose
    @SerializedName("campaignCode")
    private String campaignCode;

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

    public void setNetworkCode(String networkCode) {
        this.networkCode = networkCode;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public void setHolderName(String holderName) {
        this.holderName = holderName;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public void setCampaignCode(String campaignCode) {
        this.campaignCode = campaignCode;
    }
}
