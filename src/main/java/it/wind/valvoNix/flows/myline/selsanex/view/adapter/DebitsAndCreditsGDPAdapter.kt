/*
 * Feeds a RecyclerView with a flat list of debit and credit rows. Each row is tagged with a
 * DebitsCreditsViewType and may carry a TiedPayment or a GDPDebitsCreditsItem. The caller passes
 * the list to setItems and then calls update to redraw. getItemViewType turns each tag into a
 * number from 0 to 5, onCreateViewHolder inflates the matching binding into one of the nested
 * holders, and onBindViewHolder sends the row to the bind method for its tag. Item rows expand and
 * collapse on tap, while the see-all and other-debits rows forward taps to listener, with the
 * callback chosen by active.
 */
package it.wind.valvoNix.flows.myline.selsanex.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import billing.GDPDebitsCreditsItem
import billing.TiedPayment
import it.wind.valvoNix.R
import it.wind.valvoNix.databinding.DebitsAndCreditsTiedRecyclerItemBinding
import it.wind.valvoNix.databinding.DebitsCreditsTiedHeaderBinding
import it.wind.valvoNix.databinding.HeaderTripleBinding
import it.wind.valvoNix.databinding.ItemMovementsCreditsAndDebitsBinding
import it.wind.valvoNix.databinding.TextualArrowButtonItemLayoutBinding
import it.wind.valvoNix.databinding.TextualLinkItemLayoutBinding
import it.wind.valvoNix.helpers.data.StringsHelper
import it.wind.valvoNix.helpers.extensions.getFormattedApplicationDate
import it.wind.valvoNix.helpers.extensions.getFormattedRequestDate
import it.wind.valvoNix.helpers.ui.AnimationHelper

/**
 * Keeps only the list reference given to setItems, and uses context for every string, format and
 * drawable it binds.
 */
