/*
 * Holds a version, a response and a list of Line entries, with setters that return this so calls
 * can be chained.
 */
package it.wind.valvoNix.bean;

import java.util.ArrayList;
import java.util.List;

public class LineDetails {

    private String version;
    private Response response;
    private List<Line> line;

    public LineDetails() {
        super();
        // Starts with an empty list, so getLine returns a list rather than null until setLine or
        // the other constructor replaces it.
        this.line = new ArrayList<Line>();
    }

    public LineDetails(String version, Response response, List<Line> line) {
        super();
        this.version = version;
        this.response = response;
        this.line = line;
    }

    public String getVersion() {
        return version;
    }

    public LineDetails setVersion(String version) {
        this.version = version;
        return this;
    }

    public Response getResponse() {
        return response;
    }

    public LineDetails setResponse(Response response) {
        this.response = response;
        return this;
    }

    public List<Line> getLine() {
        return line;
    }

    public LineDetails setLine(List<Line> line) {
        this.line = line;
        return this;
    }

    @Override
    public String toString() {
        // Builds the text from the toString of response and of each Line.
        return "LineDetails [ version = " + version
                + ", response = " + response
                + ", line = " + line + " ]";
    }
}
