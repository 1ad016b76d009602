package app.twofactor

import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import it.wind.valvoNix.R

/**
 * Holds the two elements of a customer line row.
 */
class CustomerLineViewHolder(itemView: View, val setSelectedPosition: (Int) -> Unit) : RecyclerView.ViewHolder(itemView) {

    /**
     * Radio button of the row.
     */
    val radioButton: RadioButton = itemView.findViewById(R.id.radio_button2)

    /**
     * Text of the customer line.
     */
    val customerLineView: TextView = itemView.findViewById(R.id.customer_line)

    /**
     * Null means no row is selected; notifyPositionSelected then does nothing.
     */
    var selectedPosition: Int? = null

    
    /**
     * Notifies the selected position, if any.
     */
    fun notifyPositionSelected() {
        // The callback is only ever invoked with a non-null position.
        selectedPosition?.let { setSelectedPosition(it) }
    }
}
