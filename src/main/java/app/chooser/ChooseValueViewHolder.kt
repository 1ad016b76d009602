/*
 * Fills one selectable list row from a ChooseValueItem with its label and an optional description.
 * A selected row also gets a check image, bold text and a light grey background.
 */
package app.chooser

import android.graphics.Typeface
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import it.wind.valvoNix.R

internal class ChooseValueViewHolder(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(inflater.inflate(R.layout.auto_topup_choose_value_list_item, parent, false)) {

	companion object {
		const val TAG = "ChooseValueDialogFragme"
	}

	private val valueView: TextView = itemView.findViewById(R.id.item_value)
	private val descriptionView: TextView = itemView.findViewById(R.id.item_desctiption)
	private val selectedImageView: ImageView = itemView.findViewById(R.id.selected_image)

	fun bind(item: ChooseValueItem, selected: Boolean) {
		try {

			valueView.text = item.labelToShow

			if(!item.descriptionToShow.isNullOrEmpty()) {
				descriptionView.text = item.descriptionToShow
				descriptionView.visibility = View.VISIBLE
			} else {
				// Clearing the text and using GONE keeps a recycled row from showing an earlier
				// item's description and frees its space.
				descriptionView.text = null
				descriptionView.visibility = View.GONE
			}

			// INVISIBLE, unlike GONE, keeps the image's space, so selected and unselected rows lay
			// out alike. The typeface is rebuilt from the current one with only the style changed.
			selectedImageView.visibility = if (selected) View.VISIBLE else View.INVISIBLE
			valueView.setTypeface(Typeface.create(valueView.typeface, if (selected) Typeface.BOLD else Typeface.NORMAL))
			itemView.setBackgroundColor( if (selected) ContextCompat.getColor(itemView.context, R.color.greysuperlight) else ContextCompat.getColor(itemView.context, R.color.white))

		} catch (t: Throwable) {
			// Any failure while binding is logged and swallowed, which can leave the row partly
			// filled.
			Log.e(TAG, "bind: ", t)
		}
	}

}
