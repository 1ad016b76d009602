package app.account.ui

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.filter.LineFilterItem
import com.google.android.material.chip.Chip

/**
 * The line chips of a bill's detail, one checked at a time. A tap checks the chip, unchecks the
 * others and reports the chip's (line id, billing account) pair.
 */
class AccountingFilterAdapter(
    private val context: Context,
    private val items: ArrayList<LineFilterItem>,
    private val onSelected: (Pair<String, String>) -> Unit
) : RecyclerView.Adapter<AccountingFilterAdapter.ChipViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChipViewHolder {
        val chip = Chip(context).apply {
            isCheckable = true
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        return ChipViewHolder(chip)
    }

    override fun onBindViewHolder(holder: ChipViewHolder, position: Int) {
        val item = items[position]
        holder.chip.text = item.labelText
        holder.chip.isChecked = item.isChecked
        holder.chip.setOnClickListener {
            items.forEach { it.isChecked = it === item }
            notifyDataSetChanged()
            onSelected(item.item)
        }
    }

    override fun getItemCount(): Int = items.size

    class ChipViewHolder(val chip: Chip) : RecyclerView.ViewHolder(chip)
}
