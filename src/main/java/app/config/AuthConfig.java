/*
 * Holds the authentication type chosen for two brands, which Gson reads from the JSON keys
 * "onebrand" and "dea". Both fields are nullable, and a missing key leaves its field null. Getters
 * and setters give direct access with no validation.
 */
package app.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.NotNull;

public final class AuthConfig {

    @Expose
    @SerializedName("onebrand")
    @Nullable
    private AuthConfig.AuthType oneBrand;

    @Expose
    @SerializedName("dea")
    @Nullable
    private AuthConfig.AuthType dea;

    public enum AuthType {
        @SerializedName("CREDENTIALS") CREDENTIALS("CREDENTIALS"),
        @SerializedName("MFA") MFA("MFA");

        @NotNull
        private final String type;

        @NotNull
        public final String getType() {
            return this.type;
        }

        private AuthType(String type) {
            this.type = type;
        }

    }

    @Nullable
    public final AuthConfig.AuthType getOneBrand() {
        return this.oneBrand;
    }

    public final void setOneBrand(@Nullable AuthConfig.AuthType oneBrand) {
        this.oneBrand = oneBrand;
    }

    @Nullable
    public final AuthConfig.AuthType getDea() {
        return this.dea;
    }

    public final void setDea(@Nullable AuthConfig.AuthType dea) {
        this.dea = dea;
    }


    public AuthConfig(@Nullable AuthConfig.AuthType oneBrand, @Nullable AuthConfig.AuthType dea) {
        this.oneBrand = oneBrand;
        this.dea = dea;
    }


}
