package app.request;

import app.plan.Logger;

/**
 * All values live in static fields, so every reference to the class, INSTANCE included, shares
 * them.
 */
public final class AuthTokenStore {

    @qo.d_2
    public static final AuthTokenStore INSTANCE;

    static {
        AuthTokenStore authTokenStore = new AuthTokenStore();
        INSTANCE = authTokenStore;
    }


    @qo.e_2
    public static String jwtLiteToken;
    @qo.e_2
    public static String customerId;
    @qo.e_2
    public static String userName;
    @qo.e_2
    public static String sessionKey;
    /**
     * Boxed, so it can be null as well as true or false; clear() resets it to null.
     */
    @qo.e_2
    public static Boolean twoFactorEnabled;

    /**
     * The token goes through its setter so that clearing it is logged like any other change.
     */
    public final void clear() {
        setJwtLiteToken(null);
        customerId = null;
        userName = null;
        sessionKey = null;
        twoFactorEnabled = null;
    }

    public final void setJwtLiteToken(@qo.e_2 String jwtLiteToken) {
        // The token value itself is never written to the log
        Logger.shared.debug("sto settando  " + (jwtLiteToken == null ? null : "***") + " nella variabile jwtLiteToken", "TWO_FACTOR_LOG");
        AuthTokenStore.jwtLiteToken = jwtLiteToken;
    }

    @qo.e_2
    public final String getCustomerId() {
        return customerId;
    }

    @qo.e_2
    public final String getSessionKey() {
        return sessionKey;
    }

    @qo.e_2
    public final String getJwtLiteToken() {
        return jwtLiteToken;
    }

    @qo.e_2
    public final String getUserName() {
        return userName;
    }

    @qo.e_2
    public final Boolean getTwoFactorEnabled() {
        return twoFactorEnabled;
    }

    /**
     * Unlike setJwtLiteToken, this setter and the ones below write without logging.
     */
    public final void setCustomerId(@qo.e_2 String customerId) {
        AuthTokenStore.customerId = customerId;
    }

    public final void setSessionKey(@qo.e_2 String sessionKey) {
        AuthTokenStore.sessionKey = sessionKey;
    }

    public final void setUserName(@qo.e_2 String username) {
        AuthTokenStore.userName = username;
    }

    public final void setTwoFactorEnabled(@qo.e_2 Boolean twoFactorEnabled) {
        AuthTokenStore.twoFactorEnabled = twoFactorEnabled;
    }

}
