/*
 * Shows payment channels as expandable rows. Each row shows its title and, when the item's open
 * flag is set, its description with the arrow turned to -90 degrees. Tapping flips that flag and
 * asks the adapter to rebind the row, so open state lives in the ChannelMethodItem.
 */
package app.account.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.quanedex.ChannelMethodItem
import it.wind.valvoNix.R

class ChannelPaymentMethodAdapter(var context: Context?,
                                  var channels: ArrayList<ChannelMethodItem>?)
	: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

	// region Lifecycle
	override fun getItemCount(): Int {
		return channels?.size ?: 0
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		val inflater = LayoutInflater.from(parent.context)
		return ChannelViewHolder(inflater.inflate(R.layout.account_other_channel_item, parent, false))
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		(holder as ChannelViewHolder).bind(channels?.get(position), this, position)
	}
	// endregion

	// region Public methods
	fun update() {
		notifyDataSetChanged()
	}
	// endregion

	// region Inner classes
	class ChannelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
		var title: TextView = itemView.findViewById(R.id.payment_title)
		var description: TextView = itemView.findViewById(R.id.payment_description)
		var arrow: ImageView = itemView.findViewById(R.id.payment_arrow)
		var layout: View = itemView

		fun bind(item: ChannelMethodItem?, channelPaymentMethodAdapter: ChannelPaymentMethodAdapter, position: Int) {
			// A null item leaves the recycled row untouched.
			item?.also {
				title.text = it.title
				description.text = it.description

				if (it.open) {
					arrow.rotation = -90f
					description.visibility = View.VISIBLE
				} else {
					arrow.rotation = 90f
					description.visibility = View.GONE
				}

				// The position captured at bind time is the one rebound, and the next bind turns
				// the arrow and shows or hides the description.
				layout.setOnClickListener { _ ->
					it.open = !it.open

					channelPaymentMethodAdapter.notifyItemChanged(position)
				}
			}
		}
	}
	// endregion
}
