package app.contracts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import nullability.Nullable2;

/**
 * Gson leaves a list null when its key is missing in the response, so check for null before
 * iterating.
 */
public final class ContractsResponse {
    @Expose
    @SerializedName("energy")
    @Nullable2
    private final List<EnergyContract> energyContracts;
    @Expose
    @SerializedName("insurance")
    @Nullable2
    private final List<InsuranceContract> insuranceContracts;

    @Nullable2
    public final List<EnergyContract> getEnergyContracts() {
        return this.energyContracts;
    }

    @Nullable2
    public final List<InsuranceContract> getInsuranceContracts() {
        return this.insuranceContracts;
    }

    public ContractsResponse(@Nullable2 List <EnergyContract> energyContracts, @Nullable2 List<InsuranceContract> insuranceContracts) {
        super();
        this.energyContracts = energyContracts;
        this.insuranceContracts = insuranceContracts;
    }
}
