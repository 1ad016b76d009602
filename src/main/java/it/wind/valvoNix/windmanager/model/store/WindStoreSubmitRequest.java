/*
 * Request body assembled field by field: the object starts empty and each setter fills one value
 * before Gson serializes it. A field never set stays null, and with Gson's default settings a null
 * field is left out of the JSON.
 */
package it.wind.valvoNix.windmanager.model.store;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of a WindStore activation: the customer, the line, the service and how its SMS is sent.
 */
public class WindStoreSubmitRequest {

    @Expose
    @SerializedName("customerId")
    private String customerId;

    @Expose
    @SerializedName("msisdn")
    private String msisdn;

    @Expose
    @SerializedName("serviceName")
    private String serviceName;

    @Expose
    @SerializedName("smsServiceType")
    private String smsServiceType;

    /**
     * No validation here; whatever string is passed is sent as is.
     */
    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setSmsServiceType(String smsServiceType) {
        this.smsServiceType = smsServiceType;
    }
}
