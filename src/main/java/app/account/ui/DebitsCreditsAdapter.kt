/*
 * Shows a list of account payments in a RecyclerView, one row per payment with a description and a
 * formatted amount. getItemViewType gives the row layout id to onCreateViewHolder, which inflates
 * it. onBindViewHolder passes each item to bindMovement. setItems swaps the list and redraws every
 * row.
 */
package app.account.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import app.textkeys.LocaleHelper
import app.util.AppUtils
import app.util.dpToPx
import billing2.AccountPayment
import it.wind.valvoNix.R

class DebitsCreditsAdapter(
    var context: Context?,
    private var movementItems: List<AccountPayment>,
    private val compact: Boolean
) :
    RecyclerView.Adapter<DebitsCreditsAdapter.DebitsCreditsViewHolder>() {

    /**
     * Looks up the row's four views once, when the row is created, so that binding only has to set
     * their contents.
     */
    class DebitsCreditsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var date: TextView = itemView.findViewById(R.id.debit_date)
        var description: TextView = itemView.findViewById(R.id.debit_text)
        var amount: TextView = itemView.findViewById(R.id.debit_amount)
        var topFieldsGroup: Group = itemView.findViewById(R.id.top_fields_group)

    }

    override fun onBindViewHolder(
        holder: DebitsCreditsAdapter.DebitsCreditsViewHolder,
        position: Int
    ) {
        bindMovement(holder, movementItems[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        itemType: Int
    ): DebitsCreditsAdapter.DebitsCreditsViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(itemType, parent, false)
        return DebitsCreditsViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return movementItems.size
    }

    /**
     * The value returned is a layout resource id. onCreateViewHolder inflates whatever id it
     * receives, so every row uses this one layout.
     */
    override fun getItemViewType(position: Int): Int {
        return R.layout.widget_debits_credits_item
    }

    /**
     * Hides the date on every bound row. For a null model only the date is hidden, and the other
     * views keep what the reused row last showed.
     */
    fun bindMovement(holder: DebitsCreditsViewHolder, accountMovementModel: AccountPayment?) {
        holder.date.visibility = View.GONE
        if (accountMovementModel != null) {
            holder.description.text = accountMovementModel.costDescription
            val localeIT = LocaleHelper.getLocale(context!!)
            val amountFormat =
                context!!.resources.getString(R.string.account_documents_amount_format)
            // AppUtils first turns the amount into two decimals. The result is then placed into
            // the resource format string, using the locale that LocaleHelper returns for the
            // context.
            val amountString = String.format(
                localeIT, amountFormat,
                AppUtils.formatTwoDecimals(
                    accountMovementModel.amount
                )
            )
            holder.amount.text = amountString
            // 16 dp is converted to pixels for the context, which gives the description left
            // padding and the amount right padding.
            holder.description.setPadding(dpToPx(16, context!!), 0, 0, 0)
            holder.amount.setPadding(0, 0, dpToPx(16, context!!), 0)
            holder.topFieldsGroup.visibility = View.GONE
        }
    }


    /**
     * Replaces the whole list and redraws all rows, without working out which items changed.
     */
    fun setItems(items: List<AccountPayment>) {
        this.movementItems = items
        notifyDataSetChanged()
    }


    /**
     * Redraws all rows from the current list, for items that were changed in place.
     */
    fun update() {
        notifyDataSetChanged()
    }
}
