/*
 * Immutable Gson payload carrying a codiceFiscale and a contract code, both nullable and mapped to
 * JSON keys of the same names.
 */
package app.contracts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class ContractRequest {
    @Expose
    @SerializedName("codiceFiscale")
    @Nullable
    private final String codiceFiscale;
    @Expose
    @SerializedName("contractCode")
    @Nullable
    private final String contractCode;

    @Nullable
    public final String getContractCode() {
        return this.contractCode;
    }

    @Nullable
    public final String getCodiceFiscale() {
        return this.codiceFiscale;
    }

    /**
     * Stores both arguments unchecked; whether a null one appears as JSON null or is left out
     * depends on how Gson is configured.
     */
    public ContractRequest(@Nullable String codiceFiscale, @Nullable String contractCode) {
        super();
        this.codiceFiscale = codiceFiscale;
        this.contractCode = contractCode;
    }
}
