/*
 * Draws a chat list in a RecyclerView from PresentationChannel items, each shown either as a chat
 * cell or as a separator row. getItemViewType and onBindViewHolder both read the item's cell type,
 * so each bind method receives the holder type it casts to. Binding a cell first sorts the channel
 * into a TicketCategory, then derives the section headers, name, avatar, background, date, last
 * message, unread flag and swipe actions from it. The touch and separator listeners are lateinit
 * and must be set before rows bind, since reading an unset lateinit property throws. setItems
 * swaps the data, and update redraws it on the UI thread.
 */
package it.wind.valvoNix.flows.chat.chatlistflow.view.adapter

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import it.midetra.chat.eime.helpers.EIMeHelper
import it.midetra.talk.eime.core.customerspecific.config.EIMeWrapper
import it.midetra.talk.eime.core.customerspecific.config.windy.children.WindyChannel
import it.midetra.talk.eime.core.domain.channel.Channel
import it.midetra.talk.eime.core.domain.helpers.MessageHelper
import it.midetra.talk.eime.core.foundations.errors.ErrorManager
import it.wind.valvoNix.R
import it.wind.valvoNix.databinding.ChatListItemBinding
import it.wind.valvoNix.databinding.ChatListItemOperatorBinding
import it.wind.valvoNix.flows.chat.chatlistflow.view.helper.RecyclerTouchListener
import it.wind.valvoNix.helpers.eime.EimeHelper
import it.wind.valvoNix.helpers.extensions.Extensions
import java.text.SimpleDateFormat
import java.util.Locale
import app.model6.CellType
import app.model6.TicketCategory

/**
 * The Activity supplies strings and drawables and is the target of runOnUiThread.
 */
