/*
 * Binds one ChooseValueItem into a list row: the label, the image, an optional HTML subtitle, and
 * a focused or unfocused look. Rows are recycled, so every property touched by one branch is reset
 * in the other branch. This keeps state from a previous item from leaking into the next. Items
 * that are not selectable are disabled, have their title hidden, and are greyed out. Any failure
 * while binding is logged and swallowed.
 */
package account

import android.graphics.Color
import android.graphics.Typeface
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.textkeys.TextHelper
import it.wind.valvoNix.R

class ChooseValueViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    RecyclerView.ViewHolder(inflater.inflate(R.layout.account_payment_choose_value_list_item, parent, false)) {

    companion object {
        private const val TAG = "ChooseValueDialogFragme"
    }

    private var titleView: TextView = itemView.findViewById(R.id.item_value)
    private var itemValueSubtitleValue: TextView = itemView.findViewById(R.id.item_value_sub)
    private var imageView: ImageView = itemView.findViewById(R.id.payment_image)
    /**
     * This is captured at construction, before any greying, so selectable rows can restore the
     * layout's original color state list.
     */
    private val defaultSubtitleColors = itemValueSubtitleValue.textColors


    fun bind(item: ChooseValueItem, isFocused:Boolean) {
        try {

            titleView.text = item.labelToShow
            imageView.setImageResource(item.imageToShow)

            if (isFocused) {
                // The new typeface is derived from the current one, so only its style changes
                // between bold and normal.
                titleView.typeface = Typeface.create(titleView.typeface, Typeface.BOLD)
                itemView.setBackgroundColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.greylight
                    )
                )
            }
            else {
                titleView.typeface = Typeface.create(titleView.typeface, Typeface.NORMAL)
                itemView.setBackgroundColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.white
                    )
                )
            }

            // Both null and "" count as no description. The subtitle is then cleared and removed
            // from the layout.
            if (!item.descriptionToShow.isNullOrEmpty()) {
                itemValueSubtitleValue.text = TextHelper.fromHtml(item.descriptionToShow)
                itemValueSubtitleValue.visibility = View.VISIBLE
            } else {
                itemValueSubtitleValue.text = ""
                itemValueSubtitleValue.visibility = View.GONE
            }

            if(!item.isSelectable) {
                itemView.isEnabled = false
                itemView.isClickable = false
                // For a disabled row, only the subtitle and the greyed image remain visible.
                titleView.visibility = View.GONE
                itemValueSubtitleValue.setTextColor(Color.GRAY)
                imageView.setColorFilter(Color.GRAY);

            } else {
                itemView.isEnabled = true
                itemView.isClickable = true
                titleView.visibility = View.VISIBLE
                itemValueSubtitleValue.setTextColor(defaultSubtitleColors)
                imageView.clearColorFilter()
            }

        } catch (th: Throwable) {
            // A failing item is only logged, so the row can be left partly bound with the previous
            // item's state.
            Log.e(TAG, "bind: ", th)
        }
    }
}
