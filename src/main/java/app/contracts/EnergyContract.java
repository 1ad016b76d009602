/*
 * Immutable Gson model for one entry of the "energy" list in ContractsResponse, with seven
 * nullable string fields mapped to JSON keys of the same names. Dates and status stay raw text
 * with no parsing or validation, so any format conversion is up to the caller.
 */
package app.contracts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class EnergyContract {
    @Expose
    @SerializedName("customerId")
    @Nullable
    private final String customerId;
    @Expose
    @SerializedName("consumerId")
    @Nullable
    private final String consumerId;
    @Expose
    @SerializedName("type")
    @Nullable
    private final String type;
    @Expose
    @SerializedName("podPdrCode")
    @Nullable
    private final String podPdrCode;
    @Expose
    @SerializedName("status")
    @Nullable
    private final String status;
    /**
     * startDate and endDate are kept exactly as received, so ordering or comparing them needs
     * parsing first; a key absent from the JSON leaves the field null.
     */
    @Expose
    @SerializedName("startDate")
    @Nullable
    private final String startDate;
    @Expose
    @SerializedName("endDate")
    @Nullable
    private final String endDate;

    @Nullable
    public final String getCustomerId() {
        return this.customerId;
    }

    @Nullable
    public final String getConsumerId() {
        return this.consumerId;
    }

    @Nullable
    public final String getType() {
        return this.type;
    }

    @Nullable
    public final String getPodPdrCode() {
        return this.podPdrCode;
    }

    @Nullable
    public final String getStatus() {
        return this.status;
    }

    @Nullable
    public final String getStartDate() {
        return this.startDate;
    }

    @Nullable
    public final String getEndDate() {
        return this.endDate;
    }

    /**
     * All seven arguments are strings in field declaration order, so swapping two of them still
     * compiles; check the order at each call site.
     */
    public EnergyContract(@Nullable String customerId, @Nullable String consumerId, @Nullable String type, @Nullable String podPdrCode, @Nullable String status, @Nullable String startDate, @Nullable String endDate) {
        super();
        this.customerId = customerId;
        this.consumerId = consumerId;
        this.type = type;
        this.podPdrCode = podPdrCode;
        this.status = status;
        this.startDate = startDate;
        this.endDate = endDate;
    }
}
