/*
 * Holds a list of code strings in a field of its own, null until set, beside the inherited
 * JSONObject state.
 */
package it.wind.valvoNix.bean;

import java.util.List;

import org.json.JSONObject;

public class JsonParamterAutoRechargeConfig extends JSONObject{

    private List<String> jsonListCode;

    public List<String> getJsonListCode() {
        return jsonListCode;
    }

    public void setJsonListCode(List<String> jsonList) {
        this.jsonListCode = jsonList;
    }
}
