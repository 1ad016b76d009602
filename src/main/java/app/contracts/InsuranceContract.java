package app.contracts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import nullability.Nullable2;

/**
 * Parsed like EnergyContract: raw strings, any of which may be null, with final fields set by
 * Gson. Unlike EnergyContract it has no podPdrCode or endDate, and it adds customerStatus and
 * updatedDate.
 */
public final class InsuranceContract {
    @Expose
    @SerializedName("customerId")
    @Nullable2
    private final String customerId;
    @Expose
    @SerializedName("consumerId")
    @Nullable2
    private final String consumerId;
    @Expose
    @SerializedName("type")
    @Nullable2
    private final String type;
    @Expose
    @SerializedName("startDate")
    @Nullable2
    private final String startDate;
    /**
     * Mapped from the JSON key "customerStatus", not "status" as in EnergyContract.
     */
    @Expose
    @SerializedName("customerStatus")
    @Nullable2
    private final String customerStatus;
    @Expose
    @SerializedName("updatedDate")
    @Nullable2
    private final String updatedDate;

    @Nullable2
    public final String getCustomerId() {
        return this.customerId;
    }

    @Nullable2
    public final String getConsumerId() {
        return this.consumerId;
    }

    @Nullable2
    public final String getType() {
        return this.type;
    }

    @Nullable2
    public final String getStartDate() {
        return this.startDate;
    }

    @Nullable2
    public final String getCustomerStatus() {
        return this.customerStatus;
    }

    @Nullable2
    public final String getUpdatedDate() {
        return this.updatedDate;
    }

    public InsuranceContract(@Nullable2 String customerId, @Nullable2 String consumerId, @Nullable2 String type, @Nullable2 String startDate, @Nullable2 String customerStatus, @Nullable2 String updatedDate) {
        super();
        this.customerId = customerId;
        this.consumerId = consumerId;
        this.type = type;
        this.startDate = startDate;
        this.customerStatus = customerStatus;
        this.updatedDate = updatedDate;
    }
}
