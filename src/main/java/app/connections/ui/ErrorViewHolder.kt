/*
 * Shows the connections error card with a message and a retry label, each taken from business
 * messages with string-resource fallbacks. A tap on the card calls onStart.
 */
package app.connections.ui

import android.view.View
import android.widget.TextView
import app.connections.DetectorActionListener
import app.ui.model.CardItem
import app.util.getBusinessMessage
import it.wind.valvoNix.R

class ErrorViewHolder(itemView: View, connectionsListener: DetectorActionListener) :
    ConnectionsViewHolder(itemView, connectionsListener) {

    private val label: TextView = itemView.findViewById(R.id.label)
    private val retryView: TextView = itemView.findViewById(R.id.retry_tv)

    override fun bind(item: CardItem) {
        val context = rootView.context
        label.text = context.getBusinessMessage(
            "HOME_ERROR_MESSAGE",
            R.string.dashboard_connections_error_title
        )
        retryView.text = context.getBusinessMessage(
            "HOME_ERROR_CTA",
            R.string.dashboard_connections_error_retry
        )
        // The listener is on the whole root view, not only retryView, so a tap anywhere on the
        // card retries.
        rootView.setOnClickListener {
            onRetryClick(it)
        }
    }

    private fun onRetryClick(view: View) {
        connectionsListener.onStart()
    }
}
