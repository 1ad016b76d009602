/*
 * Shows a list of strings as rows with radio buttons and keeps at most one row selected. Each
 * holder gets setSelectedPosition as its callback, and the holder's radio button click is wired to
 * notifyPositionSelected. When a row is selected, its line is published through the shared
 * SingleLiveEvent, and both the old and new rows are rebound so only the new one shows as checked.
 */
package app.twofactor

import app.repository.SingleLiveEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import it.wind.valvoNix.R

class LinesAdapter(
    private val lines: List<String>,
    private val onPositionSelect: SingleLiveEvent<String?>
) : RecyclerView.Adapter<CustomerLineViewHolder>() {

    private var selectedPosition: Int? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomerLineViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.two_factor_auth_dialog_line_item, parent, false)
        return CustomerLineViewHolder(view, ::setSelectedPosition).apply {
            radioButton.setOnClickListener { notifyPositionSelected() }
        }
    }

    override fun onBindViewHolder(holder: CustomerLineViewHolder, position: Int) {
        val line = lines[position]
        holder.customerLineView.text = line
        holder.selectedPosition = position
        // The checked state comes from the adapter's selectedPosition, not from the view, so a
        // recycled view never keeps a stale check.
        holder.radioButton.isChecked = position == selectedPosition
    }

    private fun setSelectedPosition(position: Int) {
        val previousSelectedPosition = selectedPosition
        selectedPosition = position
        onPositionSelect.value = lines[position]
        // Example: moving the selection from 1 to 3 rebinds row 1 (now unchecked) and row 3 (now
        // checked). On the first selection the previous value is null, so only the new row is
        // refreshed.
        previousSelectedPosition?.apply {
            notifyItemChanged(this)
        }
        notifyItemChanged(position)
    }

    override fun getItemCount(): Int {
        return lines.size
    }
}
