/*
 * Collects a list of Billing entries together with an e-mail, a payment_proof_active value kept as
 * text, a version and a Response. The list starts empty, so code that only adds to it after the
 * no-argument constructor never meets a null list. The five-argument constructor and setBillings
 * store the given list reference directly, so the caller and this object then share one list.
 */
package it.wind.valvoNix.bean;

import java.util.ArrayList;
import java.util.List;

public class BillingsFisso {
    private List<Billing> billings = new ArrayList<Billing>();
    private String email;
    private String payment_proof_active;
    private String version;
    private Response response;

    public BillingsFisso() {
        billings = new ArrayList<Billing>();

    }

    /**
     * Passing null for billings leaves the list field null, and getBillings then returns null.
     */
    public BillingsFisso(String email, String payment_proof_active, String version, Response response, List<Billing> billings) {
        this.email = email;
        this.payment_proof_active = payment_proof_active;
        this.version = version;
        this.response = response;
        this.billings = billings;
    }

    public String getEmail() {
        return email;
    }

    public BillingsFisso setEmail(String email) {
        this.email = email;
        return this;
    }

    public String getPayment_proof_active() {
        return payment_proof_active;
    }

    public BillingsFisso setPayment_proof_active(String payment_proof_active) {
        this.payment_proof_active = payment_proof_active;
        return this;
    }

    public String getVersion() {
        return version;
    }

    public BillingsFisso setVersion(String version) {
        this.version = version;
        return this;
    }

    public Response getResponse() {
        return response;
    }

    public BillingsFisso setResponse(Response response) {
        this.response = response;
        return this;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through it changes this
     * object's contents.
     */
    public List<Billing> getBillings() {
        return billings;
    }

    public BillingsFisso setBillings(List<Billing> billings) {
        this.billings = billings;
        return this;
    }

    @Override
    public String toString() {
        return "BillingFisso [" +
                "email=" + email +
                ", payment_proof_active=" + payment_proof_active +
                ", version=" + version +
                ", response=" + response +
                ", billings=" + billings +
                "]";
    }
}
