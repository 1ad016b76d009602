/*
 * Shows a list of LineSubAccount rows in a RecyclerView through data binding. setData swaps the
 * list and the expanded flag, then rebinds every row. Rows whose limitation is true open and close
 * their long description on tap. All other rows always show the description with the up arrow. The
 * last row hides its divider.
 */
package app.credit

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CreditSubaccountItemBinding
import app.model2.LineSubAccount
import it.wind.valvoNix.R

class CreditSubaccountAdapter(val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Nullable; getItemCount treats null as an empty list, so the adapter shows no rows instead of
     * failing.
     */
    var items: List<LineSubAccount>? = emptyList()
    /**
     * Copied into each row's binding as creditZero on every bind.
     */
    var expanded = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BindingViewHolder(
            CreditSubaccountItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // These casts hold because onCreateViewHolder only ever creates a BindingViewHolder that
        // wraps a CreditSubaccountItemBinding.
        val itemBinding = (holder as BindingViewHolder).binding as CreditSubaccountItemBinding
        val sub = items?.get(position)
        itemBinding.subaccount = sub
        itemBinding.creditZero = expanded

        // Holders are recycled, so the else branch must clear a click listener left over from an
        // earlier limitation row.
        if (sub != null && sub.limitation) {
            itemBinding.root.setOnClickListener { toggleGroup(itemBinding, view = it) }
        } else {
            itemBinding.root.setOnClickListener(null)
            itemBinding.longDesc.visibility = View.VISIBLE
            itemBinding.accordionImage.setImageDrawable(
                context.resources.getDrawable(
                    R.drawable.group_indicator_arrow_up
                )
            )
        }
        // With 3 items, position 2 gives 2 + 1 == 3, so only that last row hides its divider.
        if (items != null && position + 1 == items?.size)
            itemBinding.movementsItemUsagesDivider.visibility = View.INVISIBLE
        else itemBinding.movementsItemUsagesDivider.visibility = View.VISIBLE
    }

    private fun toggleGroup(itemBinding: CreditSubaccountItemBinding, view: View) {
        // The open or closed state lives only in the view's visibility, not in the data; INVISIBLE
        // matches neither branch and is left as it is.
        when (itemBinding.longDesc.visibility) {
            View.VISIBLE -> {
                itemBinding.longDesc.visibility = View.GONE
                itemBinding.accordionImage.setImageDrawable(
                    context.resources.getDrawable(
                        R.drawable.group_indicator_arrow_down
                    )
                )
            }
            View.GONE -> {
                itemBinding.longDesc.visibility = View.VISIBLE
                itemBinding.accordionImage.setImageDrawable(
                    context.resources.getDrawable(
                        R.drawable.group_indicator_arrow_up
                    )
                )
            }
        }
    }

    override fun getItemCount(): Int = items?.size ?: 0

    /**
     * Use this instead of setting items directly, because it also triggers the refresh.
     */
    fun setData(data: List<LineSubAccount>?, expanded: Boolean) {
        items = data
        this.expanded = expanded
        update()
    }

    fun update() {
        // Rebinds every visible row, so a new expanded value reaches rows whose data did not
        // change.
        notifyDataSetChanged()
    }

    class BindingViewHolder(val binding: ViewDataBinding) :
        RecyclerView.ViewHolder(binding.root)
}
