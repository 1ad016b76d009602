package notificationcenter2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.cards.CardAdapter
import app.model6.ChannelListItem
import app.util.hideView
import app.util.setVisibleOrGone
import app.util.showView
import app.wind.chat.ChannelHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.FitCenter
import it.midetra.talk.eime.core.domain.helpers.MessageHelper
import it.midetra.talk.eime.core.foundations.errors.ErrorManager
import it.wind.valvoNix.R
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Shows only ChannelListItem entries whose channel is thematic. Anything else collapses the card
 * instead of throwing.
 */
class ChannelCardViewHolder(
    layoutInflater: LayoutInflater,
    parent: ViewGroup
) : BaseViewHolder(
    layoutInflater,
    parent,
    R.layout.fragment_notifications_center_chat_card
) {
    val nameText: TextView = itemView.findViewById(R.id.text_view_name)
    val messageText: TextView = itemView.findViewById(R.id.text_view_message)
    var avatarImage: ImageView = itemView.findViewById(R.id.image_view_avatar)
    val dateText: TextView = itemView.findViewById(R.id.date)
    val statusView: View = itemView.findViewById(R.id.view_status)
    val arrowIcon : ImageView = itemView.findViewById(R.id.arrow_icon)
    val foregroundLayout: View = itemView.findViewById(R.id.layout_foreground)
    val countText: TextView = itemView.findViewById(R.id.widget_count_icon)

    companion object {
        // Expects English day and month names, a literal GMT and a numeric offset such as +0100.
        // The output is day/month/year with a 24-hour time.
        const val sourceDatePattern: String = "EEE MMM dd HH:mm:ss 'GMT'Z yyyy"
        const val displayDatePattern: String = "dd/MM/yyyy HH:mm"
    }

    /**
     * Locale.ENGLISH lets the day and month names parse whatever the device language is.
     */
    private val inputDateFormat = SimpleDateFormat(sourceDatePattern, Locale.ENGLISH)
    private val outputDateFormat = SimpleDateFormat(displayDatePattern, Locale.getDefault())

    override fun bind(
        data: Any?,
        position: Int,
        context: Context?,
        listener: CardAdapter.CardListener?
    ) {
        // We are acting as a Holder/Binder for the data item.
        // To avoid possible runtime errors, perform a check casting the data class to the type corresponding for this viewHolder type.
        if (data !is ChannelListItem) {
            hideView(foregroundLayout)
            return
        }

        if (!ChannelHelper.isThematic(data.channel)) {
            hideView(foregroundLayout)
            return
        }

        // Must be shown again because an earlier bind on this holder may have hidden it.
        showView(foregroundLayout)

        nameText.text = data.channel.channelInfo.name

        // With no last message, messageText keeps whatever it showed before.
        data.channel.channelMessaging.lastMessage?.let {
            messageText.text = MessageHelper.getInstance().loadMessagesString(it)
        }

        // A null context throws NullPointerException here.
        statusView.background = ContextCompat.getDrawable(
            context!!,
            R.drawable.back_right_rounded_light_blue
        )

        setVisibleOrGone(countText, data.hasUnreadMessages())

        // Placeholder and error use the same icon, so a failed avatar looks like one still
        // loading.
        Glide.with(context)
            .load(data.channel.channelInfo.avatar)
            .transform(FitCenter())
            .placeholder(R.drawable.ic_chatbot_thematic_notice)
            .error(R.drawable.ic_chatbot_thematic_notice)
            .into(avatarImage)

        updateDateText(data)

        showView(dateText)
        hideView(arrowIcon)

        foregroundLayout.setOnClickListener {
            listener?.onChannelClicked(data.channel)
        }
    }

    /**
     * Any parse failure returns an empty string, including text that does not match
     * sourceDatePattern.
     */
    private fun formatDate(dateString: String): String {
        return try {
            val inputDateFormat = inputDateFormat.parse(dateString)
            outputDateFormat.format(inputDateFormat!!)
        } catch (e: Exception) {
            ""
        }
    }

    private fun updateDateText(item: ChannelListItem) {
        try {
            dateText.text =
                if (item.channel.channelMessaging.lastMessage != null)
                    // sendDate's string form has to match sourceDatePattern, otherwise the date
                    // shows blank.
                    formatDate(item.channel.channelMessaging.lastMessage.sendDate.toString()) else ""
        } catch (e: Exception) {
            // The error is reported, not rethrown, and dateText keeps its previous text.
            ErrorManager.exception(e)
        }
    }

    private fun ChannelListItem.hasUnreadMessages(): Boolean =
        channel.channelMessaging.unReadMessagesCount > 0
}
