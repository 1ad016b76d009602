/*
 * Room row for a stored login, keyed by customerInternalId and built through one of four
 * constructors according to the login kind. Email logins key the row by username and keep the
 * password only as bytes from AesHelper.encrypt. Token logins key it by the token and turn on auto
 * login only for ENRICHED. Transient fields such as rememberCredential and the line details travel
 * with the object but are not stored, and getDecryptedPassword reverses the encryption, yielding
 * an empty string when that fails.
 */
package app.model2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import app.repository.AesHelper;

@Entity(tableName = "wind_credential")
public class WindCredential {

    @ColumnInfo(name = "customer_username")
    public String customerUsername;

    /**
     * Stored as a BLOB column; the String constructor and setPassword fill it with AesHelper
     * output rather than the plain text.
     */
    @ColumnInfo(name = "crypto_password", typeAffinity = ColumnInfo.BLOB)
    public byte[] cryptoPassword;

    @ColumnInfo(name = "customer_code")
    public String customerCode;

    @ColumnInfo(name = "customer_ts_token")
    public String customerTsToken;

    @ColumnInfo(name = "customer_token")
    public String customerToken;

    @ColumnInfo(name = "customer_login_type")
    public LoginType loginType;

    @ColumnInfo(name = "customer_auto_login")
    public boolean customerAutoLogin;

    /**
     * The row key: the username for email logins and the token for token logins.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "customer_internal_id")
    public String customerInternalId;

    public transient boolean rememberCredential;

    public transient String lineInfo;

    public transient String lineType;

    /**
     * Customer code of the home (fixed-line) login, set beside the line id before the request.
     */
    public transient String customerIdn;

    @Ignore
    public WindCredential(@NonNull final String username, final byte[] password, boolean rememberCredential) {
        this.loginType = LoginType.EMAIL;
        this.customerUsername = username;
        this.customerToken = "";
        this.customerCode = "";
        this.customerAutoLogin = false;
        this.cryptoPassword = password;
        this.customerInternalId = username;
        this.rememberCredential = rememberCredential;
    }

    @Ignore
    public WindCredential(@NonNull final String username, @NonNull final String password, boolean rememberCredential) {
        this.loginType = LoginType.EMAIL;
        this.customerUsername = username;
        this.customerToken = "";
        this.customerCode = "";
        this.rememberCredential = rememberCredential;
        this.customerAutoLogin = false;
        // If encryption throws, the exception is swallowed and cryptoPassword stays null, so the
        // row has no stored password.
        try {
            this.cryptoPassword = AesHelper.encrypt(password);
        } catch (Exception e) {
            //Ignore
        }
        this.customerInternalId = username;
    }

    public byte[] getCryptoPassword() {
        return cryptoPassword;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    /**
     * Leaves the username, password and ts token null and rememberCredential false; the token
     * doubles as the row key.
     */
    @Ignore
    public WindCredential(@NonNull final LoginType customerLoginType, @NonNull final String token, @NonNull final String code) {
        this.loginType = customerLoginType;
        this.customerToken = token;
        // Auto login is on only for ENRICHED; EMAIL and SOCIAL give false.
        this.customerAutoLogin = customerLoginType.equals(LoginType.ENRICHED);
        this.customerCode = code;
        this.customerInternalId = customerToken;
    }

    /**
     * Works like the three-argument token constructor, and also sets the ts token, which may be
     * null, and the transient line type and info, which are not stored.
     */
    @Ignore
    public WindCredential(@NonNull final LoginType customerLoginType, @NonNull final String token,
                          @Nullable final String tsToken, @NonNull final String code,
                          @NonNull final String lineType, @NonNull final String lineInfo) {
        this.loginType = customerLoginType;
        this.customerToken = token;
        this.customerTsToken = tsToken;
        this.customerAutoLogin = customerLoginType.equals(LoginType.ENRICHED);
        this.customerCode = code;
        this.customerInternalId = customerToken;
        this.lineType = lineType;
        this.lineInfo = lineInfo;
    }

    public LoginType getCustomerLoginType() {
        return loginType;
    }

    public String getCustomerToken() {
        return customerToken;
    }

    public String getCustomerTsToken() {
        return customerTsToken;
    }

    @NonNull
    public String getCustomerInternalId() {
        return customerInternalId;
    }

    public String getLineInfo(){
        return lineInfo;
    }

    public String getLineType(){
        return lineType;
    }

    /**
     * Any exception from AesHelper.decrypt is swallowed and turned into an empty string, so a
     * failure and an empty password look alike to callers.
     */
    public String getDecryptedPassword() {
        try {
            return AesHelper.decrypt(this.cryptoPassword);
        } catch (Exception e) {
            //Ignore
        }
        return "";
    }

    public String getCustomerUsername() {
        return customerUsername;
    }

    public boolean isCustomerAutoLogin() {
        return customerAutoLogin;
    }

    public boolean isRememberCredential(){return rememberCredential;}

    public String getCustomerIdn() {
        return customerIdn;
    }

    public void setCustomerIdn(String customerIdn) {
        this.customerIdn = customerIdn;
    }

    public void setCustomerAutoLogin(final boolean customerAutoLogin) {
        this.customerAutoLogin = customerAutoLogin;
    }

    public void setCryptoPassword(byte[] cryptoPassword) {
        this.cryptoPassword = cryptoPassword;
    }

    public void setCustomerCode(@NonNull final String customerCode) {
        this.customerCode = customerCode;
    }

    public void setCustomerLoginType(@NonNull final LoginType customerLoginType) {
        this.loginType = customerLoginType;
    }

    public void setCustomerToken(@NonNull final String token) {
        this.customerToken = token;
    }

    public void setCustomerTsToken(@NonNull final String token) {
        this.customerTsToken = token;
    }

    /**
     * Changing this changes the primary key, so the object then maps to a different row.
     */
    public void setCustomerInternalId(@NonNull final String id) {
        this.customerInternalId = id;
    }

    /**
     * If encryption fails, the exception is swallowed and the previous encrypted bytes stay in
     * place.
     */
    public void setPassword(@NonNull final String password) {
        try {
            this.cryptoPassword = AesHelper.encrypt(password);
        } catch (Exception e) {
            //Ignore
        }
    }

    public void setCustomerUsername(@NonNull final String username) {
        this.customerUsername = username;
    }

    public WindCredential() {
    }
}
