/*
 * Inflates a two-text row and shows a ShowValueItem's label and description in it, logging any
 * binding error under TAG instead of throwing it.
 */
package app.chooser

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import it.wind.valvoNix.R

internal class ShowValueViewHolder(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(inflater.inflate(R.layout.auto_topup_show_value_list_item, parent, false)) {

	companion object {
		const val TAG = "ShowValueDialogFragment"
	}

	private val valueView: TextView = itemView.findViewById(R.id.item_value)
	private val descriptionView: TextView = itemView.findViewById(R.id.item_desctiption)

	fun bind(item: ShowValueItem) {
		try {

			valueView.text = item.labelText
			// A null description sets empty text, which clears any text a recycled row still
			// holds; the view itself stays visible.
			descriptionView.text = item.descriptionText

		} catch (t: Throwable) {
			Log.e(TAG, "bind: ", t)
		}
	}

}
