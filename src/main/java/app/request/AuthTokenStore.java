/*
 * Holds five nullable session values in static fields, so every reference sees the same values,
 * whether it goes through INSTANCE, another instance or the fields themselves. Writes normally go
 * through setters, and clear() nulls all five. Only the token setter writes to the log.
 */
package app.request;

import app.plan.Logger;

public final class AuthTokenStore {

    @org.jetbrains.annotations.NotNull
    public static final AuthTokenStore INSTANCE;

    static {
        // Set once when the class initializes; being final, it is never reassigned.
        AuthTokenStore authTokenStore = new AuthTokenStore();
        INSTANCE = authTokenStore;
    }


    /**
     * Public and static, so a direct write skips the log line in setJwtLiteToken.
     */
    @org.jetbrains.annotations.Nullable
    public static String jwtLiteToken;
    @org.jetbrains.annotations.Nullable
    public static String customerId;
    @org.jetbrains.annotations.Nullable
    public static String userName;
    @org.jetbrains.annotations.Nullable
    public static String sessionKey;
    /**
     * Three states: null before any set and after clear(), which is distinct from an explicit
     * false.
     */
    @org.jetbrains.annotations.Nullable
    public static Boolean twoFactorEnabled;

    /**
     * Routes the token through its setter, so each clear also writes a log entry; the other four
     * fields are nulled directly.
     */
    public final void clear() {
        setJwtLiteToken(null);
        customerId = null;
        userName = null;
        sessionKey = null;
        twoFactorEnabled = null;
    }

    /**
     * Logs whether a token or null is being stored: a token shows as *** and null shows as the
     * text null through string concatenation.
     */
    public final void setJwtLiteToken(@org.jetbrains.annotations.Nullable String jwtLiteToken) {
        // The token value itself is never written to the log
        Logger.shared.debug("sto settando  " + (jwtLiteToken == null ? null : "***") + " nella variabile jwtLiteToken", "TWO_FACTOR_LOG");
        AuthTokenStore.jwtLiteToken = jwtLiteToken;
    }

    @org.jetbrains.annotations.Nullable
    public final String getCustomerId() {
        return customerId;
    }

    @org.jetbrains.annotations.Nullable
    public final String getSessionKey() {
        return sessionKey;
    }

    @org.jetbrains.annotations.Nullable
    public final String getJwtLiteToken() {
        return jwtLiteToken;
    }

    @org.jetbrains.annotations.Nullable
    public final String getUserName() {
        return userName;
    }

    @org.jetbrains.annotations.Nullable
    public final Boolean getTwoFactorEnabled() {
        return twoFactorEnabled;
    }

    public final void setCustomerId(@org.jetbrains.annotations.Nullable String customerId) {
        AuthTokenStore.customerId = customerId;
    }

    public final void setSessionKey(@org.jetbrains.annotations.Nullable String sessionKey) {
        AuthTokenStore.sessionKey = sessionKey;
    }

    public final void setUserName(@org.jetbrains.annotations.Nullable String username) {
        AuthTokenStore.userName = username;
    }

    public final void setTwoFactorEnabled(@org.jetbrains.annotations.Nullable Boolean twoFactorEnabled) {
        AuthTokenStore.twoFactorEnabled = twoFactorEnabled;
    }

}
