/*
 * Holds a list of Pagamento entries and a response. The list starts empty unless the two-argument
 * constructor supplies one, possibly null.
 */
package it.wind.valvoNix.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization of this object also writes the Pagamento list and the Response, so those
 * types must be serializable too, or writeObject fails.
 */
public class LeggiArchivioResponse implements Serializable {
    private List<Pagamento> pagamenti = new ArrayList<Pagamento>();
    private Response response;

    public LeggiArchivioResponse() {
    }

    public LeggiArchivioResponse(List<Pagamento> pagamenti, Response response) {
        this.pagamenti = pagamenti;
        this.response = response;
    }

    public List<Pagamento> getPagamenti() {
        return pagamenti;
    }

    public void setPagamenti(List<Pagamento> pagamenti) {
        this.pagamenti = pagamenti;
    }

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

}
