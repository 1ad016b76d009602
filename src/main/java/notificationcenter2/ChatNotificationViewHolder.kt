/*
 * Binds a chat-type notification center entry onto a card inflated from the chat card layout. bind
 * checks that the untyped item is a ChatNotificationCenterItem, then copies its title, subtitle
 * and count into the views looked up at construction. Taps on the foreground layout go to the card
 * listener's refresh callback.
 */
package notificationcenter2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.cards.CardAdapter
import app.util.hideView
import app.util.setVisibleOrGone
import app.util.showView
import it.wind.valvoNix.R
import notificationcenter.ChatNotificationCenterItem

class ChatNotificationViewHolder(
    layoutInflater: LayoutInflater,
    parent: ViewGroup,
) : BaseViewHolder(
    layoutInflater, parent,
    R.layout.fragment_notifications_center_chat_card) {

    val nameText: TextView = itemView.findViewById(R.id.text_view_name)
    val messageText: TextView = itemView.findViewById(R.id.text_view_message)
    val avatarImage: ImageView = itemView.findViewById(R.id.image_view_avatar)
    val dateText: TextView = itemView.findViewById(R.id.date)
    val arrowIcon : ImageView = itemView.findViewById(R.id.arrow_icon)
    var statusView: View = itemView.findViewById(R.id.view_status)
    val foregroundLayout: View = itemView.findViewById(R.id.layout_foreground)
    val countText: TextView = itemView.findViewById(R.id.widget_count_icon)

    override fun bind(
        data: Any?,
        position: Int,
        context: Context?,
        listener: CardAdapter.CardListener?
    ) {
        // We are acting as a Holder/Binder for the data item.
        // To avoid possible runtime errors, perform a check casting the data class to the type corresponding for this viewHolder type.
        if (data !is ChatNotificationCenterItem) {
            // Any other item type fails here, so the adapter must pair this holder only with chat
            // items.
            throw IllegalArgumentException("Invalid ChatNotificationCenterItem type")
        }
        nameText.text = data.titleText
        messageText.text = data.subtitleText
        avatarImage.setImageResource(R.drawable.ic_support)
        // The count text is set even at zero, but a count of 0 or below hides it; for example, 3
        // shows "3" and 0 shows nothing.
        countText.text = data.count.toString()
        setVisibleOrGone(countText, data.count > 0)

        // context!! throws if the adapter passes a null context.
        statusView.background = ContextCompat.getDrawable(
            context!!,
            R.drawable.back_right_rounded_white
        )

        foregroundLayout.setOnClickListener {
            listener?.onRefreshRequested()
        }

        // For this card the date is always hidden and the arrow always shown, whatever the item
        // holds.
        hideView(dateText)
        showView(arrowIcon)
    }
}
