/*
 * Groups name, nameCRM, optionCode and campainCode with a list of the Parameter type nested in
 * LineSummaryFisso. The five-argument constructor is the only constructor, so every instance
 * receives all five values at creation. The setters return void, so unlike the setters of the
 * other beans here they cannot be chained.
 */
package it.wind.valvoNix.bean;

import it.wind.valvoNix.bean.LineSummaryFisso.Parameter;
import java.util.List;

public class CTXParameter  {
    private String name;
    private String nameCRM;
    private String optionCode;
    private String campainCode;
    /**
     * Stored as the reference passed in, without copying, and null if the caller passes null.
     */
    private List<Parameter> parameters;

    public CTXParameter(String name,String nameCRM,String optionCode,String campainCode,List<Parameter> parameters) {
        this.name = name;
        this.nameCRM = nameCRM;
        this.optionCode = optionCode;
        this.campainCode = campainCode;
        this.parameters = parameters;
    }

    public List<Parameter> getParameters() {
        return parameters;
    }

    public void setParameters(List<Parameter> parameters) {
        this.parameters = parameters;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameCRM() {
        return nameCRM;
    }

    public void setNameCRM(String nameCRM) {
        this.nameCRM = nameCRM;
    }

    public String getOptionCode() {
        return optionCode;
    }

    public void setOptionCode(String optionCode) {
        this.optionCode = optionCode;
    }

    public String getCampainCode() {
        return campainCode;
    }

    public void setCampainCode(String campainCode) {
        this.campainCode = campainCode;
    }
}
