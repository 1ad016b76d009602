/*
 * Holds the views of a section header row and sends accordion taps back to the adapter by section
 * id.
 */
package app.layouts

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import it.wind.valvoNix.R

class SectionViewHolder(view: View, private val toggleSection: (String) -> Unit) :
    RecyclerView.ViewHolder(view) {
    /**
     * The !! throws as soon as the inflated layout lacks one of these ids.
     */
    val networkName = view.findViewById<TextView>(R.id.network_name)!!
    val accordion = view.findViewById<ImageView>(R.id.accordion)!!
    val settings = view.findViewById<ImageView>(R.id.settings)!!
    val noDevices = view.findViewById<View>(R.id.no_devices_text)!!
    val activeString = view.findViewById<TextView>(R.id.active_label)!!
    val activeImage = view.findViewById<ImageView>(R.id.active)!!

    var sectionId: String? = null

    /**
     * Does nothing until a bind has set sectionId, so a tap before binding is ignored.
     */
    fun invokeToggle() {
        sectionId?.let { toggleSection.invoke(it) }
    }
}
