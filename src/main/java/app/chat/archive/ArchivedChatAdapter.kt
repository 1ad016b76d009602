/*
 * Shows archived chat channels in a RecyclerView and lets rows be reordered by dragging. setItems
 * must run before the list is laid out. onBindViewHolder then fills each row from the channel's
 * last message, and a shared selection-mode LiveData decides which row controls show. Pressing a
 * row's foreground hands its holder to the drag listener, and onItemMove reorders the same list
 * the rows read from.
 */
package app.chat.archive

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.chat.archived.SolroNoFragment
import app.databinding.SolroNoItemBinding
import app.wind.chat.ChannelHelper
import it.wind.valvoNix.flows.chat.chatlistflow.view.helper.RecyclerTouchListener as CellTouchListener
import chatlist.DragStartListener
import chatlist.ItemTouchContract.ItemTouchAdapter
import it.midetra.talk.eime.core.customerspecific.config.windy.children.WindyChannel
import it.midetra.talk.eime.core.domain.channel.Channel
import it.midetra.talk.eime.core.domain.helpers.MessageHelper
import it.midetra.talk.eime.core.foundations.errors.ErrorManager
import it.wind.valvoNix.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Locale

class ArchivedChatAdapter(
	var mFragment: SolroNoFragment,
	var activity: Activity,
	@JvmField @JvmSuppressWildcards val selectionModeEnabled: MutableLiveData<Boolean>,
	@JvmField @JvmSuppressWildcards val mStartDragListener: DragStartListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemTouchAdapter {

	companion object {
		/**
		 * Parsed with an English locale so day and month names match whatever the device language,
		 * and expects a literal GMT followed by a numeric offset.
		 */
		const val INPUT_DATE_PATTERN = "EEE MMM dd HH:mm:ss 'GMT'Z yyyy"
		const val OUTPUT_DATE_PATTERN = "dd/MM/yyyy HH:mm"
	}

	/**
	 * Accessing this before setItems throws UninitializedPropertyAccessException.
	 */
	lateinit var channels : List<Channel>
	private lateinit var onTouchListener: CellTouchListener
	private val inputFormatter = SimpleDateFormat(INPUT_DATE_PATTERN, Locale.ENGLISH)
	private val outFormatter = SimpleDateFormat(OUTPUT_DATE_PATTERN, Locale.getDefault())
	/**
	 * Moves the item by adjacent swaps so each item in between shifts one place. For example, 1 to
	 * 3 swaps (1,2) then (2,3), leaving old items 2 and 3 at positions 1 and 2. The list given to
	 * setItems must support set.
	 */
	override fun onItemMove(fromPosition: Int, toPosition: Int) {
		if (fromPosition < toPosition) {
			var i = fromPosition
			while (i < toPosition) {
				Collections.swap(
					channels,
					i,
					i + 1
				)
				i++
			}
		} else {
			var i = fromPosition
			while (i > toPosition) {
				Collections.swap(
					channels,
					i,
					i - 1
				)
				i--
			}
		}
		notifyItemMoved(
			fromPosition,
			toPosition
		)
	}

	@Throws(ParseException::class)
	private fun formatDate(dateString: String): String {
		val date = inputFormatter.parse(dateString)
		return if (date != null) {
			outFormatter.format(date)
		} else {
			""
		}
	}

	private fun applySelectionState(itemBinding: SolroNoItemBinding) {

		// The archive control is hidden on every row of this list.
		itemBinding.relativeLayoutArchive.visibility = View.GONE

		// Anything but exactly true, null included, counts as selection mode off.
		itemBinding.relativeLayoutRemove.visibility =
			when (selectionModeEnabled.value) {
				true -> View.GONE
				else -> View.VISIBLE
			}

		itemBinding.relativeLayoutRename.visibility =
			when (selectionModeEnabled.value) {
				true -> View.GONE
				else -> View.VISIBLE
			}
	}


	/**
	 * Stores the caller's list itself, so later moves change it. Call update afterwards to redraw.
	 */
	fun setItems(items: List<Channel>) {
		channels = items
	}

	fun setOnTouchListener(onTouchListener: CellTouchListener) {
		this.onTouchListener = onTouchListener
	}

	@SuppressLint("ClickableViewAccessibility")
	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		val currentChannel = channels.get(position)

		// The cast holds because onCreateViewHolder always wraps this binding type in a
		// BindingViewHolder.
		val itemBinding: SolroNoItemBinding = (holder as BindingViewHolder).viewDataBinding as SolroNoItemBinding

		// Returning false leaves the touch unconsumed, so other handlers still receive it after
		// the drag starts.
		itemBinding.layoutForeground.setOnTouchListener { view, event ->
			if (event.action == MotionEvent.ACTION_DOWN) {
				mStartDragListener.onStartDrag(holder)
			}
			false
		}

		itemBinding.avatar = ContextCompat.getDrawable(activity, R.drawable.back_right_rounded_light_grey)
		itemBinding.time = ChannelHelper.getDisplayName(currentChannel)
		itemBinding.background = ContextCompat.getDrawable(activity, R.drawable.ic_operator)

		// If parsing fails, the error is reported and name is cleared.
		try {
			// A channel without a last message gets an empty date and skips the formatter.
			val date = if (currentChannel.channelMessaging.lastMessage != null)
				formatDate(currentChannel.channelMessaging.lastMessage.sendDate.toString()) else ""
			itemBinding.name = date
		} catch (e: Exception) {
			ErrorManager.exception(e)
			itemBinding.name = ""
		}
		itemBinding.message = if (currentChannel.channelMessaging.lastMessage != null)
			MessageHelper.getInstance().loadMessagesString(currentChannel.channelMessaging.lastMessage) else ""
		itemBinding.archived = (currentChannel.channelMessaging.unReadMessagesCount > 0)
		itemBinding.callback = mFragment

		itemBinding.channel = currentChannel as? WindyChannel

		// This is the inverse of the remove and rename controls.
		itemBinding.checkBoxChat.visibility = when (selectionModeEnabled.value) {
			true -> View.VISIBLE
			else -> View.GONE
		}

		applySelectionState(itemBinding)
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		val inflater = LayoutInflater.from(parent.context)
		val itemBinding = SolroNoItemBinding.inflate(inflater, parent, false)
		return BindingViewHolder(itemBinding)
	}

	override fun onItemSelected(viewHolder: BindingViewHolder?) {

	}

	override fun onItemClear(viewHolder: BindingViewHolder?) {
	}

	override fun getItemCount(): Int {
		return channels.size
	}

	class BindingViewHolder(val viewDataBinding: ViewDataBinding) : RecyclerView.ViewHolder(viewDataBinding.root)

	fun update() {
		/**
		 * Posting to the UI thread lets background callers refresh, and every row is rebound.
		 */
		activity.runOnUiThread { notifyDataSetChanged() }
	}

}
