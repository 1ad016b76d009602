/*
 * Process-wide holder of Gson instances, each of which encodes java.util.Date through
 * GsonUTCDateAdapter. The compact and pretty instances are built on first request and reused
 * afterwards.
 */
package it.midetra.talk.eime.core.foundations.helpers.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;

public class GsonManager {

    /**
     * Created when the class loads; getInstance always returns this object.
     */
    private static final GsonManager instance = new GsonManager();

    private Gson gson = null;
    private Gson gsonPretty = null;

    public Gson getGson() {
        // Built on the first call only; later calls return the cached instance.
        if (gson == null) {
            GsonBuilder builder = new GsonBuilder();
            builder.registerTypeAdapter(Date.class, new GsonUTCDateAdapter());
            gson = builder.create();
        }
        return gson;
    }

    public Gson getGsonPretty() {
        if (gsonPretty == null) {
            GsonBuilder builder = new GsonBuilder();
            builder.registerTypeAdapter(Date.class, new GsonUTCDateAdapter());
            gsonPretty = builder.setPrettyPrinting().create();
        }
        return gsonPretty;
    }

    /** A builder already set up with the UTC Date adapter. */
    public GsonBuilder getGsonBuilder() {
        // Returns a new builder on each call, so callers can add settings without touching the
        // shared instances.
        return new GsonBuilder().registerTypeAdapter(Date.class, new GsonUTCDateAdapter());
    }

    public static GsonManager getInstance() {
        return instance;
    }
}
