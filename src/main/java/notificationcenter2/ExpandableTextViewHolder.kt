package notificationcenter2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import app.cards.CardAdapter
import notificationcenter.ExpandableTextNotificationCenterItem
import it.wind.valvoNix.R

/**
 * Shows a single label row. A tap anywhere on the row calls the listener's warning callback.
 */
class ExpandableTextViewHolder(
    layoutInflater: LayoutInflater,
    parent: ViewGroup
) : BaseViewHolder(
    layoutInflater,
    parent,
    R.layout.notification_center_expandable_text
) {
    val separatorText: TextView = itemView.findViewById(R.id.separator)

    override fun bind(
        data: Any?,
        position: Int,
        context: Context?,
        listener: CardAdapter.CardListener?
    ) {
        // We are acting as a Holder/Binder for the data item.
        // To avoid possible runtime errors, perform a check casting the data class to the type corresponding for this viewHolder type.
        if (data !is ExpandableTextNotificationCenterItem) {
            // Any item that is not an ExpandableTextNotificationCenterItem throws, so the adapter
            // must never route other types here.
            throw IllegalArgumentException("Invalid NotificationItem type")
        }
        separatorText.text = data.labelText
        itemView.setOnClickListener {
            listener?.onWarningClicked()
        }
    }
}
