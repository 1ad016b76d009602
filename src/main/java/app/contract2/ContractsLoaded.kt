/*
 * Loaded state holding active energy options and insurance screen states.
 */
package app.contract2

class ContractsLoaded(
    val energyContracts: List<ProductOption>,
    val insuranceContracts: List<ScreenState>
) : ContractState()
