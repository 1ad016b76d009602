package it.dalvara.windmanager.model.offers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Always-on top-up deactivation request (Tre stack): the offer the top-up belongs to and the line.
 */
public class d_2 {

    @Expose
    @SerializedName("offerCode")
    private String offerCode;

    @Expose
    @SerializedName("lineId")
    private String lineId;

    public void j(String offerCode) {
        this.offerCode = offerCode;
    }

    public void i(String lineId) {
        this.lineId = lineId;
    }
}
