/*
 * Cards for the dashboard contract area. Each subclass inflates its own layout and fills it in
 * bind. The Factory picks a subclass from the contract state. An empty state goes to the error
 * card, energy or insurance goes to the enabled card, and everything else goes to the disabled
 * card.
 */
package app.dashboard.cards

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.contract2.hasEnergyOrInsurance
import app.contract2.isEmptyState
import app.contract2.ContractState
import callbacks.ScreenListener

sealed class DashboardCard(group: ViewGroup, layoutId: Int, protected val listener: ScreenListener) {

    /**
     * The view is inflated with attachToRoot set to false, so the caller must add it to a parent.
     */
    val view: View = LayoutInflater.from(group.context).inflate(layoutId, group, false)
    abstract fun bind(state: ContractState?, isMicroBusiness: Boolean)

    companion object Factory {
        fun create(
            contractState: ContractState?,
            parent: ViewGroup,
            listener: ScreenListener,
        ): DashboardCard =
            if (isEmptyState(contractState)) ServiceErrorCard(parent, listener)
            else if (hasEnergyOrInsurance(contractState)) EnergyEnabledCard(parent, listener)
            else EnergyDisabledCard(parent, listener)
    }
}
