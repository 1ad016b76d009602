/*
 * Shows a list of AccordsSection entries, each row holding a title and a nested RecyclerView of
 * that section's accords, drawn by AgreementAdapter. replaceSections copies the given list and
 * redraws everything. setOnAgreementCheckedListener must be called before any row binds, because
 * bind passes the listener with a non-null assertion. Every bind builds a new AgreementAdapter, so
 * all sections report to the one shared listener.
 */
package agreement

import agreement.AgreementAdapter.OnAgreementCheckedListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import it.wind.valvoNix.R
import tutorial.AccordsSection

class AgreementSectionAdapter: RecyclerView.Adapter<AgreementSectionAdapter.SectionViewHolder>() {

    private var listener: OnAgreementCheckedListener? = null
    var sections: MutableList<AccordsSection> = mutableListOf()

    override fun onBindViewHolder(holder: SectionViewHolder, position: Int) {
        holder.bind(sections[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder {
        val inflater = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_agreements_section, parent, false)
        return SectionViewHolder(inflater)
    }

    fun replaceSections(accordsSections: List<AccordsSection>) {
        // Copying into a new list means later changes to the caller's list do not reach this
        // adapter until replaceSections is called again.
        sections = mutableListOf<AccordsSection>().apply {
            addAll(accordsSections)
        }
        notifyDataSetChanged()
    }

    fun setOnAgreementCheckedListener(listener: OnAgreementCheckedListener) {
        this.listener = listener
    }

    override fun getItemCount(): Int = sections.size

    /**
     * It is inner so that bind can read the adapter's listener field.
     */
    inner class SectionViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        lateinit var mAccordsRecyclerView: RecyclerView
        lateinit var mAccordsSectionTitleTextView: TextView

        fun bind(section: AccordsSection) {
            with(section) {
                // Positional destructuring, so reordering AccordsSection's properties changes what
                // is read.
                val (title, accordList)  = this
                mAccordsRecyclerView = itemView.findViewById(R.id.agreements_recycler_view) as RecyclerView
                mAccordsSectionTitleTextView = itemView.findViewById(R.id.agreements_section_title) as TextView

                mAccordsSectionTitleTextView.text = title
                // Throws NullPointerException if no listener has been set yet.
                mAccordsRecyclerView.adapter = AgreementAdapter(accordList, listener!!)
            }
        }
    }
}
