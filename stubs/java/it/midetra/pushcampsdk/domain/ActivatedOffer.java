// Stand-in for the unserved Pushcamp SDK (it.midetra.pushcampsdk): an offer the user activated from a campaign, reported back to the push-campaign server.
package it.midetra.pushcampsdk.domain;

import com.google.gson.annotations.SerializedName;

public class ActivatedOffer {
    @SerializedName("popz")
    private String popz;
    @SerializedName("ropz")
    private String ropz;

    public void setPopz(String popz) {
        this.popz = popz;
    }

    public void setRopz(String ropz) {
        this.ropz = ropz;
    }
}
