/*
 * Extends JSONObject but keeps the list of SIM entries to remove in its own field, so org.json
 * methods such as toString do not include that list.
 */
package it.wind.valvoNix.bean;

import java.util.List;

import org.json.JSONObject;

public class JsonSimRimosse extends JSONObject{

    private List<SIM> jsonListChildsRemove;

    public JsonSimRimosse() {
    }

    public JsonSimRimosse(List<SIM> jsonList) {
        this.jsonListChildsRemove = jsonList;
    }

    public List<SIM> getJsonListChildsRemove() {
        return jsonListChildsRemove;
    }

    public void setJsonListChildsRemove(List<SIM> jsonList) {
        this.jsonListChildsRemove = jsonList;
    }
}
