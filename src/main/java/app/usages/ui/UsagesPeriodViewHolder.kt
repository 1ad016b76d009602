/*
 * Shows one usage-period row: the holder inflates movement_period_item, looks up its views once at
 * construction, and bind fills them for each item. The adapter passes a non-null previous period
 * only when the year changes, which turns on the year header and hides the divider. A selected row
 * shows the selected image on a greylight background, and other rows get a white one.
 */
package app.usages.ui

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import it.wind.valvoNix.R
import it.wind.valvoNix.flows.myline.selsanex.view.adapter.UsagesPeriod

class UsagesPeriodViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : RecyclerView.ViewHolder(
    inflater.inflate(
        R.layout.movement_period_item,
        parent,
        false
    )
) {

    companion object {
        const val TAG = "ChooseUsagePeriod"
    }

    val headerText = itemView.findViewById<TextView>(R.id.header_text)

    val valueText = itemView.findViewById<TextView>(R.id.text_value)

    private val headerGroup = itemView.findViewById<Group>(R.id.header)

    private val selectedImage = itemView.findViewById<ImageView>(R.id.selected_image)

    private val divider = itemView.findViewById<View>(R.id.divider3)

    fun bind(item: UsagesPeriod, previousPeriod: UsagesPeriod?, isSelected: Boolean) {
        try {
            // The header shows this item's year, not the previous one's, because only whether
            // previousPeriod is null matters here.
            if (previousPeriod != null) {
                headerGroup.visibility = View.VISIBLE
                divider.visibility = View.GONE
                headerText.text = item.year.toString()
            } else {
                headerGroup.visibility = View.GONE
                divider.visibility = View.VISIBLE
            }
            valueText.text = item.label
            if (isSelected) {
                selectedImage.visibility = View.VISIBLE
                itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.greylight))
            } else {
                // INVISIBLE rather than GONE keeps the image's space in the layout, so the row
                // does not reflow when its selection changes.
                selectedImage.visibility = View.INVISIBLE
                itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.white))
            }
        } catch (e: Throwable) {
            Log.e(TAG, "bind: ", e)
        }

    }
}
