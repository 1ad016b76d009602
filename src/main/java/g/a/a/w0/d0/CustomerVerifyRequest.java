/*
 * Gson body that pairs a subscriber number (msisdn) with a transType string, each sent under the
 * key named in @SerializedName.
 */
package g.a.a.w0.d0;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * VerifyCustomer request: the number and the kind of top-up.
 */
public class CustomerVerifyRequest {

    @Expose
    @SerializedName("msisdn")
    private String msisdn;

    @Expose
    @SerializedName("transType")
    private String transType;

    public CustomerVerifyRequest() {
    }

    /**
     * transType is a plain String here, not the TransType enum.
     */
    public CustomerVerifyRequest(String msisdn, String transType) {
        this.msisdn = msisdn;
        this.transType = transType;
    }
}