class DebitsAndCreditsGDPAdapter(
        var context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each entry pairs a row tag with an optional payload pair. Tied rows read its first element
     * and item rows its second, while header, see-all and other-debits rows read neither. A null
     * list counts as zero rows.
     */
    private var debitsCreditsItems: List<Pair<DebitsCreditsViewType,Pair<TiedPayment?, GDPDebitsCreditsItem?>?>>? = null

    /**
     * Read when the other-debits row is clicked, not when it is bound, so a change takes effect on
     * the next tap without a rebind.
     */
    var active: DebitsCreditsActiveView = DebitsCreditsActiveView.DEFAULT

    /**
     * Must be assigned before a see-all or other-debits row is tapped, because reading an
     * unassigned lateinit property throws UninitializedPropertyAccessException.
     */
    lateinit var listener: OtherImportsListener

    override fun getItemCount(): Int {
        return debitsCreditsItems?.size ?: 0
    }

    /**
     * These numbers must match the cases in onCreateViewHolder, because each bind method casts the
     * holder to the class created for its number. A null entry or a null tag yields -1.
     */
    override fun getItemViewType(position: Int): Int {
        return when (debitsCreditsItems?.get(position)?.first) {
            DebitsCreditsViewType.HEADER_TIED -> {
                0
            }
            DebitsCreditsViewType.TIED_ITEM -> {
                1
            }
            DebitsCreditsViewType.HEADER -> {
                2
            }
            DebitsCreditsViewType.ITEM -> {
                3
            }
            DebitsCreditsViewType.SEE_ALL -> {
                4
            }
            DebitsCreditsViewType.OTHER_DEBITS -> {
                5
            }
            else -> {
                -1
            }
        }
    }

    /**
     * A null entry is left unbound. Header rows ignore the payload and show fixed resource
     * strings.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = debitsCreditsItems?.get(position)
        item?.let {
            when (item.first) {
                DebitsCreditsViewType.HEADER_TIED -> {
                    bindHeaderTied(holder, item)
                }
                DebitsCreditsViewType.TIED_ITEM -> {
                    bindTiedItem(holder, item)
                }
                DebitsCreditsViewType.HEADER -> {
                    bindHeader(holder, item)
                }
                DebitsCreditsViewType.ITEM -> {
                    bindItem(holder, item)
                }
                DebitsCreditsViewType.SEE_ALL -> {
                    bindSeeAll(holder, item)
                }
                DebitsCreditsViewType.OTHER_DEBITS -> {
                    bindOtherDebits(holder, item)
                }
                else -> {

                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val holder: RecyclerView.ViewHolder = when (viewType) {
            0 -> {
                val binding = DebitsCreditsTiedHeaderBinding.inflate(layoutInflater, parent, false)
                HeaderTiedViewHolder(binding)
            }
            1 -> {
                val binding = DebitsAndCreditsTiedRecyclerItemBinding.inflate(layoutInflater, parent, false)
                TiedItemViewHolder(binding)
            }
            2 -> {
                val binding = HeaderTripleBinding.inflate(layoutInflater, parent, false)
                HeaderViewHolder(binding)
            }
            3 -> {
                val binding = ItemMovementsCreditsAndDebitsBinding.inflate(layoutInflater, parent, false)
                ItemViewHolder(binding)
            }
            4 -> {
                val binding = TextualLinkItemLayoutBinding.inflate(layoutInflater, parent, false)
                SeeAllViewHolder(binding)
            }
            5 -> {
                val binding = TextualArrowButtonItemLayoutBinding.inflate(layoutInflater, parent, false)
                OtherDebitsViewHolder(binding)
            }
            else -> {
                val binding = ItemMovementsCreditsAndDebitsBinding.inflate(layoutInflater, parent, false)
                ItemViewHolder(binding)
            }
        }
        return holder
    }

    private fun bindHeaderTied(holder: RecyclerView.ViewHolder, item: Pair<DebitsCreditsViewType, Pair<TiedPayment?, GDPDebitsCreditsItem?>?>) {
        // The tied header uses its own binding with three tied-specific labels. If resources is
        // null, the safe calls leave the labels null.
        val binding = (holder as HeaderTiedViewHolder).binding as DebitsCreditsTiedHeaderBinding
        binding.label1 = context.resources?.getString(R.string.debits_credits_tied_header_1)
        binding.label2 = context.resources?.getString(R.string.debits_credits_tied_header_2)
        binding.label3 = context.resources?.getString(R.string.debits_credits_tied_header_3)
    }

    private fun bindTiedItem(holder: RecyclerView.ViewHolder, item: Pair<DebitsCreditsViewType, Pair<TiedPayment?, GDPDebitsCreditsItem?>?>) {
        val binding = (holder as TiedItemViewHolder).binding as DebitsAndCreditsTiedRecyclerItemBinding

        val payload = item.second?.first

        // A missing payload or amount is shown as 0.0, formatted by abroad_euro_formatter, or by
        // "%s €" when resources is null.
        val amount = payload?.amount ?: 0.0
        binding.movementsItemTiedUsageDetailsAmountTextView.text = String.format(context.resources?.getString(R.string.abroad_euro_formatter)
                ?: "%s €", StringsHelper.parseDoubleWith2Decimals(amount))
        binding.movementsItemTiedUsageDetailsDescriptionTextView.text = payload?.description
        // The start of the period goes through getPeriodStartFormatted, while the end is shown as
        // the raw periodEnd string.
        binding.movementsItemTiedUsageDetailsStartPeriodTextView.text = payload?.getPeriodStartFormatted()
        binding.movementsItemTiedUsageDetailsEndPeriodTextView.text = payload?.periodEnd
    }

    private fun bindHeader(holder: RecyclerView.ViewHolder, item: Pair<DebitsCreditsViewType, Pair<TiedPayment?, GDPDebitsCreditsItem?>?>) {
        val binding = (holder as HeaderViewHolder).binding as HeaderTripleBinding
        binding.label1 = context.resources?.getString(R.string.debits_credits_header_1)
        binding.label2 = context.resources?.getString(R.string.debits_credits_header_2)
        binding.label3 = context.resources?.getString(R.string.debits_credits_header_3)
    }

    private fun bindItem(holder: RecyclerView.ViewHolder, item: Pair<DebitsCreditsViewType, Pair<TiedPayment?, GDPDebitsCreditsItem?>?>) {
        val binding = (holder as ItemViewHolder).binding as ItemMovementsCreditsAndDebitsBinding

        val payload = item.second?.second

        // The label is blanked when status is null, so a recycled view does not keep the previous
        // row's status text.
        val bonusCreditsLabel: String? = payload?.status
        if (bonusCreditsLabel != null) {
            binding.movementsItemCreditsAndDebitsBonusCreditsLabelTextView.text = bonusCreditsLabel
        } else {
            binding.movementsItemCreditsAndDebitsBonusCreditsLabelTextView.text = ""
        }

        binding.movementsItemCreditsAndDebitsDescriptionTextView.text = payload?.description
        binding.movementsItemCreditsAndDebitsActualDateTextView.text = payload?.getFormattedApplicationDate()
        // Here amount is a string. A null payload or amount becomes "0.0", and a value that fails
        // to parse, such as "n/a", is also shown as 0.0.
        val actualInvoiceAmount: String = payload?.amount
                ?: 0.0.toString()
        binding.movementsItemCreditsAndDebitsAmountTextView.text = String.format(context.resources?.getString(R.string.abroad_euro_formatter)
                ?: "%s €", StringsHelper.parseDoubleWith2Decimals(actualInvoiceAmount.toDoubleOrNull() ?: 0.0))
        binding.movementsItemCreditsAndDebitsDateTextView.text = payload?.getFormattedRequestDate()

        // Falls back to the invoice amount when no actual amount is given
        val actualAmount = payload?.amountRequired
        // A null or empty amountRequired both take the fallback branch. Only a non-empty value is parsed.
        if (actualAmount?.isNotEmpty() == true) {
            binding.movementsItemCreditsAndDebitsActualAmountTextView.text = String.format(context.resources?.getString(R.string.abroad_euro_formatter)
                    ?: "%s €", StringsHelper.parseDoubleWith2Decimals(actualAmount.toDouble()))
        } else {
            binding.movementsItemCreditsAndDebitsActualAmountTextView.text = String.format(context.resources?.getString(R.string.abroad_euro_formatter)
                    ?: "%s €", StringsHelper.parseDoubleWith2Decimals(payload?.amount?.toDoubleOrNull()
                    ?: 0.0))
        }

        // Both the visibility of the detail group and the arrow angle are derived from isOpen on
        // every bind.
        binding.movementsItemCreditsAndDebitsActualGroup.visibility = if (payload?.isOpen == true) View.VISIBLE else View.GONE
        // Sets the arrow angle directly with no animation, so a freshly bound row appears already
        // in its resting position.
        rotateImageAccordingToElement(binding.movementsItemCreditsAndDebitsArrowImageView, payload?.isOpen == true)

        // The toggle changes only the views, never the payload. A later rebind restores the state
        // from isOpen.
        binding.root.setOnClickListener {
            // The lambda has no this of its own, so the lock is taken on the adapter instance.
            synchronized(this) {
                AnimationHelper.rotateView(binding.movementsItemCreditsAndDebitsArrowImageView, 0F, 180F)
                // The current visibility decides the direction. A GONE group is opened, and any
                // other state, VISIBLE or INVISIBLE, is collapsed.
                if (binding.movementsItemCreditsAndDebitsActualGroup.visibility == View.GONE) {
                    binding.movementsItemCreditsAndDebitsActualGroup.visibility = View.VISIBLE
                } else {
                    AnimationHelper.rotateView(binding.movementsItemCreditsAndDebitsArrowImageView, 180F, 0F)
                    binding.movementsItemCreditsAndDebitsActualGroup.visibility = View.GONE
                }
            }
        }
    }

    private fun bindSeeAll(holder: RecyclerView.ViewHolder, item: Pair<DebitsCreditsViewType, Pair<TiedPayment?, GDPDebitsCreditsItem?>?>) {
        val binding = (holder as SeeAllViewHolder).binding as TextualLinkItemLayoutBinding
        binding.label = context.resources?.getString(R.string.debits_credits_see_all)

        binding.layoutWrapper.setOnClickListener {
            // The see-all row only notifies the listener and does not change this adapter's rows.
            listener.showMore()
        }
    }

    private fun bindOtherDebits(holder: RecyclerView.ViewHolder, item: Pair<DebitsCreditsViewType, Pair<TiedPayment?, GDPDebitsCreditsItem?>?>) {
        val binding = (holder as OtherDebitsViewHolder).binding as TextualArrowButtonItemLayoutBinding
        // This row always shows an arrow and an all-caps label, unlike the see-all link row.
        binding.icon = context.resources?.getDrawable(R.drawable.ic_altri_importi)
        binding.arrowVisibility = true
        binding.label = context.resources?.getString(R.string.debits_credits_other_debits)
        binding.labelAllCaps = true
        binding.layoutWrapper.setOnClickListener {
            // DEFAULT asks for the tied imports and TIED asks for the other imports, so this one
            // row switches between the two lists depending on active.
            when (active) {
                DebitsCreditsActiveView.DEFAULT -> {
                    listener.onTiedImportsShow()
                }
                DebitsCreditsActiveView.TIED -> {
                    listener.onOtherImportsShow()
                }
            }
        }
    }

    /**
     * Only snaps between the two resting angles. 0 becomes 180 when shouldRotate is true, and 180
     * becomes 0 when it is false. Any other angle, such as 90 from an unfinished animation, is
     * left unchanged.
     */
    private fun rotateImageAccordingToElement(view: ImageView?, shouldRotate: Boolean) {
        view?.let { imageView ->
            if (imageView.rotation == 0F && shouldRotate) {
                imageView.rotation = 180F
            }
            else if (imageView.rotation == 180F && !shouldRotate) {
                imageView.rotation = 0F
            }
        }
    }

    /**
     * Replaces the reference without notifying the RecyclerView, so update must be called
     * afterwards for the new rows to appear.
     */
    fun setItems(debitsCreditsItems: List<Pair<DebitsCreditsViewType, Pair<TiedPayment?, GDPDebitsCreditsItem?>?>>?) {
        this.debitsCreditsItems = debitsCreditsItems
    }

    fun update() {
        // Redraws every row, since the adapter tracks no per-item change ranges.
        this.notifyDataSetChanged()
    }

    /**
     * Each holder keeps its binding as the base ViewDataBinding. The holder's class only marks
     * which bind method and concrete binding type belong to it, and the bind methods rely on that
     * for their casts.
     */
    class HeaderViewHolder(viewDataBinding: ViewDataBinding) : RecyclerView.ViewHolder(viewDataBinding.root) {
        val binding: ViewDataBinding = viewDataBinding
    }

    class HeaderTiedViewHolder(viewDataBinding: ViewDataBinding) : RecyclerView.ViewHolder(viewDataBinding.root) {
        val binding: ViewDataBinding = viewDataBinding
    }

    class TiedItemViewHolder(viewDataBinding: ViewDataBinding) : RecyclerView.ViewHolder(viewDataBinding.root) {
        val binding: ViewDataBinding = viewDataBinding
    }

    class ItemViewHolder(viewDataBinding: ViewDataBinding) : RecyclerView.ViewHolder(viewDataBinding.root) {
        val binding: ViewDataBinding = viewDataBinding
    }

    class SeeAllViewHolder(viewDataBinding: ViewDataBinding) : RecyclerView.ViewHolder(viewDataBinding.root) {
        val binding: ViewDataBinding = viewDataBinding
    }

    class OtherDebitsViewHolder(viewDataBinding: ViewDataBinding) : RecyclerView.ViewHolder(viewDataBinding.root) {
        val binding: ViewDataBinding = viewDataBinding
    }
}
