/*
 * Carries one Payment together with a version string and a Response, in the same three-field
 * layout as BillingInfoResponse. No field is checked or defaulted, so a freshly built empty
 * instance returns null from every getter.
 */
package it.wind.valvoNix.bean;

public class BillingPaymentResponse {
    private String version;
    private Response response;
    private Payment payment;

    public BillingPaymentResponse() {
    }

    public BillingPaymentResponse(String version, Response response, Payment payment) {
        this.version = version;
        this.response = response;
        this.payment = payment;
    }

    public String getVersion() {
        return version;
    }

    public BillingPaymentResponse setVersion(String version) {
        this.version = version;
        return this;
    }

    public Response getResponse() {
        return response;
    }

    public BillingPaymentResponse setResponse(Response response) {
        this.response = response;
        return this;
    }

    public Payment getPayment() {
        return payment;
    }

    public BillingPaymentResponse setPayment(Payment payment) {
        this.payment = payment;
        return this;
    }

    /**
     * Relies on string concatenation, which calls toString on Payment and Response; a null member
     * prints as null instead of throwing.
     */
    @Override
    public String toString() {
        return "BillingPaymentResponse [" +
                "version=" + version +
                ", response=" + response +
                ", payment=" + payment +
                "]";
    }
}
