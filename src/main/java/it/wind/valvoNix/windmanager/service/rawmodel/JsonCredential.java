/*
 * Immutable username and password pair handed to Gson as the request body; either value may be
 * null.
 */
package it.wind.valvoNix.windmanager.service.rawmodel;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Network form of a username/password credential, the body of the authenticate-app request.
 */
public class JsonCredential {

    @Expose
    @SerializedName("username")
    private final String username;

    @Expose
    @SerializedName("password")
    private final String password;

    /**
     * Nulls are accepted and kept; with Gson's default settings a null value is omitted from the
     * body.
     */
    public JsonCredential(@Nullable String username, @Nullable String password) {
        this.username = username;
        this.password = password;
    }

    @Nullable
    public String getUsername() {
        return username;
    }

    @Nullable
    public String getPassword() {
        return password;
    }
}
