/*
 * Inflates one list row and fills it from a ChooseCdfValueItem. It shows the display cdf and the
 * line id, and highlights the row when the caller marks it selected.
 */
package account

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

class ChooseCdfValueViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    RecyclerView.ViewHolder(inflater.inflate(R.layout.account_payment_choose_cdf_value_list_item, parent, false)) {

    val cdfView: TextView = itemView.findViewById(R.id.cdf_value)
    val lineIdView: TextView = itemView.findViewById(R.id.line_id_value)
    private val selectedIcon: ImageView = itemView.findViewById(R.id.selected_image)

    companion object {
        private const val TAG = "ChooseCdfValueView"
    }

    /**
     * Selection styling comes from onSelect, not from item.selected. Any exception while binding
     * is logged and swallowed, which can leave the row partly updated.
     */
    fun bind(item: ChooseCdfValueItem, onSelect: Boolean) {
        runCatching {

            cdfView.text = item.cdfToShow
            lineIdView.text = item.lineId

            // Selected rows get a bold line id, a visible check icon and a greylight background.
            // Other rows get normal text, an invisible icon that still keeps its space, and a
            // white background.
            lineIdView.typeface = Typeface.create(lineIdView.typeface, if (onSelect) Typeface.BOLD else Typeface.NORMAL)
            selectedIcon.visibility = if (!onSelect) View.INVISIBLE else View.VISIBLE
            val bgColor = if (onSelect)
                ContextCompat.getColor(itemView.context, R.color.greylight)
            else ContextCompat.getColor(itemView.context, R.color.white)
            itemView.setBackgroundColor(bgColor)
        }.onFailure {
            Log.e(TAG, "bind: ", it)
        }
    }
}
