/*
 * Carries a list of CTXParameter entries in its own field, outside the JSONObject map, so org.json
 * output does not include it.
 */
package it.wind.valvoNix.bean;

import java.util.List;

import org.json.JSONObject;

public class JsonCTXParamterAutoRechargeSubmit extends JSONObject{

    private List<CTXParameter> jsonListOptionCtxParameters;

    public List<CTXParameter> getJsonListParameters() {
        return jsonListOptionCtxParameters;
    }

    public void setJsonListParameters(List<CTXParameter> jsonList) {
        this.jsonListOptionCtxParameters = jsonList;
    }
}
