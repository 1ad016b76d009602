/*
 * Holds the ropzCode list of strings. Both constructors start from an empty JSONObject, and the
 * no-argument one leaves the list null.
 */
package it.wind.valvoNix.bean;

import java.util.List;

import org.json.JSONObject;

public class JsonOtherParameters extends JSONObject {
    private List<String> ropzCode;

    public JsonOtherParameters() {
        super();
    }

    public JsonOtherParameters(List<String> jsonList) {
        this.ropzCode = jsonList;
    }

    public List<String> getRopzCode() {
        return ropzCode;
    }

    public void setRopzCode(List<String> jsonList) {
        this.ropzCode = jsonList;
    }


}
