/*
 * Stores a customer's credentials as a Room row in wind_credential. The row key depends on the
 * constructor used. Email logins use the username as the id and keep the password only as bytes
 * encrypted through CryptographyHelper, which are decrypted again on read. Token logins use the
 * user token as the id and set autoLogin from the login type. Room builds rows with the
 * no-argument constructor and the setters; the other constructors are marked Ignore and are for
 * use in code.
 */
package it.wind.valvoNix.windmanager.model.main;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import it.wind.valvoNix.helpers.debug.LoggerHelper;
import it.wind.valvoNix.helpers.security.CryptographyHelper;

@Entity(tableName = "wind_credential")
public class Credential {
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "customer_internal_id")
    private String id;

    @ColumnInfo(name = "customer_username")
    private String username;

    @ColumnInfo(name = "customer_token")
    private String customerToken;

    @ColumnInfo(name = "customer_code")
    private String customerCode;

    @ColumnInfo(name = "customer_auto_login")
    private boolean autoLogin;

    @ColumnInfo(name = "customer_login_type")
    private LoginType customerLoginType;

    @ColumnInfo(name = "customer_ts_token")
    private String customerTsToken;

    /**
     * Only the encrypted bytes are persisted, as a BLOB; no field ever holds the plain password.
     */
    @ColumnInfo(name = "crypto_password", typeAffinity = ColumnInfo.BLOB)
    private byte[] cryptoPassword;

    public Credential() {
    }

    /**
     * Email login. If encryption throws, the exception is logged and cryptoPassword stays null,
     * but the object is still built with the username as its id.
     */
    @Ignore
    public Credential(@NonNull String username, @NonNull String password) {
        customerLoginType = LoginType.EMAIL;
        this.username = username;
        customerToken = "";
        customerCode = "";
        this.autoLogin = false;
        try {
            cryptoPassword = CryptographyHelper.encryptMsg(password);
        } catch (Exception e) {
            LoggerHelper.windLog(e.getMessage(), e);
        }
        id = username;
    }

    /**
     * Email login from bytes that are already encrypted; they are kept exactly as given, with no
     * second encryption.
     */
    @Ignore
    public Credential(@NonNull String username, byte[] cryptoPassword) {
        customerLoginType = LoginType.EMAIL;
        this.username = username;
        customerToken = "";
        customerCode = "";
        this.autoLogin = false;
        this.cryptoPassword = cryptoPassword;
        id = username;
    }

    /**
     * Token login: the user token becomes the id, and username, cryptoPassword and the ts token
     * are left null.
     */
    @Ignore
    public Credential(@NonNull LoginType customerLoginType, @NonNull String userToken,
                      @NonNull String customerCode) {
        this.customerLoginType = customerLoginType;
        customerToken = userToken;
        // Example: ENRICHED gives autoLogin true, while EMAIL or SOCIAL give false.
        this.autoLogin = customerLoginType.equals(LoginType.ENRICHED);
        this.customerCode = customerCode;
        id = userToken;
    }

    /**
     * Same as the three-argument token constructor, but it also keeps the ts token, which may be
     * null.
     */
    @Ignore
    public Credential(@NonNull LoginType customerLoginType, @NonNull String userToken,
                      @Nullable String tsToken, @NonNull String customerCode) {
        this.customerLoginType = customerLoginType;
        customerToken = userToken;
        customerTsToken = tsToken;
        this.autoLogin = customerLoginType.equals(LoginType.ENRICHED);
        this.customerCode = customerCode;
        id = userToken;
    }

    public byte[] getCryptoPassword() {
        return cryptoPassword;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public LoginType getCustomerLoginType() {
        return customerLoginType;
    }

    public String getCustomerToken() {
        return customerToken;
    }

    public String getCustomerTsToken() {
        return customerTsToken;
    }

    @NonNull
    public String getId() {
        return id;
    }

    /**
     * Decrypts on every call. On any exception it logs and returns an empty string, so the caller
     * sees the same result for a failed decryption and for an empty password.
     */
    public String getPassword() {
        try {
            return CryptographyHelper.decryptMsg(cryptoPassword);
        } catch (Exception e) {
            LoggerHelper.windLog(e.getMessage(), e);
        }
        return "";
    }

    public String getUsername() {
        return username;
    }

    public boolean isAutoLogin() {
        return autoLogin;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public void setCryptoPassword(byte[] cryptoPassword) {
        this.cryptoPassword = cryptoPassword;
    }

    public void setCustomerCode(@NonNull String customerCode) {
        this.customerCode = customerCode;
    }

    public void setCustomerLoginType(@NonNull LoginType customerLoginType) {
        this.customerLoginType = customerLoginType;
    }

    public void setCustomerToken(@NonNull String customerToken) {
        this.customerToken = customerToken;
    }

    public void setCustomerTsToken(@NonNull String customerTsToken) {
        this.customerTsToken = customerTsToken;
    }

    /**
     * The id is the primary key, so changing it makes Room treat this object as a different row.
     */
    public void setId(@NonNull String id) {
        this.id = id;
    }

    /**
     * Replaces the stored ciphertext. If encryption throws, the error is logged and the previous
     * ciphertext stays unchanged.
     */
    public void setPassword(@NonNull String password) {
        try {
            cryptoPassword = CryptographyHelper.encryptMsg(password);
        } catch (Exception e) {
            LoggerHelper.windLog(e.getMessage(), e);
        }
    }

    public void setUsername(@NonNull String username) {
        this.username = username;
    }
}
