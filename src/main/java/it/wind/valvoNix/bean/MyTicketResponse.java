/*
 * Holds a version, a response and a list of Servizi entries, with setters that return this for
 * chaining.
 */
package it.wind.valvoNix.bean;

import java.util.ArrayList;
import java.util.List;

public class MyTicketResponse {
    private String version;
    private Response response;
    private List<Servizi> servizi;

    public MyTicketResponse() {
        // The empty constructor starts with an empty list, so getServizi returns a list. The
        // three-argument constructor keeps whatever list it is given, null included.
        servizi = new ArrayList<Servizi>();
    }

    public MyTicketResponse(String version, Response response,
                            List<Servizi> servizi) {
        super();
        this.version = version;
        this.response = response;
        this.servizi = servizi;
    }

    public String getVersion() {
        return version;
    }

    public MyTicketResponse setVersion(String version) {
        this.version = version;
        return this;
    }

    public Response getResponse() {
        return response;
    }

    public MyTicketResponse setResponse(Response response) {
        this.response = response;
        return this;
    }

    public List<Servizi> getServizi() {
        return servizi;
    }

    public MyTicketResponse setServizi(List<Servizi> servizi) {
        this.servizi = servizi;
        return this;
    }

    @Override
    public String toString() {
        // Builds the text from the toString of response and of each Servizi entry.
        return "WindStoreResponse [version=" + version + ", response="
                + response + ", servizi=" + servizi + "]";
    }
}
