/*
 * Holds a version, a Response and a list of Billing entries, and is marked Serializable so Java
 * object serialization can write it. The billing list starts empty after the no-argument
 * constructor. The three-argument constructor keeps whatever list it is given, including null.
 */
package it.wind.valvoNix.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BillingsPost implements Serializable {
    /**
     * Fixed stream identifier. Changing it makes instances serialized earlier fail to deserialize
     * with an InvalidClassException.
     */
    private static final long serialVersionUID = -8487402994029448313L;

    private List<Billing> billings = new ArrayList<Billing>();
    private String version;
    private Response response;

    public BillingsPost() {
        billings = new ArrayList<Billing>();

    }

    public BillingsPost(String version, Response response, List<Billing> billings) {
        this.version = version;
        this.response = response;
        this.billings = billings;
    }

    public String getVersion() {
        return version;
    }

    public BillingsPost setVersion(String version) {
        this.version = version;
        return this;
    }

    public Response getResponse() {
        return response;
    }

    public BillingsPost setResponse(Response response) {
        this.response = response;
        return this;
    }

    public List<Billing> getBillings() {
        return billings;
    }

    public BillingsPost setBillings(List<Billing> billings) {
        this.billings = billings;
        return this;
    }

    @Override
    public String toString() {
        return "BillingFisso [" +
                "version=" + version +
                ", response=" + response +
                ", billings=" + billings +
                "]";
    }
}
