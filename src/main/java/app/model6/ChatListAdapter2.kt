/*
 * Shows a list of ChannelListItem rows in a RecyclerView, using two row kinds: chat cells and a
 * separator toggle. The channel list, touch listener and separator listener are lateinit. They
 * must be set before the RecyclerView counts or binds rows, or access throws
 * UninitializedPropertyAccessException. For each chat cell a category (IA, operator or archived)
 * is derived from the channel. That category then drives swipe locking, section titles, name,
 * avatar, background and message text. Data changes appear only after update(), which redraws
 * every row on the UI thread.
 */
package app.model6

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ChatListItemBinding
import app.databinding.ChatListItemOperatorBinding
import app.util.hideView
import app.util.isChannelClosed
import app.util.showView
import app.wind.chat.ChannelHelper
import it.wind.valvoNix.flows.chat.chatlistflow.view.helper.RecyclerTouchListener as CellTouchListener
import it.midetra.chat.eime.helpers.EIMeHelper
import it.midetra.talk.eime.core.customerspecific.config.windy.children.WindyChannel
import it.midetra.talk.eime.core.domain.channel.Channel
import it.midetra.talk.eime.core.domain.helpers.MessageHelper
import it.midetra.talk.eime.core.foundations.errors.ErrorManager
import it.wind.valvoNix.R
import java.text.SimpleDateFormat
import java.util.Locale

