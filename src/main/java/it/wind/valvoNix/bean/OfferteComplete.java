/*
 * Pairs one Category with a map of OptionConfig values keyed by string, as a serializable holder
 * filled by constructor or setters.
 */
package it.wind.valvoNix.bean;

import java.io.Serializable;
import java.util.HashMap;

public class OfferteComplete implements Serializable {

    private static final long serialVersionUID = -4763853173025570078L;
    private Category category;
    /**
     * Typed as HashMap, so callers must pass that class or a subclass; Java serialization of this
     * object also needs the Category and every stored OptionConfig to be serializable, or it
     * throws NotSerializableException.
     */
    private HashMap<String, OptionConfig> optionsForCategory;

    public OfferteComplete() {
    }

    public OfferteComplete(Category category, HashMap<String, OptionConfig> optionsForCategory) {
        this.category = category;
        this.optionsForCategory = optionsForCategory;
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public HashMap<String, OptionConfig> getOptionsForCategory() {
        return optionsForCategory;
    }

    public void setOptionsForCategory(HashMap<String, OptionConfig> optionsForCategory) {
        this.optionsForCategory = optionsForCategory;
    }
}
