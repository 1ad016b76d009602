/*
 * Holds a response string and a list of announcement categories, with setters that return this for
 * chaining.
 */
package it.wind.valvoNix.bean;

import java.util.ArrayList;
import java.util.List;

public class NovitaAnnunciResponse {
    private String response;
    private List<AnnunciCategory> categories;

    public NovitaAnnunciResponse() {
        // The empty constructor starts with an empty category list. The two-argument one stores
        // the given list as is, null included.
        categories = new ArrayList<AnnunciCategory>();
    }

    public NovitaAnnunciResponse(String response,
            List<AnnunciCategory> categories) {
        super();
        this.response = response;
        this.categories = categories;
    }

    public String getResponse() {
        return response;
    }

    public NovitaAnnunciResponse setResponse(String response) {
        this.response = response;
        return this;
    }

    public List<AnnunciCategory> getCategories() {
        return categories;
    }

    public NovitaAnnunciResponse setCategories(List<AnnunciCategory> categories) {
        this.categories = categories;
        return this;
    }

    @Override
    public String toString() {
        // Prints only the response and leaves the categories out of the text.
        return "NovitaAnnunciResponse [response=" + response + "]";
    }
}
