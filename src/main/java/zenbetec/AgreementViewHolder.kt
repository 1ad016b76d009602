/*
 * Holds the icon and label views of one agreement row so the adapter can set them without looking
 * them up again.
 */
package zenbetec

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import it.wind.valvoNix.R
import androidx.recyclerview.widget.RecyclerView

class AgreementViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val icon: ImageView = view.findViewById(R.id.icon)
    val label: TextView = view.findViewById(it.wind.valvoNix.R.id.label)
}
