/*
 * Immutable Gson model for a reply holding two contract lists, read from the JSON keys "energy"
 * and "insurance" into EnergyContract and InsuranceContract items. Either list stays null when its
 * key is missing, so callers must check before iterating.
 */
package app.contracts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class ContractsResponse {
    @Expose
    @SerializedName("energy")
    @Nullable
    private final List<EnergyContract> energyContracts;
    @Expose
    @SerializedName("insurance")
    @Nullable
    private final List<InsuranceContract> insuranceContracts;

    @Nullable
    public final List<EnergyContract> getEnergyContracts() {
        return this.energyContracts;
    }

    @Nullable
    public final List<InsuranceContract> getInsuranceContracts() {
        return this.insuranceContracts;
    }

    /**
     * Keeps the given list references without copying, so later changes to those lists show
     * through the getters.
     */
    public ContractsResponse(@Nullable List <EnergyContract> energyContracts, @Nullable List<InsuranceContract> insuranceContracts) {
        super();
        this.energyContracts = energyContracts;
        this.insuranceContracts = insuranceContracts;
    }
}
