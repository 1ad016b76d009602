/*
 * Carries a list of LineAutoRecharge.AutorechargeParameter entries in its own field. Because this
 * is a JSONObject subclass, that field sits outside the map org.json serializes.
 */
package it.wind.valvoNix.bean;

import java.util.List;

import org.json.JSONObject;

public class JsonParamterAutoRechargeSubmit extends JSONObject{

    private List<LineAutoRecharge.AutorechargeParameter> jsonListParameters;

    public List<LineAutoRecharge.AutorechargeParameter> getJsonListParameters() {
        return jsonListParameters;
    }

    public void setJsonListParameters(List<LineAutoRecharge.AutorechargeParameter> jsonList) {
        this.jsonListParameters = jsonList;
    }
}
