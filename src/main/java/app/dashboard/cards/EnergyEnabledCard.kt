/*
 * Card that lists up to two energy or gas contracts from a loaded contract state. bind fills one
 * slot layout per contract and hides unused slots. It shows the separator only for two or more
 * contracts and the disclaimer only for more than two. It then moves the action button's start
 * constraint to match. The button's text and callback depend on the micro-business flag passed to
 * bind.
 */
package app.dashboard.cards

import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.contract2.ContractState
import app.contract2.ContractsLoaded
import app.contract2.ProductOption
import app.contract2.ProductType
import app.util.getHtmlBusinessMessageByCode
import app.util.hideView
import app.util.setRemoteText
import app.util.setVisibleOrGone
import callbacks.ScreenListener
import it.wind.valvoNix.R
import remoteconfig.CodeMapping

class EnergyEnabledCard(
    group: ViewGroup,
    listener: ScreenListener,
) :
    DashboardCard(
        group,
        layoutId = R.layout.energy_enabled_content,
        listener,
    ) {

    /**
     * One ConstraintSet is reused across binds, and updateButtonConstraints refills it with clone
     * every time.
     */
    private val constraints = ConstraintSet()
    private val container: ConstraintLayout = view.findViewById(R.id.container_energy_and_gas)
    private val separator: View = view.findViewById(R.id.horizontal_separator)
    private val openActionButton: Button = view.findViewById(R.id.energy_data_open_action_btn)
    private val disclaimerTextView: TextView = view.findViewById(R.id.disclaimer_contracts_tv)

    override fun bind(contractState: ContractState?, isMicroBusiness: Boolean) {
        // Null or any state other than ContractsLoaded returns before any view changes, so the
        // card keeps whatever an earlier bind showed.
        val energyContractsData = contractState as? ContractsLoaded ?: return

        // The disclaimer text is set on every bind, even when the line below hides the disclaimer.
        bindDisclaimer()

        val contract1Layout = view.findViewById<View>(R.id.first_contract_layout)
        if (energyContractsData.energyContracts.isNotEmpty()) {
            bindContract(contract1Layout, energyContractsData.energyContracts[0])
        } else {
            hideView(contract1Layout)
        }

        val contract2Layout = view.findViewById<View>(R.id.second_contract_layout)
        // The size sets up the whole layout. With three contracts, both slots are bound and the
        // separator and disclaimer are visible. With one contract, the second slot, separator and
        // disclaimer are hidden. With zero, both slots are hidden too.
        val hasSecondContract = energyContractsData.energyContracts.size > 1
        if (hasSecondContract) {
            bindContract(contract2Layout, energyContractsData.energyContracts[1])
        } else {
            hideView(contract2Layout)
        }

        setVisibleOrGone(separator, hasSecondContract)
        setVisibleOrGone(disclaimerTextView, energyContractsData.energyContracts.size > 2)
        // This runs after the visibility changes so the button's start edge matches the shown
        // slots.
        updateButtonConstraints(hasSecondContract)

        openActionButton.text = openActionText(isMicroBusiness)
        // The flag is captured at bind time. Micro-business calls onRefresh, and any other case
        // calls onRetry.
        openActionButton.setOnClickListener { handleOpenAction(isMicroBusiness) }
    }

    private fun openActionText(isMicroBusiness: Boolean): Spanned = when (isMicroBusiness) {
        true -> getHtmlBusinessMessageByCode(
            view.context,
            remoteCode = "HOME_ENERGY_OPEN_WEB",
            localCode = R.string.dashboard_energy_data_open_customer_area_microbsn,
        )

        false -> getHtmlBusinessMessageByCode(
            view.context,
            remoteCode = "HOME_ENERGY_OPEN_APP",
            localCode = R.string.dashboard_energy_data_open_app_cta,
        )
    }

    /**
     * Must stay in step with openActionText: true pairs the HOME_ENERGY_OPEN_WEB text with
     * onRefresh.
     */
    private fun handleOpenAction(isMicroBusiness: Boolean) {
        when (isMicroBusiness) {
            true -> listener.onRefresh()
            false -> listener.onRetry()
        }
    }

    private fun bindContract(parentView: View, contract: ProductOption) {
        // Only GAS gets the gas icon and texts. Every other type, not just electricity, falls into
        // the light branch.
        when (contract.type) {
            ProductType.GAS -> {
                bindContractData(
                    parentView = parentView,
                    icon = R.drawable.ic_gas,
                    title = getHtmlBusinessMessageByCode(
                        view.context,
                        remoteCode = "HOME_ENERGY_TYPE_GAS",
                        localCode = R.string.dashboard_energy_data_gas_title,
                    ),
                    label = getHtmlBusinessMessageByCode(
                        view.context,
                        remoteCode = "HOME_ENERGY_PDC",
                        localCode = R.string.dashboard_energy_data_gas_data_label,
                    ),
                    value = contract.title ?: "",
                )
            }

            else -> {
                bindContractData(
                    parentView = parentView,
                    icon = R.drawable.ic_light,
                    title = getHtmlBusinessMessageByCode(
                        view.context,
                        remoteCode = "HOME_ENERGY_TYPE_LUCE",
                        localCode = R.string.dashboard_energy_data_energy_title,
                    ),
                    label = getHtmlBusinessMessageByCode(
                        view.context,
                        remoteCode = "HOME_ENERGY_POD",
                        localCode = R.string.dashboard_energy_data_energy_data_label,
                    ),
                    value = contract.title ?: "",
                )
            }
        }
    }

    /**
     * Inside run, findViewById searches only parentView's children. That lets both contract slots
     * use the same child ids without clashing.
     */
    private fun bindContractData(
        parentView: View,
        icon: Int,
        title: Spanned,
        label: Spanned,
        value: String,
    ) = parentView.run {
        findViewById<TextView>(R.id.energy_data_title_tv).run {
            text = title
            // The icon goes in the start (left) compound slot of the title, sized to its intrinsic
            // bounds.
            setCompoundDrawablesWithIntrinsicBounds(
                AppCompatResources.getDrawable(view.context, icon),
                null,
                null,
                null,
            )
        }

        findViewById<TextView>(R.id.energy_data_label_tv).text = label
        findViewById<TextView>(R.id.energy_data_value_tv).text = value

        // The status label and value are fixed to the active status text and don't read anything
        // from the contract.
        setRemoteText(
            findViewById(R.id.energy_data_status_label_tv),
            context,
            CodeMapping(R.string.dashboard_energy_data_status_label, "HOME_ENERGY_STATUS"),
        )
        setRemoteText(
            findViewById(R.id.energy_data_status_value_tv),
            context,
            CodeMapping(R.string.dashboard_energy_data_status_active, "HOME_ENERGY_STATUS_ACTIVE"),
        )
    }

    private fun updateButtonConstraints(hasSecondContract: Boolean) {
        // Cloning first loads the container's current constraints into the set. That way applyTo
        // changes only the button's start edge and leaves the rest of the layout as it was.
        constraints.clone(container)
        when (hasSecondContract) {
            // With two contracts, the button's start is pinned to the container's start.
            true -> constraints.connect(
                R.id.energy_data_open_action_btn,
                ConstraintSet.START,
                container.id,
                ConstraintSet.START,
            )

            // With fewer than two, the start link is removed and the button is placed by its other
            // constraints.
            false -> constraints.clear(
                R.id.energy_data_open_action_btn,
                ConstraintSet.START,
            )
        }
        // The edited set takes effect only once it is applied back to the container.
        constraints.applyTo(container)
    }

    private fun bindDisclaimer() {
        disclaimerTextView.text = getHtmlBusinessMessageByCode(
            view.context,
            remoteCode = "HOME_ENERGY_NOTE_TEXT",
            localCode = R.string.dashboard_energy_contract_disclaimer,
        )
    }
}
