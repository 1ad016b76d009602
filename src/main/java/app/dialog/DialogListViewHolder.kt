/*
 * Holds one inflated dialog list row and draws an item into it. The row shows the item's
 * displayText, and a check icon on a grey background when selected or a white background
 * otherwise. The separator is hidden only on the last row.
 */
package app.dialog

import android.annotation.SuppressLint
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import it.wind.valvoNix.R

class DialogListViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    RecyclerView.ViewHolder(inflater.inflate(R.layout.dialog_list_item, parent, false)) {
    private var titleText: TextView
    private var selectedIcon: ImageView
    private var separatorView: View


    companion object {
        private const val TAG = "DialogListAdapter"
    }

    /**
     * The views are looked up once per holder, so each bind only updates views that already exist.
     */
    init {
        titleText = itemView.findViewById(R.id.item_string)
        selectedIcon = itemView.findViewById(R.id.selected_image)
        separatorView = itemView.findViewById(R.id.item_separator)

    }

    @SuppressLint("ResourceAsColor")
    fun bind(item: Any, last: Boolean, selec: Boolean) {
        try {
            titleText.text = item.displayText()
            // Using INVISIBLE rather than GONE keeps the icon's space in the layout whether or not
            // the row is selected.
            selectedIcon.visibility = if (selec) View.VISIBLE else View.INVISIBLE
            separatorView.visibility = if (last) View.GONE else View.VISIBLE
            itemView.setBackgroundColor(
                if (selec) ContextCompat.getColor(itemView.context, R.color.greylight)
                else ContextCompat.getColor(itemView.context, R.color.white)
            )
        } catch (t: Throwable) {
            Log.e(TAG, "bind: ", t)
        }
    }
}
