package app.model6

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ChatListItemBinding
import app.wind.chat.ChannelHelper
import it.wind.valvoNix.flows.chat.chatlistflow.view.helper.RecyclerTouchListener as CellTouchListener
import it.midetra.chat.eime.helpers.EIMeHelper
import it.midetra.talk.eime.core.customerspecific.config.windy.children.WindyChannel
import it.midetra.talk.eime.core.domain.channel.Channel
import it.midetra.talk.eime.core.domain.channel.avatar.ChannelAvatar
import it.midetra.talk.eime.core.domain.helpers.MessageHelper
import it.midetra.talk.eime.core.foundations.errors.ErrorManager
import it.wind.valvoNix.R
import java.text.SimpleDateFormat
import java.util.Locale

@Deprecated("Usare ChatLisTAdapterNew")
class ChatListAdapter(var activity: Activity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * updateChannels must run before the list is shown, or getItemCount throws on the
     * uninitialized property.
     */
    lateinit var channels: List<Channel>
    /**
     * Must be set before any IA row is bound, since binding calls it.
     */
    private lateinit var onTouchListener: CellTouchListener

    /**
     * Parsing uses English so day and month names read the same on any device; display follows the
     * device locale.
     */
    private val sourceDateFormat = SimpleDateFormat(RAW_DATE_FORMAT, Locale.ENGLISH)
    private val displayDateFormat = SimpleDateFormat(DISPLAY_DATE_FORMAT, Locale.getDefault())

    private fun formatDate(dateString: String): String {
        // Throws ParseException when the text doesn't match RAW_DATE_FORMAT; the caller catches
        // it.
        val date = sourceDateFormat.parse(dateString)
        return date?.let { displayDateFormat.format(it) } ?: ""
    }

    /**
     * Closed Windy channel or non-Windy channel: grey; open IA chat: orange; open operator chat:
     * green.
     */
    private fun getChannelBackground(channel: Channel, chatType: TicketCategory): Drawable? {
        return if (channel is WindyChannel) {
            if ((channel as WindyChannel).windyProperties.isClosed())
                ContextCompat.getDrawable(
                    activity,
                    R.drawable.back_right_rounded_light_grey
                )
            else {
                if (isIa(chatType))
                    ContextCompat.getDrawable(
                        activity,
                        R.drawable.back_right_rounded_orange
                    )
                else
                    ContextCompat.getDrawable(
                        activity,
                        R.drawable.back_right_rounded_green
                    )
            }
        } else ContextCompat.getDrawable(
            activity,
            R.drawable.back_right_rounded_light_grey
        )
    }

    /**
     * Assumes every channel is a WindyChannel. Archive and remove actions show only for closed
     * channels.
     */
    private fun bindClosedState(binding: ChatListItemBinding, channel: Channel) {
        val isOpened = !(channel as WindyChannel).windyProperties.isClosed()
        binding.archiveLayout.visibility = if (isOpened) GONE else VISIBLE
        binding.removeLayout.visibility = if (isOpened) GONE else VISIBLE
    }

    fun updateChannels(items: List<Channel>) {
        this.channels = items
    }

    fun setOnTouchListener(onTouchListener: CellTouchListener) {
        this.onTouchListener = onTouchListener
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val channel = channels[position]
        val binding = (holder as ChatListViewHolder).viewDataBinding as ChatListItemBinding
        // Channels with a legacy address are treated as the IA chat; all others as operator chats.
        val chatType = if (ChannelHelper.isLegacyAddress(channel))
            TicketCategory.IA
        else
            TicketCategory.OPERATOR
        // Fires on every bind of an IA row, including rebinds after scrolling or a data refresh,
        // not only on touch.
        if (chatType == TicketCategory.IA)
            onTouchListener.setUnSwipeableRows(position)
        binding.statusBackground = getChannelBackground(channel, chatType)
        binding.name = if (isIa(chatType)) activity.resources.getString(R.string.willy_chat_list_back_button_text) else ChannelHelper.getDisplayName(
            channel
        )
        // Default server channels get fixed icons, with a seasonal chatbot icon for IA; others use
        // their own thumbnail.
        if (ChannelHelper.isDefaultServerChannel(channel)) {
            if (EIMeHelper.isChristmasPeriod()) {
                binding.avatar =
                    if (isIa(chatType)) R.drawable.ic_chatbot_natale else R.drawable.ic_operator
            } else {
                binding.avatar = if (isIa(chatType)) R.drawable.ic_chatbot else R.drawable.ic_operator
            }
        } else {
            val avatar: ChannelAvatar = channel.channelInfo.avatar
            binding.avatar = avatar.thumbAvatar
        }
        // On a parse failure the error is logged and title is cleared.
        try {
            binding.title = if (channel.channelMessaging.lastMessage != null)
                formatDate(channel.channelMessaging.lastMessage.sendDate.toString()) else ""
        } catch (e: Exception) {
            ErrorManager.exception(e)
            binding.title = ""
        }
        binding.message = if (channel.channelMessaging.lastMessage != null)
            MessageHelper.getInstance()
                .loadMessagesString(channel.channelMessaging.lastMessage) else ""
        // The unread marker shows only for a count above zero.
        binding.visible =
            channel.channelMessaging.unReadMessagesCount > 0
        bindClosedState(binding, channel)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = ChatListItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ChatListViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return channels.size
    }

    fun update() {
        // Posted to the UI thread so update can be called from any thread.
        activity.runOnUiThread { this.notifyDataSetChanged() }
    }

    class ChatListViewHolder(val viewDataBinding: ViewDataBinding) : RecyclerView.ViewHolder(
        viewDataBinding.root)

    companion object {
        const val RAW_DATE_FORMAT = "EEE MMM dd HH:mm:ss 'GMT'Z yyyy"
        const val DISPLAY_DATE_FORMAT = "dd/MM/yyyy HH:mm"
    }
}
