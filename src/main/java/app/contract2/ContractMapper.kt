/*
 * Turns a contracts resource into a ContractState and gives predicates to classify that state. A
 * null payload becomes EmptyViewState.EMPTY. Otherwise only energy contracts whose status matches
 * ATTIVO become ProductOption entries, and each insurance contract becomes a ScreenState, all
 * inside ContractsLoaded. isNoContent builds on isEmptyState and hasEnergyOrInsurance.
 */
package app.contract2

import app.contracts.ContractsResponse
import app.contracts.EnergyContract
import firebase.Resource2

fun Resource2<ContractsResponse>.toContractState(): ContractState {

    val data = data ?: return EmptyViewState.EMPTY

    // The status match ignores case, so "ATTIVO" and "attivo" both pass. A null list becomes an
    // empty list through orEmpty.
    val activeEnergy = data.energyContracts
        ?.filter { it.status.equals(ContractState.ATTIVO, ignoreCase = true) }
        ?.map { it.toEnergyContract() }
        .orEmpty()

    val insurance = data.insuranceContracts
        ?.map { ScreenState()
        }
        .orEmpty()

    return ContractsLoaded(
        energyContracts = activeEnergy,
        insuranceContracts = insurance
    )
}

/**
 * Matches exact, case-sensitive strings, so "gas" gives null, unlike the status filter above.
 */
fun parseContractType(value: String?): ProductType? =
    when (value) {
        ContractState.ELECTRIC -> ProductType.ELECTRIC
        ContractState.GAS -> ProductType.GAS
        ContractState.INSURANCE -> ProductType.INSURANCE
        else -> null
    }


/**
 * Only the energy list is checked; insurance entries do not count.
 */
fun hasEnergyOrInsurance(state: ContractState?): Boolean =
    when (state) {
        is ContractsLoaded -> state.energyContracts.isNotEmpty()
        else -> false
    }

fun isEmptyState(state: ContractState?): Boolean =
    state is EmptyViewState

/**
 * Null gives true, EMPTY gives false, and ContractsLoaded with no energy contracts gives true.
 */
fun isNoContent(state: ContractState?): Boolean =
    state == null || (!isEmptyState(state) && !hasEnergyOrInsurance(state))

fun EnergyContract.toEnergyContract(): ProductOption {
    // ProductOption(title, type, description): the card shows the title as the supply point code
    return ProductOption(
        podPdrCode,
        parseContractType(type),
        status
    )
}
