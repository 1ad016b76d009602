/*
 * Holds one login's identifiers, tokens and password as a plain mutable bean. WidgetRepositoryImpl
 * stores it as JSON under "login_" plus a key and rebuilds it with Gson.
 */
package it.wind.valvoNix.widget.manager.model;

import androidx.annotation.NonNull;

public class LoginCredential {
    private String customerId;
    /**
     * Kept as bytes rather than a String. The getter and setter pass the same array reference, so
     * changing that array outside this object also changes the stored password.
     */
    private byte[] password;
    private String sessionId;
    private String socialToken;
    private String token;
    private String ts;
    private String username;

    public String getCustomerId() {
        return customerId;
    }

    public byte[] getPassword() {
        return password;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getSocialToken() {
        return socialToken;
    }

    public String getToken() {
        return token;
    }

    public String getTs() {
        return ts;
    }

    public String getUsername() {
        return username;
    }

    public void setCustomerId(@NonNull String customerId) {
        this.customerId = customerId;
    }

    public void setPassword(@NonNull byte[] password) {
        this.password = password;
    }

    public void setSessionId(@NonNull String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSocialToken(@NonNull String socialToken) {
        this.socialToken = socialToken;
    }

    public void setToken(@NonNull String token) {
        this.token = token;
    }

    public void setTs(@NonNull String ts) {
        this.ts = ts;
    }

    public void setUsername(@NonNull String username) {
        this.username = username;
    }
}
