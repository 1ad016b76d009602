package it.wind.valvoNix.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The Gson that reads the legacy adapters' JSON into the beans of it.wind.valvoNix.bean: their
 * fields carry the JSON names, so no naming policy or exposure filter is applied.
 */
public class FormattedGsonBuilder {

    public static Gson getFormattedParser() {
        return new GsonBuilder().create();
    }
}
