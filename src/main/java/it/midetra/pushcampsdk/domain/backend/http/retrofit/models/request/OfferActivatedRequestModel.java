/*
 * Request model for the offer-activated call, holding the news id, msisdn and campaign code
 * alongside credentials forwarded to BaseRequestModel. OfferActivatedHTTPOperation passes it whole
 * to the offerActivated endpoint.
 */
package it.midetra.pushcampsdk.domain.backend.http.retrofit.models.request;

import com.google.gson.annotations.SerializedName;

public class OfferActivatedRequestModel extends BaseRequestModel {

    @SerializedName("newsId")
    private String newsId;

    @SerializedName("msisdn")
    private String msisdn;

    @SerializedName("campaignCode")
    private String campaignCode;

    /**
     * All three values are stored as given, nulls included, and are sent under camelCase keys that
     * match the field names.
     */
    public OfferActivatedRequestModel(String newsId, String msisdn, String campaignCode, String apiKey, String apiSecret, String appId) {
        super(apiKey, apiSecret, appId);
        this.newsId = newsId;
        this.msisdn = msisdn;
        this.campaignCode = campaignCode;
    }

    public String getCampaignCode() {
        return campaignCode;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setCampaignCode(String campaignCode) {
        this.campaignCode = campaignCode;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }
}
