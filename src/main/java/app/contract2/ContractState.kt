/*
 * Base type for contract states, with the strings the mapper compares against.
 */
package app.contract2

abstract class ContractState {

    companion object {
        const val INSURANCE = "Insurance"
        const val GAS = "Gas"
        const val ELECTRIC = "Electric"

        const val ATTIVO = "Attivo"
    }

}
