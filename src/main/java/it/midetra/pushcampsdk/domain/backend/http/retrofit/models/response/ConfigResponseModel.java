/*
 * Response to the configuration call, extending BaseResponseModel with four booleans read from
 * JSON: one per feed (news, offers, TRM) signalling that it should be refreshed, and one
 * signalling that a registration step must be made.
 */
package it.midetra.pushcampsdk.domain.backend.http.retrofit.models.response;

import com.google.gson.annotations.SerializedName;

public class ConfigResponseModel extends BaseResponseModel {

    @SerializedName("updateNews")
    private boolean updateNews;

    @SerializedName("updateNewsOffers")
    private boolean updateNewsOffers;

    @SerializedName("updateNewsTRM")
    private boolean updateNewsTRM;

    /**
     * The explicit false matches the default of the other primitives; any of the four flags
     * missing from the JSON reads as false.
     */
    @SerializedName("makeEIMeRegistration")
    private boolean makeEIMeRegistration = false;

    public boolean isMakeEIMeRegistration() {
        return makeEIMeRegistration;
    }

    public boolean isUpdateNews() {
        return updateNews;
    }

    public boolean isUpdateNewsOffers() {
        return updateNewsOffers;
    }

    public boolean isUpdateNewsTRM() {
        return updateNewsTRM;
    }

    public void setMakeEIMeRegistration(boolean makeEIMeRegistration) {
        this.makeEIMeRegistration = makeEIMeRegistration;
    }

    public void setUpdateNews(boolean updateNews) {
        this.updateNews = updateNews;
    }

    public void setUpdateNewsOffers(boolean updateNewsOffers) {
        this.updateNewsOffers = updateNewsOffers;
    }

    public void setUpdateNewsTRM(boolean updateNewsTRM) {
        this.updateNewsTRM = updateNewsTRM;
    }
}
