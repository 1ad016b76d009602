/*
 * Error card chosen by the Factory when the contract state is empty. It fills a label and a retry
 * text through getBusinessMessage, unlike the other cards, which use the Html variant. Tapping
 * anywhere on the card calls the listener's onDismiss.
 */
package app.dashboard.cards

import android.view.ViewGroup
import android.widget.TextView
import app.contract2.ContractState
import app.util.getBusinessMessage
import callbacks.ScreenListener
import it.wind.valvoNix.R

class ServiceErrorCard(group: ViewGroup, listener: ScreenListener) :
    DashboardCard(group, R.layout.dashboard_service_common_error, listener) {
    private var labelTextView: TextView = view.findViewById(R.id.label)
    private var retryTextView: TextView = view.findViewById(R.id.retry_tv)

    override fun bind(contractState: ContractState?, isMicroBusiness: Boolean) {
        labelTextView.text = getBusinessMessage(
            view.context,
            remoteCode = "HOME_ERROR_MESSAGE",
            localCode = R.string.dashboard_connections_error_title,
        )
        retryTextView.text = getBusinessMessage(
            view.context,
            remoteCode = "HOME_ERROR_CTA",
            localCode = R.string.dashboard_connections_error_retry,
        )
        // The whole card is the click target. The retry text has no handler of its own, and the
        // contract state and flag are ignored.
        view.setOnClickListener { listener.onDismiss() }
    }
}
