/*
 * Turns a CardItem into an inflated view wrapped in a matching ConnectionsViewHolder.
 * createItemHolder first gets a layout resource from layoutResId. It inflates that layout against
 * the row that will host it. It then picks the holder class from the same card type. Every holder
 * gets the shared DetectorActionListener, and only the phone-number holder also gets the
 * ConnectionsIdHolder's LiveData. Both lookups switch on CardType, so they must be changed
 * together.
 */
package app.connections

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.connections.ui.ConnectionsButtonViewHolder
import app.connections.ui.ConnectionsCreditViewHolder
import app.connections.ui.ConnectionsCtaViewHolder
import app.connections.ui.ConnectionsGaugeViewHolder
import app.connections.ui.ConnectionsViewHolder
import app.connections.ui.ErrorViewHolder
import app.connections.ui.MessageViewHolder
import app.connections.ui.NoTrafficViewHolder
import app.connections.ui.OfferViewHolder
import app.connections.ui.PhoneNumberViewHolder
import app.connections.ui.ShareGigaViewHolder
import app.connections.ui.ZeroCreditViewHolder
import app.ui.model.CardItem
import app.ui.model.CardType
import it.wind.valvoNix.R

/**
 * One listener and one ID holder serve every card this factory creates, so all cards in a drawing
 * pass report to the same listener.
 */
class ConnectionsItemFactory(private val connectionsListener: DetectorActionListener, private val observer: ConnectionsIdHolder) {

    /**
     * The when has no else branch, so a new CardType will not compile here until it is given a
     * layout.
     */
    private fun layoutResId(cardType: CardType): Int {
        return when (cardType) {
            CardType.CTA -> R.layout.connections_cta
            CardType.CREDIT -> R.layout.connections_credit
            CardType.PHONE_NUMBER -> R.layout.connections_phone_number
            CardType.ERROR -> R.layout.dashboard_service_common_error
            CardType.INFO -> R.layout.connections_info
            CardType.NO_BUNDLE -> R.layout.connections_no_bundle
            CardType.SHARE_GIGA -> R.layout.connections_share_giga
            CardType.FIX_BUNDLE -> R.layout.connections_fix_bundle
            CardType.BUTTON -> R.layout.connections_button
            CardType.NO_BUNDLE_ZERO_CREDIT -> R.layout.connections_no_bundle_zero_credit
            // Both gauge types inflate the same layout, and below they also get the same holder
            // class.
            CardType.GAUGE, CardType.GAUGE_NIGHT_DAY -> R.layout.connections_gauge
        }
    }

    fun createItemHolder(itemModel: CardItem, rowViewGroup: ViewGroup): ConnectionsViewHolder {

        // Passing the row as root with attachToRoot false lets the inflater build layout params
        // for that parent without attaching the view, so the caller adds it itself.
        val itemView: View = LayoutInflater.from(rowViewGroup.context).inflate(layoutResId(itemModel.type), rowViewGroup, false)

        return when (itemModel.type) {
            CardType.CTA -> ConnectionsCtaViewHolder(itemView, connectionsListener)
            CardType.CREDIT -> ConnectionsCreditViewHolder(itemView, connectionsListener)
            CardType.PHONE_NUMBER -> PhoneNumberViewHolder(itemView, connectionsListener, observer.onIdChangeLiveData)
            CardType.ERROR -> ErrorViewHolder(itemView, connectionsListener)
            CardType.INFO -> MessageViewHolder(itemView, connectionsListener)
            CardType.NO_BUNDLE -> NoTrafficViewHolder(itemView, connectionsListener)
            CardType.SHARE_GIGA -> ShareGigaViewHolder(itemView, connectionsListener)
            CardType.FIX_BUNDLE -> OfferViewHolder(itemView, connectionsListener)
            CardType.BUTTON -> ConnectionsButtonViewHolder(itemView, connectionsListener)
            CardType.NO_BUNDLE_ZERO_CREDIT -> ZeroCreditViewHolder(itemView, connectionsListener)
            CardType.GAUGE, CardType.GAUGE_NIGHT_DAY -> ConnectionsGaugeViewHolder(itemView, connectionsListener)
        }
    }
}
