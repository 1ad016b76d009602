package app.contracts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import nullability.Nullable2;

/**
 * Gson request body. By default Gson leaves a null field out of the JSON entirely.
 */
public final class ContractRequest {
    @Expose
    @SerializedName("codiceFiscale")
    @Nullable2
    private final String codiceFiscale;
    @Expose
    @SerializedName("contractCode")
    @Nullable2
    private final String contractCode;

    @Nullable2
    public final String getContractCode() {
        return this.contractCode;
    }

    @Nullable2
    public final String getCodiceFiscale() {
        return this.codiceFiscale;
    }

    public ContractRequest(@Nullable2 String codiceFiscale, @Nullable2 String contractCode) {
        super();
        this.codiceFiscale = codiceFiscale;
        this.contractCode = contractCode;
    }
}
