/*
 * Renders one pair as a list row. The second value goes into the line id text and the cdf text is
 * hidden. An isActive flag switches between bold and normal text, shows or hides the check image,
 * and picks a grey or white background.
 */
package app.usages.ui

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

class ChooseValueViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    RecyclerView.ViewHolder(inflater.inflate(R.layout.account_payment_choose_cdf_value_list_item, parent, false)) {

    private val cdfValueView: TextView = itemView.findViewById(R.id.cdf_value)
    private val lineIdValueView: TextView = itemView.findViewById(R.id.line_id_value)
    private val selectedImage: ImageView = itemView.findViewById(R.id.selected_image)


    fun bind(item: Pair<String, String>, isActive: Boolean) {
        try {
            // The pair's first value is never displayed, and only item.second reaches the screen.
            cdfValueView.visibility = View.GONE
            lineIdValueView.text = item.second
            // Typeface.create keeps the current font family and changes only the style.
            lineIdValueView.typeface = Typeface.create(lineIdValueView.typeface, if (isActive) Typeface.BOLD else Typeface.NORMAL)
            // INVISIBLE rather than GONE keeps the image's space, so the row layout does not shift
            // between states.
            selectedImage.visibility = if (isActive) View.VISIBLE else View.INVISIBLE
            itemView.setBackgroundColor(
                if (isActive)
                    ContextCompat.getColor(itemView.context, R.color.greylight)
                else
                    ContextCompat.getColor(itemView.context, R.color.white)
            )
        } catch (t: Throwable) {
            // Any error while binding is logged and swallowed, which leaves the row partly bound
            // instead of crashing the list.
            Log.e(TAG, "bind: ", t)
        }
    }

    companion object {
        const val TAG = "ChooseUsagePeriod"
    }

}