class ChatListAdapter2(
    var activity: Activity
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * updateChannels only swaps this reference and does not notify. Call update() afterwards so
     * the RecyclerView redraws.
     */
    lateinit var channels: List<ChannelListItem>
    private lateinit var onTouchListener: CellTouchListener
    private lateinit var onClickSeparatorListener: OnClickSeparatorListener
    /**
     * Parses the text Date.toString gives for a message's send date. Locale.ENGLISH lets English
     * day and month names parse whatever the device language is.
     */
    private val rawDateFormat =
        SimpleDateFormat(RAW_DATE_FORMAT, Locale.ENGLISH)
    /**
     * Uses the device locale and shows day/month/year followed by 24-hour hour:minute.
     */
    private val displayDateFormat =
        SimpleDateFormat(DISPLAY_DATE_FORMAT, Locale.getDefault())

    fun updateChannels(channels: List<ChannelListItem>) {
        this.channels = channels
    }

    fun setOnTouchListener(onTouchListener: CellTouchListener) {
        this.onTouchListener = onTouchListener
    }

    fun setOnClickSeparatorListener(onClickSeparatorListener: OnClickSeparatorListener) {
        this.onClickSeparatorListener = onClickSeparatorListener
    }

    /**
     * runOnUiThread makes this callable from background callbacks. notifyDataSetChanged rebinds
     * every visible row.
     */
    fun update() {
        activity.runOnUiThread {
            notifyDataSetChanged()
        }
    }

    /**
     * Returns "" for any text that fails to parse, including the empty string used when there is
     * no last message. It never throws.
     */
    private fun formatDate(rawDate: String): String {
        return try {
            val date = rawDateFormat.parse(rawDate)
            if (date != null) displayDateFormat.format(date) else ""
        } catch (e: Exception) {
            ""
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // Dispatches on the row's cellType. Cell types other than CELL and SEPARATOR are left
        // unbound.
        val channel: ChannelListItem =
            channels[position]
        when (channel.cellType) {
            CellType.CELL -> bindCellHolder(
                holder,
                position,
                channel
            )
            CellType.SEPARATOR -> bindSeparatorHolder(
                holder,
                position,
                channel
            )
            else -> {}
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // viewType comes from getItemViewType, so only the two constants below reach here.
        return when (viewType) {
            VIEW_TYPE_CELL -> {
                val chatListItemBinding: ChatListItemBinding =
                    ChatListItemBinding.inflate(
                        layoutInflater,
                        parent, false
                    )
                ChatViewHolder(chatListItemBinding)
            }

            VIEW_TYPE_SEPARATOR -> {
                val chatOperatorItemBinding: ChatListItemOperatorBinding =
                    ChatListItemOperatorBinding.inflate(layoutInflater, parent, false)
                SeparatorViewHolder(chatOperatorItemBinding)
            }

            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    override fun getItemCount(): Int {
        return channels.size
    }

    /**
     * Only SEPARATOR maps to the separator layout. Every other cell type gets the chat cell
     * layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (channels[position].cellType) {
            CellType.SEPARATOR -> VIEW_TYPE_SEPARATOR
            else -> VIEW_TYPE_CELL
        }
    }

    private fun bindCellHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        item: ChannelListItem
    ) {
        // Uses the unwrapped channel, because ChannelHelper checks and the WindyChannel tests look
        // at the concrete type.
        val channel = item.channel

        // This cast holds because getItemViewType gives CELL rows a ChatViewHolder.
        val binding = (holder as ChatViewHolder).binding
        val chatItemBinding = binding as ChatListItemBinding
        // Channels matching no category are shown as IA
        val category =
            if (ChannelHelper.isIaChannel(channel)) TicketCategory.IA
            else if (ChannelHelper.isOperatorChannel(channel)) TicketCategory.OPERATOR
            else if (ChannelHelper.isArchivedChannel(channel)) TicketCategory.ARCHIVED
            else TicketCategory.IA

        // IA and archived rows are locked from swiping, so only operator rows stay swipeable.
        if (category.isIa() || category.isArchived()) {
            onTouchListener.setUnSwipeableRows(
                position
            )
        }

        if (ChannelHelper.isDefaultServerChannel(channel)) {
            if (category.isIa()) {
                showView(chatItemBinding.topSpace)
                showView(chatItemBinding.bottomSpace)
                showView(chatItemBinding.sectionTitleBoldChat)
                chatItemBinding.sectionTitleBoldChat.text =
                    activity.getString(R.string.chat_title)
            } else {
                hideView(chatItemBinding.topSpace)
                hideView(chatItemBinding.bottomSpace)
                hideView(chatItemBinding.sectionTitleBoldChat)
            }

            // An opened row shows the plain section title. Otherwise both titles are hidden, and
            // the bold title is hidden either way.
            if (item.isOpened) {
                showView(chatItemBinding.sectionTitle)
                hideView(chatItemBinding.sectionTitleBold)
            } else {
                hideView(chatItemBinding.sectionTitleBold)
                hideView(chatItemBinding.sectionTitle)
            }
        }

        // The archived name set here survives, because the name step below skips archived rows.
        if (category.isArchived()) {
            chatItemBinding.name =
                activity.getString(R.string.cell_archived_title)
        }

        // For example, an opened operator row whose channel is not closed gets the open title. An
        // operator row that is not opened falls through to "".
        chatItemBinding.sectionTitle.text =
            if (category.isIa()) activity.getString(R.string.chat_type_will_title)
            else if (category.isOperator() && item.isOpened && !isChannelClosed(item.channel))
                activity.getString(R.string.chat_type_operator_open_title)
            else if (category.isOperator() && item.isOpened && isChannelClosed(item.channel))
                activity.getString(R.string.chat_type_operator_closed_title)
            else if (category.isArchived()) activity.getString(R.string.chat_type_archived_title)
            else ""

        chatItemBinding.statusBackground = getCellBackground(channel, category)

        // IA rows get a fixed name, operator rows get the channel's display name, and archived
        // rows keep the name set above.
        if (category.isIa()) chatItemBinding.name =
            activity.resources.getString(R.string.willy_chat_list_title_text) else if (!category.isArchived()) chatItemBinding.name =
            ChannelHelper.getDisplayName(channel)

        // Default server channels get a category icon, and other channels show their own
        // thumbnail. In the Christmas period the IA icon changes. Categories are exclusive, so the
        // other branch order does not change the result. Closed operator channels get
        // ic_operator_closed.
        if (ChannelHelper.isDefaultServerChannel(channel)) {
            // Avatar icon depends on the chat category
            if (EIMeHelper.isChristmasPeriod()) {
                chatItemBinding.avatar =
                    if (category.isIa()) R.drawable.ic_chatbot_natale
                    else if (category.isArchived()) R.drawable.chat_archiviate
                    else if (category.isOperator() && !isChannelClosed(item.channel)) R.drawable.ic_operator
                    else R.drawable.ic_operator_closed
            } else {
                chatItemBinding.avatar =
                    if (category.isIa()) R.drawable.ic_chatbot
                    else if (category.isOperator() && !isChannelClosed(item.channel)) R.drawable.ic_operator
                    else if (category.isArchived()) R.drawable.chat_archiviate
                    else R.drawable.ic_operator_closed
            }
        } else {
            chatItemBinding.avatar = channel.channelInfo.avatar.thumbAvatar
        }

        // The send date becomes text via toString and is reparsed into display form. Any exception
        // is reported to ErrorManager, and the title is then not set in this bind.
        try {
            val dataFormat =
                if (channel.channelMessaging.lastMessage != null) channel.channelMessaging.lastMessage.sendDate.toString() else ""
            chatItemBinding.title = formatDate(dataFormat)
        } catch (e: Exception) {
            ErrorManager.exception(e)
        }

        if (channel.channelMessaging.lastMessage != null) {
            chatItemBinding.message =
                MessageHelper.getInstance()
                    .loadMessagesString(channel.channelMessaging.lastMessage)
        } else {
            // An archived row with no last message shows the archived text formatted with
            // item.position. Other rows without a message show an empty string.
            if (category.isArchived()) {
                chatItemBinding.message =
                    activity.getString(
                        R.string.archived_chat_message,
                        item.position
                    )
            } else
                chatItemBinding.message =
                    ""
        }

        // The unread indicator shows only when the count is above zero.
        chatItemBinding.visible =
            channel.channelMessaging.unReadMessagesCount > 0
        // updateClosedState casts to WindyChannel, so any other channel type throws
        // ClassCastException here.
        updateClosedState(chatItemBinding, channel)

    }

    private fun bindSeparatorHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        channel: ChannelListItem
    ) {
        // Clicking only notifies the listener and changes no state here. The caller must flip
        // isSeparatorShown, supply the list and call update() for the label to change.
        onTouchListener.setUnSwipeableRows(1)
        val binding = (holder as SeparatorViewHolder).separatorBinding
        // When isSeparatorShown is true the label uses the show string, otherwise the hide string.
        binding.chatSeparator.text =
            activity.getString(if (channel.isSeparatorShown) R.string.show_chat_separator else R.string.hide_chat_separator)
        binding.chatSeparator.setOnClickListener {
            onClickSeparatorListener.onSeparatorClick()
        }
    }

    /**
     * For a WindyChannel: closed and not archived gives light grey, archived gives yellow, open IA
     * gives orange, and open operator gives green. Non-Windy channels always get light grey.
     */
    fun getCellBackground(channel: Channel, category: TicketCategory): Drawable? {

        return if (channel is WindyChannel) {
            val isClosed = channel.windyProperties.isClosed
            if (isClosed && !category.isArchived()) {
                ContextCompat.getDrawable(
                    activity,
                    R.drawable.back_right_rounded_light_grey
                )
            } else {
                if (category.isIa()) {
                    ContextCompat.getDrawable(
                        activity,
                        R.drawable.back_right_rounded_orange
                    )
                } else if (category.isArchived()) {
                    ContextCompat.getDrawable(
                        activity,
                        R.drawable.back_right_rounded_yellow
                    )
                } else {
                    ContextCompat.getDrawable(
                        activity,
                        R.drawable.back_right_rounded_green
                    )
                }
            }
        } else {
            ContextCompat.getDrawable(
                activity,
                R.drawable.back_right_rounded_light_grey
            )
        }

    }

    /**
     * Both layouts follow the same rule, as the two expressions are equivalent. They are visible
     * when the channel is closed and gone when it is open.
     */
    private fun updateClosedState(cellBinding: ChatListItemBinding, channel: Channel) {
        val isOpen = !(channel as WindyChannel).windyProperties.isClosed
        cellBinding.archiveLayout.visibility = if (isOpen) View.GONE else View.VISIBLE
        cellBinding.removeLayout.visibility = if (!isOpen) View.VISIBLE else View.GONE
    }


    /**
     * Holds the binding as a plain ViewDataBinding. bindCellHolder casts it back to
     * ChatListItemBinding.
     */
    class ChatViewHolder(viewDataBinding: ViewDataBinding) : RecyclerView.ViewHolder(viewDataBinding.root) {
        val binding: ViewDataBinding = viewDataBinding
    }

    class SeparatorViewHolder(viewDataBinding: ChatListItemOperatorBinding) :
        RecyclerView.ViewHolder(viewDataBinding.root) {
        val separatorBinding: ChatListItemOperatorBinding = viewDataBinding
        /**
         * Refers to the same view as separatorBinding.chatSeparator.
         */
        val separatorView: TextView = viewDataBinding.chatSeparator
    }

    interface OnClickSeparatorListener {
        fun onSeparatorClick()
    }

    companion object {
        /**
         * Expects the literal text GMT directly followed by a numeric zone offset.
         */
        const val RAW_DATE_FORMAT =
            "EEE MMM dd HH:mm:ss 'GMT'Z yyyy"
        const val DISPLAY_DATE_FORMAT =
            "dd/MM/yyyy HH:mm"
        /**
         * The two values only need to differ. getItemViewType and onCreateViewHolder must agree on
         * them.
         */
        const val VIEW_TYPE_CELL = 0
        const val VIEW_TYPE_SEPARATOR = 1
    }
}
