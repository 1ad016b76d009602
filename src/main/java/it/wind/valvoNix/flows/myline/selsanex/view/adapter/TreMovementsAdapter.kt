/*
 * Feeds a RecyclerView with movement rows, where each entry pairs a TreMovementViewType with an
 * optional TreMovement. getItemViewType maps the pair's type to an integer id, onCreateViewHolder
 * inflates the matching binding or header view, and onBindViewHolder hands each row to one bind
 * method per type. The tab row sends clicks through adapterListener, which restyles the three tab
 * buttons itself and passes data requests on to the listener given to setListener, so setListener
 * must run before any tab or movement row is clicked. The StickyHeaderInterface methods let
 * StickyCustomDecorator find the header above a position and fill its own header view from the
 * same list.
 */
package it.wind.valvoNix.flows.myline.selsanex.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import it.dalvara.windmanager.model.movements.TreMovement
import it.dalvara.windmanager.model.movements.TreMovementViewType

import it.wind.valvoNix.R
import it.wind.valvoNix.databinding.CreditCardItemLayoutBinding
import it.wind.valvoNix.databinding.TreMovementsRecyclerButtonLayoutBinding
import it.wind.valvoNix.databinding.TreMovementsRecyclerViewItemBinding
import it.wind.valvoNix.databinding.TreMovementsRecyclerViewSeparatorBinding
import it.wind.valvoNix.flows.myline.selsanex.view.TreDebitsAndCreditsFragment.ButtonViewChangerListener
import it.wind.valvoNix.flows.myline.selsanex.view.utilities.StickyCustomDecorator
import it.wind.valvoNix.helpers.data.StringsHelper

