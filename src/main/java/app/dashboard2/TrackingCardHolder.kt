/*
 * Card showing the line's tracking status. bind casts its item to TrackingCardConfig and fills the
 * header and show-all texts through getBusinessMessage, passing a key and a string resource. It
 * then picks the status text and a dot icon from the config's LineStatus. Tapping anywhere on the
 * card calls trackingTapped, which is wired once at creation.
 */
package app.dashboard2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import app.util.getBusinessMessage
import it.wind.valvoNix.R

class TrackingCardHolder(layoutInflater : LayoutInflater, parent : ViewGroup, val trackingTapped : () -> Unit)
    : DashboardCardHolder(layoutInflater, parent, R.layout.fix_dashboard_tracking) {

    private val headerText : TextView = itemView.findViewById(R.id.tracking_card_header_textView)
    private val showAllText : TextView = itemView.findViewById(R.id.tracking_card_show_all_textView)
    private val lineStatusText : TextView = itemView.findViewById(R.id.tracking_card_line_status_textView)

    init {
        itemView.setOnClickListener { trackingTapped() }
    }

    override fun bind(item: Any?, onClick: (() -> Unit)?) {
        // This is a nullable cast: null passes through and skips all updates, but an item of any
        // other type throws ClassCastException.
        val cardConfig = item as TrackingCardConfig?

        if(cardConfig != null){

            headerText.text = getBusinessMessage(headerText.context, "TRACKING_CARD_HEADER", R.string.TRACKING_CARD_HEADER)

            showAllText.text = getBusinessMessage(showAllText.context, "TRACKING_CARD_SHOWALL", R.string.TRACKING_CARD_SHOWALL)

            // The when covers all four LineStatus values. IN_ACTIVATION and CHANGING share the
            // same drawable, while ACTIVE and ACTIVATION_KO each have their own.
            when (cardConfig.currentStatus()) {
                LineStatus.ACTIVE -> {
                    //active
                    lineStatusText.text = getBusinessMessage(lineStatusText.context, "TRACKING_CARD_ACTIVELINE", R.string.TRACKING_CARD_ACTIVELINE)
                    // The drawable goes on the start side, which is the left in left-to-right
                    // layouts and the right in right-to-left ones. The zeros leave the other sides
                    // empty.
                    lineStatusText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_dot_0e6349, 0, 0, 0)
                }
                LineStatus.IN_ACTIVATION -> {
                    //line in activation
                    lineStatusText.text = getBusinessMessage(lineStatusText.context, "TRACKING_CARD_LINEINACTIVATION", R.string.TRACKING_CARD_LINEINACTIVATION)
                    lineStatusText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_dot_fbb03a, 0, 0, 0)
                }
                LineStatus.CHANGING -> {
                    //in progress change
                    lineStatusText.text = getBusinessMessage(lineStatusText.context, "TRACKING_CARD_INPROGRESSCHANGE", R.string.TRACKING_CARD_INPROGRESSCHANGE)
                    lineStatusText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_dot_fbb03a, 0, 0, 0)
                }
                LineStatus.ACTIVATION_KO -> {
                    //contract ko
                    lineStatusText.text = getBusinessMessage(lineStatusText.context, "TRACKING_CARD_CONTRACT_KO", R.string.TRACKING_CARD_CONTRACT_KO)
                    lineStatusText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_dot_ad1010, 0, 0, 0)
                }
            }
        }
    }

    companion object {
        /**
         * Wraps one LineStatus. The property is private, so bind reads it through currentStatus.
         */
        data class TrackingCardConfig(private val status : LineStatus){

            fun currentStatus() : LineStatus = status
        }

        enum class LineStatus {
            ACTIVE,
            IN_ACTIVATION,
            CHANGING,
            ACTIVATION_KO
        }
    }
}
