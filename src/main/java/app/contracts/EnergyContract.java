package app.contracts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import nullability.Nullable2;

/**
 * All values stay raw strings, including the dates. Nothing here parses or validates their format.
 * Gson finds no no-argument constructor, so deserialization skips the constructor and sets the
 * final fields reflectively. Any field can therefore be null.
 */
public final class EnergyContract {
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
    /**
     * The value is the server's "podPdrCode" string, passed through unchanged.
     */
    @Expose
    @SerializedName("podPdrCode")
    @Nullable2
    private final String podPdrCode;
    @Expose
    @SerializedName("status")
    @Nullable2
    private final String status;
    @Expose
    @SerializedName("startDate")
    @Nullable2
    private final String startDate;
    @Expose
    @SerializedName("endDate")
    @Nullable2
    private final String endDate;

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
    public final String getPodPdrCode() {
        return this.podPdrCode;
    }

    @Nullable2
    public final String getStatus() {
        return this.status;
    }

    @Nullable2
    public final String getStartDate() {
        return this.startDate;
    }

    @Nullable2
    public final String getEndDate() {
        return this.endDate;
    }

    public EnergyContract(@Nullable2 String customerId, @Nullable2 String consumerId, @Nullable2 String type, @Nullable2 String podPdrCode, @Nullable2 String status, @Nullable2 String startDate, @Nullable2 String endDate) {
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
