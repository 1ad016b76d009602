/*
 * Pairs an optional ContractState with a micro-business flag for the UI.
 */
package app.energy

import app.contract2.ContractState

data class EnergyUIData(
    val assetInfo: ContractState?, val isMicroBusiness: Boolean
)