class TreMovementsAdapter(var context: Context) :
    androidx.recyclerview.widget.RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    StickyCustomDecorator.StickyHeaderInterface {

    /**
     * Each pair's first value picks the row layout and its second value supplies the row data. A
     * null list makes getItemCount return 0, and the list is read in place, so callers change it
     * through setItems.
     */
    private var movementsItem: List<Pair<TreMovementViewType, TreMovement?>>? =
        null
    /**
     * Outside callback stored by setListener. It is only reached through adapterListener.
     */
    private lateinit var listener: ButtonViewChangerListener
    /**
     * Wrapper that bound rows call. Being lateinit, it throws if a row is clicked before
     * setListener has run.
     */
    private lateinit var adapterListener: ButtonViewChangerListener

    /**
     * These are the RecyclerView view-type ids returned by getItemViewType.
     */
    companion object {
        /**
         * HEADER is the only id isHeader accepts, so sticky headers and getHeaderPositionForItem
         * depend on it alone.
         */
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_ITEM = 1
        private const val VIEW_TYPE_SEPARATOR = 2
        private const val VIEW_TYPE_CARD = 3
        private const val VIEW_TYPE_TABS = 4
    }

    /**
     * Swaps in the whole list and redraws every row, because no finer change notification is sent.
     */
    fun setItems(items: List<Pair<TreMovementViewType, TreMovement?>>?) {
        movementsItem = items
        notifyDataSetChanged()
    }

    /**
     * Builds adapterListener on each call. Detail clicks and data changes go straight to
     * mlistener, while updateView is handled here so the tab styling stays inside the adapter.
     */
    fun setListener(mlistener: ButtonViewChangerListener) {
        listener = mlistener
        adapterListener = object : ButtonViewChangerListener {
            override fun goToDetailClicked(item: TreMovement) {
                listener.goToDetailClicked(item)
            }

            override fun updateData(dataType: ButtonViewChangerListener.DataType) {
                listener.updateData(dataType)
            }

            // The binding must be the tab-row binding, because the cast fails for any other type.
            // The clicked button turns orange and shows its dot, and the other two turn black and
            // hide theirs. For example, tapping credits leaves all and charges black. A view id
            // matching no button leaves the styling unchanged.
            override fun updateView(view: View, binding: ViewDataBinding) {
                val mBinding = binding as TreMovementsRecyclerButtonLayoutBinding
                when (view.id) {
                    mBinding.allButton.mainContent.id -> {
                        mBinding.allButton.color = context.resources.getColor(R.color.orange)
                        mBinding.allButton.dotVisibility = true
                        mBinding.chargesButton.color = context.resources.getColor(R.color.black)
                        mBinding.chargesButton.dotVisibility = false
                        mBinding.creditsButton.color = context.resources.getColor(R.color.black)
                        mBinding.creditsButton.dotVisibility = false
                    }
                    mBinding.chargesButton.mainContent.id -> {
                        mBinding.allButton.color = context.resources.getColor(R.color.black)
                        mBinding.allButton.dotVisibility = false
                        mBinding.chargesButton.color = context.resources.getColor(R.color.orange)
                        mBinding.chargesButton.dotVisibility = true
                        mBinding.creditsButton.color = context.resources.getColor(R.color.black)
                        mBinding.creditsButton.dotVisibility = false
                    }
                    mBinding.creditsButton.mainContent.id -> {
                        mBinding.allButton.color = context.resources.getColor(R.color.black)
                        mBinding.allButton.dotVisibility = false
                        mBinding.chargesButton.color = context.resources.getColor(R.color.black)
                        mBinding.chargesButton.dotVisibility = false
                        mBinding.creditsButton.color = context.resources.getColor(R.color.orange)
                        mBinding.creditsButton.dotVisibility = true

                    }
                }
            }

        }
    }

    /**
     * Holder for VALUE rows. It keeps the generic binding, which bindItem casts to the item layout
     * binding.
     */
    class MovementsViewHolder(mViewDataBinding: ViewDataBinding) :
        RecyclerView.ViewHolder(mViewDataBinding.root) {
        val binding = mViewDataBinding
    }

    /**
     * Header rows use a plain inflated view and look up the label once by R.id.label rather than
     * through a binding.
     */
    class HeaderViewHolder(item: View) :
        androidx.recyclerview.widget.RecyclerView.ViewHolder(item) {
        var label: TextView = item.findViewById(R.id.label)
    }

    class SeparatorViewHolder(mViewDataBinding: ViewDataBinding) :
        RecyclerView.ViewHolder(mViewDataBinding.root) {
        val binding = mViewDataBinding
    }

    class CardViewHolder(mViewDataBinding: ViewDataBinding) :
        RecyclerView.ViewHolder(mViewDataBinding.root) {
        val binding = mViewDataBinding
    }

    class TabsViewHolder(mViewDataBinding: ViewDataBinding) :
        RecyclerView.ViewHolder(mViewDataBinding.root) {
        val binding = mViewDataBinding
    }

    /**
     * A null list, a null pair or a null type all give -1. onCreateViewHolder treats -1 as a
     * separator layout, and onBindViewHolder binds nothing for it.
     */
    override fun getItemViewType(position: Int): Int {
        return when (movementsItem?.get(position)?.first) {
            TreMovementViewType.HEADER -> VIEW_TYPE_HEADER
            TreMovementViewType.SEPARATOR -> VIEW_TYPE_SEPARATOR
            TreMovementViewType.VALUE -> VIEW_TYPE_ITEM
            TreMovementViewType.CARD -> VIEW_TYPE_CARD
            TreMovementViewType.TABS -> VIEW_TYPE_TABS
            else -> -1
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // The else branch below catches unknown ids so that a holder is always returned.
        val inflater = LayoutInflater.from(parent.context)
        var view: View? = null

        return when (viewType) {
            VIEW_TYPE_HEADER -> {
                view = inflater.inflate(
                    R.layout.tre_movements_recycler_view_item_header,
                    parent, false
                )
                HeaderViewHolder(view)
            }
            VIEW_TYPE_ITEM -> {
                val binding = TreMovementsRecyclerViewItemBinding.inflate(inflater, parent, false)
                MovementsViewHolder(binding)
            }
            VIEW_TYPE_SEPARATOR -> {
                val binding =
                    TreMovementsRecyclerViewSeparatorBinding.inflate(inflater, parent, false)
                SeparatorViewHolder(binding)
            }
            VIEW_TYPE_CARD -> {
                val binding = CreditCardItemLayoutBinding.inflate(inflater, parent, false)
                CardViewHolder(binding)
            }
            VIEW_TYPE_TABS -> {
                val binding =
                    TreMovementsRecyclerButtonLayoutBinding.inflate(inflater, parent, false)
                TabsViewHolder(binding)
            }
            else -> {
                val binding =
                    TreMovementsRecyclerViewSeparatorBinding.inflate(inflater, parent, false)
                SeparatorViewHolder(binding)
            }
        }
    }

    /**
     * Rows whose pair or type is null are left unbound. Each branch casts the holder to the class
     * that onCreateViewHolder made for the same type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val currentItem = movementsItem?.get(position)
        val type = currentItem?.first ?: null
        if (currentItem != null && type != null)
            when (type) {
                TreMovementViewType.CARD -> {
                    bindCard(holder, currentItem)
                }
                TreMovementViewType.TABS -> {
                    bindTabs(holder)
                }
                TreMovementViewType.HEADER -> {
                    bindHeader(holder, currentItem)
                }
                TreMovementViewType.VALUE -> {
                    bindItem(holder, currentItem)
                }
                TreMovementViewType.SEPARATOR -> {
                    bindSeparator(holder)
                }
            }

    }

    /**
     * Reuses getItemViewType, so a position whose entry is null never counts as a header.
     */
    override fun isHeader(itemPosition: Int): Boolean {
        return getItemViewType(itemPosition) == VIEW_TYPE_HEADER
    }

    /**
     * Walks backward from itemPosition until it reaches a header, and returns itemPosition itself
     * when that is already a header. With headers at 2 and 7, item 5 checks 4 and 3, then stops at
     * 2. Item 1 steps to 0 and stops there, so 0 comes back even when 0 is not a header.
     */
    override fun getHeaderPositionForItem(itemPosition: Int): Int {
        var itemPos = itemPosition
        while (!isHeader(itemPos)) {
            itemPos -= 1
            if (itemPos <= 0) {
                itemPos = 0
                break
            }
        }
        return itemPos
    }

    /**
     * Returns a fixed position that does not depend on the current items.
     */
    override fun getFirstHeader(): Int {
        return 2
    }


    /**
     * Fills the header view that the sticky decorator inflated itself, not a recycled holder. The
     * view's root must be a ConstraintLayout for the cast to succeed, and a null entry or
     * TreMovement leaves the label empty.
     */
    override fun bindHeaderData(header: View, headerPosition: Int) {
        val currentItem = movementsItem?.get(headerPosition)
        val tvLabel = (header as ConstraintLayout).findViewById<View>(R.id.label) as TextView
        tvLabel.text = currentItem?.second?.label
    }

    /**
     * Every header uses the same layout as the in-list header rows, so headerPosition is not used.
     */
    override fun getHeaderLayout(headerPosition: Int): Int {
        return R.layout.tre_movements_recycler_view_item_header
    }

    override fun getItemCount(): Int {
        return movementsItem?.size ?: 0
    }

    /**
     * Redraws all rows without replacing the list, for example after the items inside it have
     * changed.
     */
    fun update() {
        this.notifyDataSetChanged()
    }

    /**
     * Click listeners are attached again on every bind. Each click restyles the tabs before it
     * asks for new data, so the highlight shows the chosen filter: all, debits or credits.
     */
    private fun bindTabs(holder: RecyclerView.ViewHolder) {
        var binding = (holder as TabsViewHolder).binding as TreMovementsRecyclerButtonLayoutBinding
        binding.background = context.resources.getDrawable(R.drawable.upper_shadow)
        binding.allButton.mainContent.setOnClickListener {
            adapterListener.updateView(it, binding)
            adapterListener.updateData(ButtonViewChangerListener.DataType.ALL)
        }

        binding.chargesButton.mainContent.setOnClickListener {
            adapterListener.updateView(it, binding)
            adapterListener.updateData(ButtonViewChangerListener.DataType.DEBITS)
        }

        binding.creditsButton.mainContent.setOnClickListener {
            adapterListener.updateView(it, binding)
            adapterListener.updateData(ButtonViewChangerListener.DataType.CREDITS)
        }
    }

    /**
     * Fills the three-column summary card: initial credit, charges and credits. Labels are
     * upper-case and grey, and the values come from StringsHelper.formatAsNumber.
     */
    private fun bindCard(
        holder: RecyclerView.ViewHolder,
        currentItem: Pair<TreMovementViewType, TreMovement?>
    ) {
        val binding = (holder as CardViewHolder).binding as CreditCardItemLayoutBinding
        binding.allCaps = true
        binding.label1 = context?.resources?.getString(R.string.movements_tre_initial_credit)
        binding.label2 = context?.resources?.getString(R.string.movements_tre_charges)
        binding.label3 = context?.resources?.getString(R.string.movements_tre_credits)
        binding.labelColor = context?.resources?.getColor(R.color.greydark)!!
        binding.valueColor = context?.resources?.getColor(R.color.black)!!
        binding.labelSize = context?.resources?.getDimension(R.dimen.dime_sm12)!!
        binding.valueSize = context?.resources?.getDimension(R.dimen.dimen_m)!!
        binding.value1 = StringsHelper.formatAsNumber(currentItem.second?.initialCredit)
        binding.value2 = StringsHelper.formatAsNumber(currentItem.second?.charges)
        binding.value3 = StringsHelper.formatAsNumber(currentItem.second?.credits)
    }

    /**
     * Fills one movement row. A blank or missing value shows an empty string instead of being
     * formatted, and the subtitle is shown only when it is not blank.
     */
    private fun bindItem(
        holder: RecyclerView.ViewHolder,
        currentItem: Pair<TreMovementViewType, TreMovement?>
    ) {
        val binding = (holder as MovementsViewHolder).binding as TreMovementsRecyclerViewItemBinding
        binding.allCaps = false
        binding.setLabel(currentItem.second?.title ?: "")
        binding.setValue(
            if (!currentItem.second?.value.isNullOrBlank())
                StringsHelper.formatAsNumber(currentItem.second?.value)
            else
                "")
        binding.labelSize = context.resources.getDimension(R.dimen.dimen_smm)
        binding.valueSize = context.resources.getDimension(R.dimen.dimen_m)
        binding.labelColor = context.resources.getColor(R.color.black)
        binding.valueColor = context.resources.getColor(R.color.black)
        binding.subtitleVisibility = !currentItem.second?.subtitle.isNullOrBlank()
        binding.subtitleTextSize = context.resources.getDimension(R.dimen.dimen_sm)
        binding.subtitleColor = context.resources.getColor(R.color.greydark)
        binding.subtitleAllCaps = false
        binding.setSubtitle(currentItem.second?.subtitle ?: "")

        // The click captures this row's pair, so the detail callback gets the TreMovement that was
        // bound here. That TreMovement must be non-null, because the !! below throws otherwise.
        binding.mainContent.setOnClickListener {
            adapterListener.goToDetailClicked(currentItem.second!!)
        }
    }

    /**
     * Separators carry no item data. Only their colour and visibility are set.
     */
    private fun bindSeparator(holder: RecyclerView.ViewHolder) {
        val binding =
            (holder as SeparatorViewHolder).binding as TreMovementsRecyclerViewSeparatorBinding
        binding.color = context.resources.getColor(R.color.grey)
        binding.visibility = true
    }

    /**
     * Shows the TreMovement's label. A null TreMovement gives an empty label.
     */
    private fun bindHeader(
        holder: RecyclerView.ViewHolder,
        currentItem: Pair<TreMovementViewType, TreMovement?>
    ) {
        val holder = holder as HeaderViewHolder
        holder.label.text = currentItem?.second?.label
    }
}
