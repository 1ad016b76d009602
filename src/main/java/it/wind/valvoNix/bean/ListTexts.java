/*
 * Keeps a response, a success flag and a map of texts keyed by string, with helpers to store,
 * read, remove and clear single entries.
 */
package it.wind.valvoNix.bean;

import it.wind.valvoNix.utils.Tools;

import java.util.HashMap;
import java.util.Map;

public class ListTexts {
    private Response response;
    private Boolean isSuccessful;
    private Map<String,Object> texts = new HashMap<String,Object>();

    /**
     * @return the response
     */
    public Response getResponse() {
        return response;
    }

    /**
     * @param response the response to set
     */
    public void setResponse(Response response) {
        this.response = response;
    }

    /**
     * @return the isSuccessful
     */
    public Boolean getIsSuccessful() {
        return isSuccessful;
    }

    /**
     * @param isSuccessful the isSuccessful to set
     */
    public void setIsSuccessful(Boolean isSuccessful) {
        this.isSuccessful = isSuccessful;
    }

    /**
     * @return the texts
     */
    public Map<String, Object> getTexts() {
        return texts;
    }

    /**
     * @param texts the texts to set
     */
    public void setTexts(Map<String, Object> texts) {
        this.texts = texts;
    }

    /**
     * Skips the put when texts was set to null, so the value is then silently dropped.
     */
    public void saveText(String key, String value) {
        if(texts != null)
            texts.put(key, value);
    }

    public String getText(String key) {
        // Casts the stored value to String, so a non-string value placed through setTexts throws
        // ClassCastException. The cast result then goes through Tools.nullCleaner.
        return Tools.nullCleaner((String) texts.get(key));
    }

    public void removeText(String key) {
        try {
            // A map that rejects removal throws UnsupportedOperationException. The exception is
            // caught and printed, and the entry stays in the map.
            texts.remove(key);
        } catch(java.lang.UnsupportedOperationException e) {
            e.printStackTrace();
        }
    }

    public void clearTexts() {
        try {
            texts.clear();
        } catch(java.lang.UnsupportedOperationException e) {
            // When the current map cannot be cleared, a new HashMap replaces it, so the object
            // stops sharing the map that was passed to setTexts.
            texts = new HashMap<String,Object>();
        }
    }
}
