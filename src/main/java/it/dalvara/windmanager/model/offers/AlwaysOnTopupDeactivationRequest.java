package it.dalvara.windmanager.model.offers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Always-on top-up deactivation request (Tre stack): the offer the top-up belongs to and the line.
 */
public class AlwaysOnTopupDeactivationRequest {

    @Expose
    @SerializedName("offerCode")
    private String offerCode;

    @Expose
    @SerializedName("lineId")
    private String lineId;

    public void setOfferCode(String offerCode) {
        this.offerCode = offerCode;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }
}
