// Stand-in for the unserved Pushcamp SDK (it.midetra.pushcampsdk): the campaign a notification belongs to (its dates, geo source, action and treatment).
package it.midetra.pushcampsdk.domain.notification.contents;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class CampaignData {
    @SerializedName("campaignId")
    private long campaignId;
    @SerializedName("geoSource")
    private String geoSource;
    @SerializedName("startDate")
    private Date startDate;
    @SerializedName("endDate")
    private Date endDate;
    @SerializedName("actionId")
    private String actionId;
    @SerializedName("treatmentId")
    private String treatmentId;

    public long getCampaignId() {
        return campaignId;
    }

    public String getGeoSource() {
        return geoSource;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public String getActionId() {
        return actionId;
    }

    public String getTreatmentId() {
        return treatmentId;
    }
}
