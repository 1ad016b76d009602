/*
 * Wraps a list of LineSummaryFisso.Parameter entries. The constructor and the setter store the
 * given list itself, so changes made to it show here.
 */
package it.wind.valvoNix.bean;

import it.wind.valvoNix.bean.LineSummaryFisso.Parameter;
import java.util.List;

public class JsonListParameters{

    private List<Parameter> jsonListParameters;

    public JsonListParameters(List<Parameter> jsonList){
        this.jsonListParameters = jsonList;
    }

    public List<Parameter> getJsonListParameters() {
        return jsonListParameters;
    }

    public void setJsonListParameters(List<Parameter> jsonList) {
        this.jsonListParameters = jsonList;
    }
}
