/*
 * Shows a flat RecyclerView list of debit and credit rows, where each entry pairs a
 * DebitsCreditsViewType tag with an optional pair holding a TiedPayment (first) or a
 * GDPDebitsCreditsItem (second). getItemViewType turns the tag into an int from 0 to 5,
 * onCreateViewHolder inflates the binding for that int, and onBindViewHolder dispatches on the
 * same tag to a bind method that casts the holder and binding back to the expected concrete types.
 * Callers set the list with setItems and then call update, because setItems alone does not notify
 * the RecyclerView. The listener must be assigned before any SEE_ALL or OTHER_DEBITS row is
 * clicked, and the active field decides which listener callback the other-debits row fires.
 */
package it.wind.valvoNix.flows.myline.selsanex_psd2.view.adapter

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
 * The context is used only to read label strings, the euro format string and one drawable from its
 * resources.
 */
class DebitsAndCreditsGDPAdapter(var context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each holder class only keeps its binding, and the bind methods cast it to a concrete binding
     * type, so the pairing of holder and binding must stay identical to what onCreateViewHolder
     * builds for each view type.
     */
    class HeaderTiedViewHolder(viewDataBinding: ViewDataBinding) : RecyclerView.ViewHolder(viewDataBinding.root) {
        val binding: ViewDataBinding = viewDataBinding
    }

    class TiedItemViewHolder(viewDataBinding: ViewDataBinding) : RecyclerView.ViewHolder(viewDataBinding.root) {
        val binding: ViewDataBinding = viewDataBinding
    }

    class HeaderViewHolder(viewDataBinding: ViewDataBinding) : RecyclerView.ViewHolder(viewDataBinding.root) {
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

    /**
     * A null list means zero rows. ITEM rows read the GDPDebitsCreditsItem from second.second,
     * while TIED_ITEM rows read the TiedPayment from second.first, and either may be missing.
     */
    private var debitsCreditsItems: List<Pair<DebitsCreditsViewType, Pair<TiedPayment?, GDPDebitsCreditsItem?>?>>? = null
    /**
     * lateinit, so a click on a SEE_ALL or OTHER_DEBITS row before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listener: OtherImportsListener
    /**
     * Read at click time, not at bind time, so changing it takes effect without rebinding the
     * rows.
     */
    var active: DebitsCreditsActiveView = DebitsCreditsActiveView.DEFAULT

    /**
     * The entry argument is not read; all three column labels come from fixed string resources.
     */
    private fun bindHeader(holder: RecyclerView.ViewHolder, temporary: Pair<DebitsCreditsViewType, Pair<TiedPayment?, GDPDebitsCreditsItem?>?>) {
        val binding = (holder as HeaderViewHolder).binding as HeaderTripleBinding
        binding.label1= context.resources?.getString(R.string.debits_credits_header_1)
        binding.label2= context.resources?.getString(R.string.debits_credits_header_2)
        binding.label3= context.resources?.getString(R.string.debits_credits_header_3)
    }

    private fun bindHeaderTied(holder: RecyclerView.ViewHolder, temporary: Pair<DebitsCreditsViewType, Pair<TiedPayment?, GDPDebitsCreditsItem?>?>) {
        val binding = (holder as HeaderTiedViewHolder).binding as DebitsCreditsTiedHeaderBinding
        binding.label1 = context.resources?.getString(R.string.debits_credits_tied_header_1)
        binding.label2 = context.resources?.getString(R.string.debits_credits_tied_header_2)
        binding.label3 = context.resources?.getString(R.string.debits_credits_tied_header_3)
    }

    /**
     * Fills a movement row and wires its expand toggle; rows are recycled, so every field, the
     * visibility and the arrow rotation are set again on each bind.
     */
    private fun bindItem(holder: RecyclerView.ViewHolder, pair: Pair<DebitsCreditsViewType, Pair<TiedPayment?, GDPDebitsCreditsItem?>?>) {
        val binding = (holder as ItemViewHolder).binding as ItemMovementsCreditsAndDebitsBinding
        val item = pair.second?.second
        binding.movementsItemCreditsAndDebitsDescriptionTextView.text = item?.description
        binding.movementsItemCreditsAndDebitsActualDateTextView.text = item?.getFormattedApplicationDate()
        // Falls back to a literal "%s €" pattern when resources are null.
        val euroFormatter = context.resources?.getString(R.string.abroad_euro_formatter) ?: "%s \u20ac"
        // The amount is a string: null or unparsable text such as "abc" becomes 0.0, shown as the
        // zero amount in the euro format.
        val amount = item?.amount?.toDoubleOrNull() ?: 0.0
        binding.movementsItemCreditsAndDebitsAmountTextView.text = String.format(euroFormatter, StringsHelper.parseDoubleWith2Decimals(amount))
        binding.movementsItemCreditsAndDebitsDateTextView.text = item?.getFormattedRequestDate()
        val actualAmount = item?.actualAmount
        // When actualAmount is null or empty, the parsed amount is shown here too, so both amount
        // fields carry the same value.
        binding.movementsItemCreditsAndDebitsActualAmountTextView.text = if (!actualAmount.isNullOrEmpty()) String.format(euroFormatter, StringsHelper.parseDoubleWith2Decimals(actualAmount.toDouble())) else String.format(euroFormatter, StringsHelper.parseDoubleWith2Decimals(amount))
        // The item's open flag sets only the initial expanded state and arrow angle for this bind.
        binding.movementsItemCreditsAndDebitsActualGroup.visibility = if (item?.open == true) View.VISIBLE else View.GONE
        rotateImageAccordingToElement(binding.movementsItemCreditsAndDebitsArrowImageView, item?.open == true)
        // The toggle changes only the views and never writes item.open, so a later rebind restores
        // the state taken from open.
        binding.root.setOnClickListener {
            synchronized(this@DebitsAndCreditsGDPAdapter) {
                // The arrow is always animated from 0 to 180 first; when collapsing, it is then
                // animated back from 180 to 0.
                AnimationHelper.rotateView(binding.movementsItemCreditsAndDebitsArrowImageView, 0f, 180f)
                if (binding.movementsItemCreditsAndDebitsActualGroup.visibility == View.GONE) {
                    binding.movementsItemCreditsAndDebitsActualGroup.visibility = View.VISIBLE
                } else {
                    AnimationHelper.rotateView(binding.movementsItemCreditsAndDebitsArrowImageView, 180f, 0f)
                    binding.movementsItemCreditsAndDebitsActualGroup.visibility = View.GONE
                }
            }
        }
    }

    /**
     * A single row whose click sends the user to the other list: TIED active calls
     * onOtherImportsShow, DEFAULT calls onTiedImportsShow, and any other value does nothing.
     */
    private fun bindOtherDebits(holder: RecyclerView.ViewHolder, temporary: Pair<DebitsCreditsViewType, Pair<TiedPayment?, GDPDebitsCreditsItem?>?>) {
        val binding = (holder as OtherDebitsViewHolder).binding as TextualArrowButtonItemLayoutBinding
        binding.icon= context.resources?.getDrawable(R.drawable.ic_altri_importi)
        binding.arrowVisibility = true
        binding.label = context.resources?.getString(R.string.debits_credits_other_debits)
        binding.labelAllCaps = true
        binding.layoutWrapper.setOnClickListener {
            when (active) {
                DebitsCreditsActiveView.TIED -> listener.onOtherImportsShow()
                DebitsCreditsActiveView.DEFAULT -> listener.onTiedImportsShow()
                else -> {
                }
            }
        }
    }

    /**
     * The whole row calls listener.showMore on click; the entry itself is not read.
     */
    private fun bindSeeAll(holder: RecyclerView.ViewHolder, temporary: Pair<DebitsCreditsViewType, Pair<TiedPayment?, GDPDebitsCreditsItem?>?>) {
        val binding = (holder as SeeAllViewHolder).binding as TextualLinkItemLayoutBinding
        binding.label = context.resources?.getString(R.string.debits_credits_see_all)
        binding.layoutWrapper.setOnClickListener {
            listener.showMore()
        }
    }

    /**
     * Unlike bindItem, the TiedPayment amount is read directly as a number, with 0.0 when the
     * payment or its amount is null; the start and end periods are shown as given.
     */
    private fun bindTiedItem(holder: RecyclerView.ViewHolder, temporary: Pair<DebitsCreditsViewType, Pair<TiedPayment?, GDPDebitsCreditsItem?>?>) {
        val binding = (holder as TiedItemViewHolder).binding as DebitsAndCreditsTiedRecyclerItemBinding
        val item = temporary.second?.first
        val euroFormatter = context.resources?.getString(R.string.abroad_euro_formatter) ?: "%s \u20ac"
        val amount = item?.amount ?: 0.0
        binding.movementsItemTiedUsageDetailsAmountTextView.text = String.format(euroFormatter, StringsHelper.parseDoubleWith2Decimals(amount))
        binding.movementsItemTiedUsageDetailsDescriptionTextView.text = item?.description
        binding.movementsItemTiedUsageDetailsStartPeriodTextView.text = item?.startPeriod
        binding.movementsItemTiedUsageDetailsEndPeriodTextView.text = item?.endPeriod
    }

    /**
     * Snaps the arrow with no animation: a rotation of 0 with open true becomes 180, a rotation of
     * 180 with open false becomes 0, and any other angle, such as one left mid-animation, is left
     * as it is.
     */
    private fun rotateImageAccordingToElement(imageview: ImageView?, open: Boolean) {
        imageview?.let {
            when {
                it.rotation == 0f && open -> it.rotation = 180f
                it.rotation == 180f && !open -> it.rotation = 0f
            }
        }
    }

    override fun getItemCount(): Int {
        return debitsCreditsItems?.size ?: 0
    }

    /**
     * These numbers must match the cases in onCreateViewHolder; any case not listed, including a
     * null list, returns -1.
     */
    override fun getItemViewType(position: Int): Int {
        when (debitsCreditsItems?.get(position)?.first) {
            DebitsCreditsViewType.HEADER_TIED -> return 0
            DebitsCreditsViewType.TIED_ITEM -> return 1
            DebitsCreditsViewType.HEADER -> return 2
            DebitsCreditsViewType.ITEM -> return 3
            DebitsCreditsViewType.SEE_ALL -> return 4
            DebitsCreditsViewType.OTHER_DEBITS -> return 5
            else -> return -1
        }
    }

    /**
     * Returns without binding when the list is null; the tag is checked again here, so each bind
     * method receives the holder type that was created for that tag.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = debitsCreditsItems?.get(position) ?: return
        when (item.first) {
            DebitsCreditsViewType.HEADER -> { bindHeader(holder, item) }
            DebitsCreditsViewType.ITEM -> { bindItem(holder, item) }
            DebitsCreditsViewType.SEE_ALL -> { bindSeeAll(holder, item) }
            DebitsCreditsViewType.OTHER_DEBITS -> { bindOtherDebits(holder, item) }
            DebitsCreditsViewType.HEADER_TIED -> { bindHeaderTied(holder, item) }
            DebitsCreditsViewType.TIED_ITEM -> { bindTiedItem(holder, item) }
            else -> { }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // An unknown view type such as -1 falls back to an ItemViewHolder.
        return when (viewType) {
            0 -> HeaderTiedViewHolder(DebitsCreditsTiedHeaderBinding.inflate(inflater, parent, false))
            1 -> TiedItemViewHolder(DebitsAndCreditsTiedRecyclerItemBinding.inflate(inflater, parent, false))
            2 -> HeaderViewHolder(HeaderTripleBinding.inflate(inflater, parent, false))
            3 -> ItemViewHolder(ItemMovementsCreditsAndDebitsBinding.inflate(inflater, parent, false))
            4 -> SeeAllViewHolder(TextualLinkItemLayoutBinding.inflate(inflater, parent, false))
            5 -> OtherDebitsViewHolder(TextualArrowButtonItemLayoutBinding.inflate(inflater, parent, false))
            else -> ItemViewHolder(ItemMovementsCreditsAndDebitsBinding.inflate(inflater, parent, false))
        }
    }

    /**
     * Stores the reference as given, with no copy and no notification, so update must be called
     * afterwards to redraw.
     */
    fun setItems(items: List<Pair<DebitsCreditsViewType, Pair<TiedPayment?, GDPDebitsCreditsItem?>?>>?) {
        this.debitsCreditsItems = items
    }

    /**
     * Rebinds every visible row, which also resets any expand state that was toggled only in the
     * views.
     */
    fun update() {
        notifyDataSetChanged()
    }
}
