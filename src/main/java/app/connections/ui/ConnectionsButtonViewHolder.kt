/*
 * Binds an add-giga card. If the payload is an AddGigaInfo, it supplies the button text and an
 * option. That option sets the root view's id and picks which listener callback a click fires.
 */
package app.connections.ui

import android.view.View
import android.widget.TextView
import app.connections.DetectorActionListener
import app.ui.model.AddGigaInfo
import app.ui.model.AddGigaOption
import app.ui.model.CardItem
import app.util.setRemoteText
import it.wind.valvoNix.R

class ConnectionsButtonViewHolder(
    view: View,
    connectionsListener: DetectorActionListener,
) : ConnectionsViewHolder(view, connectionsListener) {

    private companion object {
        const val TAG = "ConnectionsButtonVH"
    }

    private val button: TextView = view.findViewById(R.id.button)

    override fun bind(item: CardItem) {
        val info = item.payload as? AddGigaInfo
        button.setRemoteText(rootView.context, info?.codeMapping)
        button.setOnClickListener {
            onButtonClick(info)
        }
        // The root view id is set only when an option is present, so a payload without one leaves
        // the view's existing id untouched.
        info?.option?.let { option ->
            rootView.setId(getButtonId(option))
        }
    }

    private fun onButtonClick(info: AddGigaInfo?) {
        handleAction(info?.option)
    }

    private fun handleAction(option: AddGigaOption?) {
        // A click on a card with no option does nothing.
        option ?: return

        when (option) {
            AddGigaOption.ADD_GIGA -> connectionsListener.onDismiss2()
        }
    }

    private fun getButtonId(option: AddGigaOption): Int = when (option) {
        AddGigaOption.ADD_GIGA -> R.id.dashboard_group_connections_button_add_giga
    }
}
