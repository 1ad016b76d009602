/*
 * Gson-mapped holder for one amount option. The JSON keys default_value and importo_bonus fill the
 * camel-case fields, while value, label and importo map by their own names.
 */
package it.wind.valvoNix.bean;

import com.google.gson.annotations.SerializedName;

public class Amount {
    @SerializedName("default_value")
    private String defaultValue;

    private String value;

    @SerializedName("importo_bonus")
    private String importoBonus;

    private String label;

    private String importo;

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getImportoBonus() {
        return importoBonus;
    }

    public void setImportoBonus(String importoBonus) {
        this.importoBonus = importoBonus;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getImporto() {
        return importo;
    }

    public void setImporto(String importo) {
        this.importo = importo;
    }
}
