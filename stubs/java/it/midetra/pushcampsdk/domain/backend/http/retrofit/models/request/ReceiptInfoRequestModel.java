// Stand-in for the unserved Pushcamp SDK (it.midetra.pushcampsdk): how long a receipt stays worth sending: the campaign's end date plus a linger time in days.
package it.midetra.pushcampsdk.domain.backend.http.retrofit.models.request;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class ReceiptInfoRequestModel {
    @SerializedName("endDate")
    private Date endDate;
    @SerializedName("lingerTime")
    private int lingerTime;

    public ReceiptInfoRequestModel(Date endDate, int lingerTime) {
        this.endDate = endDate;
        this.lingerTime = lingerTime;
    }

    public Date getEndDate() {
        return endDate;
    }

    public int getLingerTime() {
        return lingerTime;
    }
}
