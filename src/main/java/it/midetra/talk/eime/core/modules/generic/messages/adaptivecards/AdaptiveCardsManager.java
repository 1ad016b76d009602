/*
 * Lazily loads and caches the adaptive card host configuration from the host-config.json asset,
 * through one eagerly created shared instance. The first loadHostConfig call reads the asset as
 * UTF-8 text and deserializes it; later calls return the cached object.
 */
package it.midetra.talk.eime.core.modules.generic.messages.adaptivecards;

import io.adaptivecards.objectmodel.HostConfig;

import it.midetra.talk.eime.Application$Application$Application$Application;
import it.midetra.talk.eime.core.foundations.android.Android;
import it.midetra.talk.eime.core.foundations.errors.ErrorManager;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class AdaptiveCardsManager {

    // Variables

    private static final AdaptiveCardsManager instance = new AdaptiveCardsManager();
    private HostConfig hostConfig = null;

    // Getter/Setter/Getter

    public static AdaptiveCardsManager getInstance() {
      return instance;
    }

    // Public Methods

    public HostConfig loadHostConfig() {
        // Once a non-null config is stored, the asset is not read again.
        if (this.hostConfig == null){
            this.hostConfig = HostConfig.DeserializeFromString(this.loadJSONFromAsset());
        }
        return this.hostConfig;
    }

    // Private Methods

    private String loadJSONFromAsset() {
        try {
            InputStream is = Application$Application$Application$Application.xFBJAohhzE(Android.getContext().getAssets().open("host-config.json"));
            // The buffer is sized from available() and filled by a single read call before the
            // stream is closed.
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            return new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException exception) {
            // On a read failure the error is reported and null is returned, and loadHostConfig
            // passes that null on to HostConfig.DeserializeFromString.
            ErrorManager.exception(exception);
            return null;
        }
    }

}
