/*
 * Wraps a single BillingInfo together with a version string and a Response object. Setters return
 * this for chaining, and toString nests the Response and BillingInfo strings inside its own
 * brackets.
 */
package it.wind.valvoNix.bean;

public class BillingInfoResponse {
    private String version;
    private Response response;
    /**
     * Null until set. getBilling_info returns this same object, so changes made through it are
     * visible from this response.
     */
    private BillingInfo billing_info;

    public BillingInfoResponse() {
    }

    public BillingInfoResponse(String version, Response response, BillingInfo billing_info) {
        this.version = version;
        this.response = response;
        this.billing_info = billing_info;
    }

    public String getVersion() {
        return version;
    }

    public BillingInfoResponse setVersion(String version) {
        this.version = version;
        return this;
    }

    public Response getResponse() {
        return response;
    }

    public BillingInfoResponse setResponse(Response response) {
        this.response = response;
        return this;
    }

    public BillingInfo getBilling_info() {
        return billing_info;
    }

    public BillingInfoResponse setBilling_info(BillingInfo billing_info) {
        this.billing_info = billing_info;
        return this;
    }

    @Override
    public String toString() {
        return "BillingInfoResponse [" +
                "version=" + version +
                ", response=" + response +
                ", billing_info=" + billing_info +
                "]";
    }
}
