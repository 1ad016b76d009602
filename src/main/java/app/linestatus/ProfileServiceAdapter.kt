/*
 * Shows a list of service rows in a RecyclerView, each row bound from a ProfileServiceModel by
 * ServiceViewHolder. The host fills the whole list through replaceItems, then later swaps single
 * rows at the fixed positions 0 and 1, and each swap redraws only that row. Clicks on a row go to
 * the ItemListener given at construction. The adapter keeps its own mutable list, so the caller's
 * list is copied into it rather than shared. Rows whose model is explicitly unselected are drawn
 * greyed out.
 */
package app.linestatus

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import it.wind.valvoNix.R
import timber.log.Timber

class ProfileServiceAdapter(val context: Context, private val itemListener: ItemListener) :
    RecyclerView.Adapter<ProfileServiceAdapter.ServiceViewHolder>() {

    interface ItemListener {
        fun onItemClick(item: ProfileServiceModel?)
    }

    private val tag: String = "ProfileServiceAdapter"
    /**
     * Backing list owned by the adapter: replaceItems refills it in place, and the two update
     * methods swap entries at indices 0 and 1.
     */
    private var items: MutableList<ProfileServiceModel> = mutableListOf()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceViewHolder =
        ServiceViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.profile_service_item, parent, false)
        )

    override fun onBindViewHolder(holder: ServiceViewHolder, position: Int) =
        holder.bind(items[position], itemListener)

    /**
     * A null or empty list is ignored, so the previous rows stay on screen; otherwise the content
     * is replaced and every row is redrawn.
     */
    fun replaceItems(list: List<ProfileServiceModel>?) {
        if (!list.isNullOrEmpty()) {
            items.clear()
            items.addAll(list)
            notifyDataSetChanged()
        }
    }

    fun updateQuanedexItem(profileServiceModel: ProfileServiceModel) {
        Timber.d("updateQuanedexItem to: ${profileServiceModel.serviceStatus}")
        // Assumes row 0 exists, since removeAt(0) throws IndexOutOfBoundsException on an empty
        // list. The new model keeps whatever selected flag it already carries.
        items.removeAt(0)
        items.add(0, profileServiceModel)
        notifyItemChanged(0)
    }

    fun updateTrafficDetailItem(profileServiceModel: ProfileServiceModel) {
        Timber.d("updateTrafficDetailItem: to: ${profileServiceModel.serviceStatus}")
        // Needs at least two rows. Setting selected to false changes the caller's own model object
        // and makes bind draw this row greyed out.
        items.removeAt(1)
        profileServiceModel.selected = false
        items.add(1, profileServiceModel)
        notifyItemChanged(1)
    }

    class ServiceViewHolder(view: View): RecyclerView.ViewHolder(view) {

        private val container: ConstraintLayout = view.findViewById(R.id.service_item_container)
        private val titleView: TextView = view.findViewById(R.id.service_title_text_view)
        private val statusText: TextView = view.findViewById(R.id.service_text_status)
        private val statusDot: ImageView = view.findViewById(R.id.service_dot_status)
        private val arrowView: ImageView = view.findViewById(R.id.service_arrow)
        private val subtitleView: TextView = view.findViewById(R.id.service_subtitle_text_view)
        private val detailView: TextView = view.findViewById(R.id.service_detail)

        fun bind(model: ProfileServiceModel?, itemListener: ItemListener) {

            with(titleView) {
                text = model?.serviceName ?: ""
            }

            with(statusText) {
                text = model?.serviceStatusLabel ?: ""
            }

            //Can be null
            with(subtitleView) {
                // GONE rather than INVISIBLE, so an empty email leaves no blank gap in the row.
                if (model?.email.isNullOrEmpty()) this.visibility = View.GONE else this.visibility = View.VISIBLE
                text = model?.email ?: ""
            }

            with(detailView) {
                text =  model?.description ?: ""
            }

            model?.dotDrawable?.let { statusDot.setImageDrawable(it) }

            // The click hands back the model bound at that moment, which may be null.
            container.setOnClickListener {
                itemListener.onItemClick(model)
            }

            //Grey out services that are not selected
            with(titleView) {
                // Only an explicit false turns the text grey: for a null model, model?.selected is
                // null rather than false, so the text stays black.
                setTextColor(
                    Color.parseColor(
                        (if (model?.selected == false) "#9E9E9E" else "#000000")
                    )
                )
            }

            with(detailView) {
                setTextColor(
                    Color.parseColor(
                        (if (model?.selected == false) "#9E9E9E" else "#000000")
                    )
                )
            }

            with(subtitleView) {
                setTextColor(
                    Color.parseColor(
                        (if (model?.selected == false) "#9E9E9E" else "#000000")
                    )
                )
            }

            // The arrow follows the same rule: half transparent when unselected, fully opaque
            // otherwise.
            arrowView.alpha = if (model?.selected == false) 0.5F else 1F
        }
    }

    override fun getItemCount() = items.size
}
