package it.wind.valvoNix.windmanager.model.versioning;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the app-version check (GET v1/versioning/verify): whether to show the update message,
 * and its text. A version that may no longer be used is refused by the server with an error status
 * instead.
 */
public class Versioning {

    @Expose
    @SerializedName("show")
    private boolean show;

    @Expose
    @SerializedName("message")
    private String message;

    public boolean getShow() {
        return show;
    }

    public String getMessage() {
        return message;
    }
}
