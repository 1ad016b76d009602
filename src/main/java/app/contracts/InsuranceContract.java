/*
 * Immutable Gson model for one entry of the "insurance" list in ContractsResponse, with six
 * nullable string fields read from JSON keys of the same names. It shares customerId, consumerId,
 * type and startDate with EnergyContract, but has customerStatus and updatedDate instead of a
 * status, pod code and end date.
 */
package app.contracts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class InsuranceContract {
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
    @SerializedName("startDate")
    @Nullable
    private final String startDate;
    /**
     * Read from the key "customerStatus", unlike EnergyContract, whose status comes from the key
     * "status".
     */
    @Expose
    @SerializedName("customerStatus")
    @Nullable
    private final String customerStatus;
    @Expose
    @SerializedName("updatedDate")
    @Nullable
    private final String updatedDate;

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
    public final String getStartDate() {
        return this.startDate;
    }

    @Nullable
    public final String getCustomerStatus() {
        return this.customerStatus;
    }

    @Nullable
    public final String getUpdatedDate() {
        return this.updatedDate;
    }

    /**
     * Six strings in declaration order, stored as given; a swapped pair compiles without error.
     */
    public InsuranceContract(@Nullable String customerId, @Nullable String consumerId, @Nullable String type, @Nullable String startDate, @Nullable String customerStatus, @Nullable String updatedDate) {
        super();
        this.customerId = customerId;
        this.consumerId = consumerId;
        this.type = type;
        this.startDate = startDate;
        this.customerStatus = customerStatus;
        this.updatedDate = updatedDate;
    }
}
