/*
 * Shows a single-choice list of document sources, one row per DocumentInfo with a radio button,
 * title and subtitle. The choice is held in the adapter as an index: tapping a row or its radio
 * button calls selectPosition, which rebinds the old and new rows. bind then reports the checked
 * row's UploadOption to the listener, so the listener hears the initial choice on first layout and
 * hears it again whenever that row is rebound.
 */
package app.upload

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.documentupload.DocumentInfo
import app.documentupload.UploadOption
import it.wind.valvoNix.R

@Suppress("PropertyName")
class DocumentSourceChoiceAdapter(
    val items: List<DocumentInfo>,
) : RecyclerView.Adapter<DocumentSourceChoiceAdapter.SourceChoiceViewHolder>() {

    private val _TAG_ = "DocumentSourceChoiceAda"
    /**
     * Starts at 0, so the first item is checked before any tap. Null would mean nothing is
     * checked, and selectPosition then skips refreshing an old row.
     */
    private var selectedPosition: Int? = 0
    private var sourceChoiceListener: OnSourceChoiceListener? = null

    interface OnSourceChoiceListener {
        fun onSourceChosen(documentSource: UploadOption)
    }

    /**
     * Set this before the list is first laid out, or the report of the initial selection is
     * missed, since reports are only sent from bind.
     */
    fun setSourceChoiceListener(sourceChoiceListener: OnSourceChoiceListener) {
        this.sourceChoiceListener = sourceChoiceListener
    }

    inner class SourceChoiceViewHolder(
        itemView: View,
    ) : RecyclerView.ViewHolder(itemView) {

        private val itemLayout: ConstraintLayout = itemView.findViewById(R.id.item)

        private val radioButton: RadioButton = itemView.findViewById(R.id.radio_button)

        private val titleView: TextView = itemView.findViewById(R.id.item_title)

        private val subtitleView: TextView = itemView.findViewById(R.id.item_subtitle)

        private fun onRadioClicked(adapter: DocumentSourceChoiceAdapter, position: Int, view: View) {
            adapter.selectPosition(position)
        }

        private fun onItemClicked(adapter: DocumentSourceChoiceAdapter, position: Int, view: View) {
            adapter.selectPosition(position)
        }

        fun bind(docSourceChoiceItem: DocumentInfo, position: Int, selected: Boolean) {
            radioButton.isChecked = selected
            titleView.text = docSourceChoiceItem.name
            subtitleView.text = docSourceChoiceItem.label
            if (selected) {
                // Fires on every bind of the checked row, not only on a tap, so a listener can
                // receive the same source several times.
                sourceChoiceListener?.onSourceChosen(docSourceChoiceItem.documentSource)
            }
            // position is the index at bind time. Because items is a fixed list, that index stays
            // valid for this row.
            itemLayout.setOnClickListener { view -> onItemClicked(this@DocumentSourceChoiceAdapter, position, view) }
            radioButton.setOnClickListener { view -> onRadioClicked(this@DocumentSourceChoiceAdapter, position, view) }
        }
    }

    fun selectPosition(position: Int) {
        val oldSelectedPosition = selectedPosition
        selectedPosition = position
        // Both rows are rebound so the old radio button unchecks and the new one checks. Selecting
        // the index that is already checked refreshes that row twice.
        oldSelectedPosition?.let { notifyItemChanged(it) }
        notifyItemChanged(position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SourceChoiceViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.attach_type_item, parent, false)
        return SourceChoiceViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: SourceChoiceViewHolder,
        position: Int
    ) {
        _TAG_.dLog { "onBindViewHolder: position = $position" }
        val docSourceChoiceItem = items[position]
        holder.bind(docSourceChoiceItem, position, selectedPosition == position)
    }

    override fun getItemCount(): Int = items.size
}
