// Stand-in for the unserved Pushcamp SDK (it.midetra.pushcampsdk): a feedback on a campaign (received, clicked, accepted) with the campaign's receipt data.
package it.midetra.pushcampsdk.domain.backend.http.retrofit.models.request;

import com.google.gson.annotations.SerializedName;

public class ReceiptRequestModel extends BaseRequestModel {
    @SerializedName("nid")
    private String nid;
    @SerializedName("event")
    private String event;
    @SerializedName("receipt")
    private Object receipt;
    @SerializedName("timestamp")
    private long timestamp;
    @SerializedName("receiptInfo")
    private ReceiptInfoRequestModel receiptInfo;

    public ReceiptRequestModel(String apiKey) {
        super(apiKey);
    }

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public Object getReceipt() {
        return receipt;
    }

    public void setReceipt(Object receipt) {
        this.receipt = receipt;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public ReceiptInfoRequestModel getReceiptInfo() {
        return receiptInfo;
    }

    public void setReceiptInfo(ReceiptInfoRequestModel receiptInfo) {
        this.receiptInfo = receiptInfo;
    }
}