class ChatListAdapterNew(var activity: Activity)
	: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

	/**
	 * Rows use this listener to mark view types to ignore and rows that must not swipe.
	 */
	private lateinit var onTouchListener: RecyclerTouchListener
	private lateinit var onClickSeparatorListener: OnClickSeparatorListener

	/**
	 * The input pattern has English day and month names, so parsing uses a fixed English locale,
	 * while the output uses the device locale.
	 */
	private val inFormatter = SimpleDateFormat(IN_FORMAT, Locale.ENGLISH)
	private val outFormatter = SimpleDateFormat(OUT_FORMAT, Locale.getDefault())

	companion object {
		// VIEW_SEPARATOR is also the view type the touch listener is told to ignore.
		const val VIEW_CELL: Int = 0
		const val VIEW_SEPARATOR: Int = 1

		const val IN_FORMAT = "EEE MMM dd HH:mm:ss 'GMT'Z yyyy"
		const val OUT_FORMAT = "dd/MM/yyyy HH:mm"
	}

	/** Empty until setItems: the list is laid out before the channel query answers. */
	var channels: List<PresentationChannel> = emptyList()

	/**
	 * Only the reference is replaced and no notify is sent, so call update() afterwards to redraw.
	 */
	fun setItems(items: List<PresentationChannel>) { this.channels = items }

	fun setRecyclerTouchListener(onTouchListener: RecyclerTouchListener) { this.onTouchListener = onTouchListener }

	fun setSeparatorTouchListener(onClickSeparatorListener: OnClickSeparatorListener) { this.onClickSeparatorListener = onClickSeparatorListener }

	/**
	 * Every cell type other than SEPARATOR maps to VIEW_CELL.
	 */
	override fun getItemViewType(position: Int): Int {
		return when (channels[position].getChannelCellType()) {
			CellType.SEPARATOR -> VIEW_SEPARATOR
			else -> VIEW_CELL
		}
	}

	/**
	 * The else branch is reached only by view types that getItemViewType never returns.
	 */
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		val layoutInflater = LayoutInflater.from(parent.context)
		return when (viewType) {
			VIEW_CELL -> {
				val binding = ChatListItemBinding.inflate(layoutInflater, parent,false)
				ChatViewHolder(binding)
			}
			VIEW_SEPARATOR -> {
				val binding = ChatListItemOperatorBinding.inflate(layoutInflater, parent, false)
				SeparatorViewHolder(binding)
			}
			else -> throw IllegalArgumentException("Invalid view type")
		}
	}

	override fun getItemCount() = channels.size

	class SeparatorViewHolder(viewDataBinding: ChatListItemOperatorBinding) : RecyclerView.ViewHolder(viewDataBinding.root) {
		val binding: ChatListItemOperatorBinding = viewDataBinding
		val text: TextView = viewDataBinding.chatSeparator
	}

	/**
	 * The holder keeps the generic binding, and onBindCell casts it to ChatListItemBinding.
	 */
	class ChatViewHolder(viewDataBinding: ViewDataBinding) : RecyclerView.ViewHolder(viewDataBinding.root) {
		val binding: ViewDataBinding = viewDataBinding
	}

	/**
	 * Binding is chosen from the same cell type as getItemViewType, so a SEPARATOR item always
	 * reaches a SeparatorViewHolder and a CELL item a ChatViewHolder.
	 */
	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		val channel = channels[position]
		when (channel.getChannelCellType()) {
			CellType.CELL -> onBindCell(holder, position, channel)
			CellType.SEPARATOR -> onBindSeparator(holder, position, channel)
		}
	}

	/*
		Converts a message send date to the display format, empty if it can't be parsed
	 */
	private fun convertDate(date: String): String {
		// A parse failure or a null result from parse, which the !! turns into an exception, is
		// caught and gives an empty string.
		try {
			return outFormatter.format(inFormatter.parse(date)!!)
		} catch (ex: Exception) {
			return ""
		}
	}

	/*
		Create separator
	 */
	private fun onBindSeparator(holder: RecyclerView.ViewHolder, position: Int, channel: PresentationChannel) {
		// Set swipe disable
		onTouchListener.setIgnoredViewTypes(VIEW_SEPARATOR)

		// Set binding values
		val viewHolder = holder as SeparatorViewHolder

		// The label toggles with short mode: true shows the "show" text, false the "hide" text.
		val text: TextView = viewHolder.binding.chatSeparator
		text.text = activity.getString(if (channel.getShortMode())
			 R.string.show_chat_separator
			else R.string.hide_chat_separator)

		// The click only forwards to the listener; changing short mode and reloading the items
		// happens outside this adapter.
		text.setOnClickListener(object: View.OnClickListener {
			override fun onClick(view: View?) {
				onClickSeparatorListener.onClick()
			}
		})
	}

	/*
		Create cell section (Will, Operator, Thematic, Archived or Dedicated)
	 */
	private fun onBindCell(holder: RecyclerView.ViewHolder, position: Int, channel: PresentationChannel) {
		val concreteChannel = channel.getConcreteChannel()

		// Set binding values
		val viewHolder = holder as ChatViewHolder
		val binding = viewHolder.binding as ChatListItemBinding

		// Checks run in order, so a channel matching several tests takes the first category, and
		// one matching none is treated as IA.
		val type: TicketCategory = when {
			EimeHelper.isWillChannel(concreteChannel) -> TicketCategory.IA
			EimeHelper.isOperatorChannel(concreteChannel) -> TicketCategory.OPERATOR
			EimeHelper.isThematicChannel(concreteChannel) -> TicketCategory.THEMATIC
			EimeHelper.isArchivedParentChannel(concreteChannel) -> TicketCategory.ARCHIVED
			else -> TicketCategory.IA
		}

		// If cell is will, thematic or archived disable swiping
		if (chatWithWill(type) || archivedChat(type) || thematicChat(type)) onTouchListener.setUnSwipeableRows(position)

		// Add the correct section title to get header section
		if (EimeHelper.isThematicChannel(concreteChannel)) {
			// A thematic cell shows only the bold thematic heading, without spacing.
			Extensions.gone(binding.topSpace)
			Extensions.gone(binding.bottomSpace)
			Extensions.show(binding.sectionTitleBold)
			Extensions.gone(binding.sectionTitle)
			Extensions.gone(binding.sectionTitleBoldChat)
			binding.sectionTitleBold.text = activity.getString(R.string.chat_type_thematic_title)
		} else if (EimeHelper.isSupportChannel(concreteChannel)) {
			// Among support channels, only the will cell gets the top and bottom spacing and the
			// bold chat heading.
			if (chatWithWill(type)) {
				Extensions.show(binding.topSpace)
				Extensions.show(binding.bottomSpace)
				Extensions.show(binding.sectionTitleBoldChat)
				binding.sectionTitleBoldChat.text = activity.getString(R.string.chat_title)
			} else {
				Extensions.gone(binding.topSpace)
				Extensions.gone(binding.bottomSpace)
				Extensions.gone(binding.sectionTitleBoldChat)
			}

			// The plain section title is shown only on the first row of its group, so one header
			// sits above each group.
			if (channel.isFirst()) {
				Extensions.show(binding.sectionTitle)
				Extensions.gone(binding.sectionTitleBold)
			} else {
				Extensions.gone(binding.sectionTitleBold)
				Extensions.gone(binding.sectionTitle)
			}
		}

		// Set cell name strings
		if (archivedChat(type)) {
			// The archived cell's name is set here, and the later name step skips archived cells
			// so it isn't overwritten.
			binding.profileName = activity.getString(R.string.cell_archived_title)
		}

		// Operator titles appear only on the first operator row and split on whether the channel
		// is closed; other operator rows get an empty title.
		binding.sectionTitle.text = if (chatWithWill(type)) activity.getString(R.string.chat_type_will_title)
		else if (operatorChat(type) && channel.isFirst() && !Extensions.isClosed(channel.getConcreteChannel())) activity.getString(R.string.chat_type_operator_open_title)
		else if(operatorChat(type) && channel.isFirst() && Extensions.isClosed(channel.getConcreteChannel())) activity.getString(R.string.chat_type_operator_closed_title)
		else if (archivedChat(type)) activity.getString(R.string.chat_type_archived_title)
		else if (thematicChat(type)) activity.getString(R.string.chat_type_thematic_title)
		else ""

		// Background status
		binding.colorMargin = selectBackgroundStatus(concreteChannel, type)

		// Set cell's name; the archived cell keeps the title set above
		if (!archivedChat(type)) binding.profileName = (if (chatWithWill(type)) activity.resources.getString(R.string.willy_chat_list_back_button_text)
		else EimeHelper.getChannelName(concreteChannel))


		// Set cell's avatar
		if (EimeHelper.isThematicChannel(concreteChannel)) {
			binding.avatar = R.drawable.ic_chatbot_thematic_notice
		} else if (EimeHelper.isSupportChannel(concreteChannel)) { // if support channel

			// A dedicated support channel takes the premium avatar before the seasonal check
			// applies.
			val isChristmasSeason = EIMeHelper.isChristmasPeriod()
			if (EIMeWrapper.getInstance().isDedicatedSupportChannel(concreteChannel)) { // If dedicated support channel
				binding.avatar = R.drawable.ic_premium_chat_list
			} else if(isChristmasSeason) {
				// Each branch tests a different category, so order matters only for operators: a
				// closed operator falls through to the closed icon.
				binding.avatar = when {
					chatWithWill(type) -> R.drawable.ic_chatbot_natale
					archivedChat(type) -> R.drawable.chat_archiviate
					thematicChat(type) -> R.drawable.ic_chatbot_thematic_notice
					operatorChat(type) && !Extensions.isClosed(channel.getConcreteChannel()) -> R.drawable.ic_operator
					else -> R.drawable.ic_operator_closed // Closed support channel
				}
			} else { // common support channel (Will, Live &  Closed live)
				binding.avatar = when {
					chatWithWill(type) -> R.drawable.ic_chatbot
					operatorChat(type) && !Extensions.isClosed(channel.getConcreteChannel()) -> R.drawable.ic_operator
					archivedChat(type) -> R.drawable.chat_archiviate
					thematicChat(type) -> R.drawable.ic_chatbot_thematic_notice
					else -> R.drawable.ic_operator_closed // Closed support channel
				}
			}
		} else { // common channel
			// Channels that are neither thematic nor support show their own thumbnail avatar.
			val thumbAvatar = concreteChannel.getChannelInfo().getAvatar().getThumbAvatar()
			binding.avatar = thumbAvatar
		}

		// Date
		var dateString = ""
		// convertDate already handles bad formats; this catch covers failures in the message
		// accessors and reports them to ErrorManager, leaving the date as it was.
		try {
			if (concreteChannel.getChannelMessaging().getLastMessage() != null) {
				dateString = convertDate(concreteChannel.getChannelMessaging().getLastMessage().getSendDate().toString())
			}
			binding.date = dateString
		} catch (ex: Exception) {
			ErrorManager.exception(ex)
		}

		// Message
		if (concreteChannel.getChannelMessaging().getLastMessage() != null)
			// The latest message's text comes from MessageHelper whenever one exists, even for
			// archived cells.
			binding.message = MessageHelper.getInstance().loadMessagesString(concreteChannel.getChannelMessaging().getLastMessage())
		else if(archivedChat(type))
			binding.message = activity.getString(R.string.archived_chat_message, channel.getNumChat()) // without a last message the archive's cell shows the number of archived chats
		else
			binding.message = ""

		// Notification
		binding.notification = concreteChannel.getChannelMessaging().getUnReadMessagesCount() > 0

		// Swipe actions are set last, from the channel's closed flag.
		setActions(binding, concreteChannel)
	}



	/*
		Creates background status
	 */
	private fun selectBackgroundStatus(channel: Channel, type: TicketCategory): Drawable? {
		// Order decides the color: non-Windy grey, thematic light blue, closed non-archived grey,
		// will or dedicated orange, archived yellow, otherwise green. For example, a closed will
		// chat is grey because the closed check comes first, while a closed archived cell is
		// yellow.
		if (channel is WindyChannel) {
			if (EimeHelper.isThematicChannel(channel)) {
				return ContextCompat.getDrawable(activity, R.drawable.back_right_rounded_light_blue)
			} else {
				if (channel.getWindyProperties().isClosed() && !archivedChat(type)) {
					return ContextCompat.getDrawable(activity, R.drawable.back_right_rounded_light_grey)
				} else if (chatWithWill(type) || EIMeWrapper.getInstance().isDedicatedSupportChannel(channel)) {
					return ContextCompat.getDrawable(activity, R.drawable.back_right_rounded_orange)
				} else if(archivedChat(type)) {
					return ContextCompat.getDrawable(activity, R.drawable.back_right_rounded_yellow)
				} else {
					return ContextCompat.getDrawable(activity, R.drawable.back_right_rounded_green)
				}
			}
		} else {
			return ContextCompat.getDrawable(activity, R.drawable.back_right_rounded_light_grey)
		}
	}

	/*
		Set swipe buttons visibility
	 */
	private fun setActions(binding: ChatListItemBinding, channel: Channel) {
		// The archive and remove actions are shown only for closed channels and hidden for open
		// ones.
		val open = !(channel as WindyChannel).getWindyProperties().isClosed()

		binding.relativeLayoutArchive.visibility = if (open) View.GONE else View.VISIBLE
		binding.relativeLayoutRemove.visibility = if (open) View.GONE else View.VISIBLE
	}

	// The kinds of conversation the rows are drawn for.
	private fun chatWithWill(type: TicketCategory) = type.chatWithWill()
	private fun operatorChat(type: TicketCategory) = type == TicketCategory.OPERATOR
	private fun thematicChat(type: TicketCategory) = type == TicketCategory.THEMATIC
	private fun archivedChat(type: TicketCategory) = type == TicketCategory.ARCHIVED

	fun update() {
		// Posting to the UI thread lets update be called from background callbacks;
		// notifyDataSetChanged then rebinds every visible row.
		activity.runOnUiThread(object : Runnable {
			override fun run() {
				notifyDataSetChanged()

			}
		})

	}

	/**
	 * Has one callback with no arguments, fired by a tap on the separator text.
	 */
	interface OnClickSeparatorListener {
		fun onClick()
	}
}
