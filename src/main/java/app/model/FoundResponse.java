/*
 * Immutable Gson model holding one boolean under the JSON key "found"; @Expose keeps it when Gson
 * is set to skip unexposed fields.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class FoundResponse {
    @SerializedName("found")
    @Expose
    private final boolean found;

    public FoundResponse(boolean found) {
        this.found = found;
    }

    public final boolean isFound() {
        return found;
    }
}
