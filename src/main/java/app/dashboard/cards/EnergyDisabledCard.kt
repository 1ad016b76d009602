/*
 * Card shown when the contract state is neither empty nor has energy or insurance. It fills a
 * title, a subtitle and a button through getHtmlBusinessMessageByCode, and the button calls the
 * listener's onReset. The texts come from fixed codes, so bind shows the same content whatever
 * state or micro-business flag it is given.
 */
package app.dashboard.cards

import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.contract2.ContractState
import app.util.getHtmlBusinessMessageByCode
import callbacks.ScreenListener
import it.wind.valvoNix.R

class EnergyDisabledCard(
    group: ViewGroup,
    listener: ScreenListener,
) :
    DashboardCard(
        group,
        layoutId = R.layout.energy_disabled_content,
        listener,
    ) {
    private val titleTextView: TextView = view.findViewById(R.id.energy_activate_title_tv)
    private val subtitleTextView: TextView = view.findViewById(R.id.energy_activate_subtitle_tv)
    private val discoverButton: Button = view.findViewById(R.id.energy_discover_btn)

    override fun bind(contractState: ContractState?, isMicroBusiness: Boolean) {
        titleTextView.text = getHtmlBusinessMessageByCode(
            view.context,
            remoteCode = "HOME_ENERGY_NO_CONTRACTS_TITLE",
            localCode = R.string.dashboard_energy_activate_title,
        )
        subtitleTextView.text = getHtmlBusinessMessageByCode(
            view.context,
            remoteCode = "HOME_ENERGY_NO_CONTRACTS_MESSAGE",
            localCode = R.string.dashboard_energy_activate_subtitle,
        )
        discoverButton.text = getHtmlBusinessMessageByCode(
            view.context,
            remoteCode = "HOME_ENERGY_NO_CONTRACTS_CTA_DISCOVER",
            localCode = R.string.dashboard_energy_activate_discover_cta,
        )
        // setOnClickListener replaces any earlier handler, so binding again doesn't add extra
        // callbacks.
        discoverButton.setOnClickListener { listener.onReset() }
    }
}
