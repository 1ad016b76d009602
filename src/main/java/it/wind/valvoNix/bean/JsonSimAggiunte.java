/*
 * Carries the list of added SIM entries in its own field, outside the JSONObject map. The list is
 * null until set or passed to the constructor.
 */
package it.wind.valvoNix.bean;

import java.util.List;

import org.json.JSONObject;

public class JsonSimAggiunte extends JSONObject{

    private List<SIM> jsonListChilds;

    public JsonSimAggiunte() {
    }

    public JsonSimAggiunte(List<SIM> jsonList) {
        this.jsonListChilds = jsonList;
    }

    public List<SIM> getJsonListChilds() {
        return jsonListChilds;
    }

    public void setJsonListChilds(List<SIM> jsonList) {
        this.jsonListChilds = jsonList;
    }
}
