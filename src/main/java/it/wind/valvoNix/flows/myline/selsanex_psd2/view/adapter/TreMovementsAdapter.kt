/*
 * Feeds a RecyclerView from a list of pairs whose first element picks one of five row kinds
 * (header, value row, separator, card, tab bar) and whose nullable second element supplies the
 * text and amounts. getItemViewType maps each kind to an integer code, onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder sends the row to a bind method for its kind. The
 * adapter also serves a sticky-header decorator: it reports which rows are headers, walks back to
 * the header above a position and fills a header view with that row's text. setListener must run
 * before any click, because every tab and row click goes through the wrapper that setListener
 * builds.
 */
package it.wind.valvoNix.flows.myline.selsanex_psd2.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import c.a.a.s0.q.b1
import c.a.a.s0.q.z0

import it.wind.valvoNix.R
import it.wind.valvoNix.databinding.CreditCardItemLayoutBinding
import it.wind.valvoNix.databinding.TreMovementsRecyclerButtonLayoutBinding
import it.wind.valvoNix.databinding.TreMovementsRecyclerViewItemBinding
import it.wind.valvoNix.databinding.TreMovementsRecyclerViewSeparatorBinding
import it.wind.valvoNix.flows.myline.selsanex_psd2.view.TreDebitsAndCreditsFragment
import it.wind.valvoNix.flows.myline.selsanex_psd2.view.utilities.StickyCustomDecorator
import it.wind.valvoNix.helpers.data.StringsHelper

class TreMovementsAdapter(
    context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    StickyCustomDecorator.StickyHeaderInterface {

    /**
     * Null until setItems is called; while it is null the list shows zero rows.
     */
    private var movementsItem: List<Pair<b1, z0?>>? = null
    /**
     * Source of every string, colour and dimension the bind methods read; it is public and can be
     * reassigned.
     */
    var context: Context = context
    /**
     * Built in setListener; click handlers read it, so a click before setListener throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapterListener: TreDebitsAndCreditsFragment.ButtonViewChangerListener
    /**
     * The caller's listener; adapterListener forwards data and detail requests to it.
     */
    private lateinit var listener: TreDebitsAndCreditsFragment.ButtonViewChangerListener
    override fun getItemViewType(position: Int): Int {
        return when (movementsItem?.get(position)?.first) {
            // Codes 0 to 4 must match the branches of onCreateViewHolder, and isHeader relies on
            // 0. An unknown kind or a null list gives -1, which onCreateViewHolder renders as a
            // separator.
            b1.HEADER -> 0
            b1.VALUE -> 1
            b1.SEPARATOR -> 2
            b1.CARD -> 3
            b1.TABS -> 4
            else -> -1
        }
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each branch casts the holder to the class onCreateViewHolder made for the same code, so
        // the kinds and codes must stay in step. An unknown kind matches no branch, and its row
        // keeps the separator's inflated defaults.
        val current = movementsItem?.get(position)
        when (current?.first) {
            b1.VALUE -> bindItem(holder, current)
            b1.HEADER -> bindHeader(holder, current)
            b1.SEPARATOR -> bindSeparator(holder)
            b1.CARD -> bindCard(holder, current)
            b1.TABS -> bindTabs(holder)
        }
    }

    /**
     * Shows three labelled amounts; if the pair has no second element, formatAsNumber receives
     * null for each value.
     */
    private fun bindCard(holder: RecyclerView.ViewHolder, item: Pair<b1, z0?>) {
        (holder as CardViewHolder).binding.apply {
            this as CreditCardItemLayoutBinding
            setAllCaps(true)
            setLabel1(context.resources.getString(R.string.movements_tre_initial_credit))
            setLabel2(context.resources.getString(R.string.movements_tre_charges))
            setLabel3(context.resources.getString(R.string.movements_tre_credits))
            setLabelColor(context.resources.getColor(R.color.greydark))
            setValueColor(context.resources.getColor(R.color.black))
            setLabelSize(context.resources.getDimension(R.dimen.dime_sm12))
            setValueSize(context.resources.getDimension(R.dimen.dimen_m))
            setValue1(StringsHelper.formatAsNumber(item.second?.z()))
            setValue2(StringsHelper.formatAsNumber(item.second?.s()))
            setValue3(StringsHelper.formatAsNumber(item.second?.q()))
        }
    }

    /**
     * Each of the three buttons first restyles the tab bar through updateView, then asks for the
     * matching data set. Inside the click lambdas, this is the tab bar binding, so updateView gets
     * the binding it has to recolour.
     */
    private fun bindTabs(holder: RecyclerView.ViewHolder) {
        (holder as TabsViewHolder).binding.apply {
            this as TreMovementsRecyclerButtonLayoutBinding
            setBackground(context.resources.getDrawable(R.drawable.upper_shadow))
            allButton.mainContent.setOnClickListener {
                adapterListener.updateView(it, this)
                adapterListener.updateData(TreDebitsAndCreditsFragment.ButtonViewChangerListener.DataType.ALL)
            }
            chargesButton.mainContent.setOnClickListener {
                adapterListener.updateView(it, this)
                adapterListener.updateData(TreDebitsAndCreditsFragment.ButtonViewChangerListener.DataType.DEBITS)
            }
            creditsButton.mainContent.setOnClickListener {
                adapterListener.updateView(it, this)
                adapterListener.updateData(TreDebitsAndCreditsFragment.ButtonViewChangerListener.DataType.CREDITS)
            }
        }
    }

    /**
     * Every separator row gets the same grey colour and is made visible.
     */
    private fun bindSeparator(holder: RecyclerView.ViewHolder) {
        (holder as SeparatorViewHolder).binding.apply {
            this as TreMovementsRecyclerViewSeparatorBinding
            setColor(context.resources.getColor(R.color.grey))
            setVisibility(true)
        }
    }

    /**
     * Header text is the second element's r() result, or null when the pair has no second element.
     */
    private fun bindHeader(holder: RecyclerView.ViewHolder, item: Pair<b1, z0?>) {
        (holder as HeaderViewHolder).label.text = item.second?.r()
    }

    /**
     * The label falls back to an empty string. The value is formatted only when p() is neither
     * null nor blank, so null or "  " shows "". The subtitle is visible only when G() is not
     * blank.
     */
    private fun bindItem(holder: RecyclerView.ViewHolder, current: Pair<b1, z0?>) {
        (holder as MovementsViewHolder).binding.apply {
            this as TreMovementsRecyclerViewItemBinding
            setAllCaps(false)
            setLabel(current.second?.E() ?: "")
            setValue(
                if (current.second?.p()
                        ?.isNullOrBlank() == false
                ) StringsHelper.formatAsNumber(current.second?.p()) else ""
            )
            setLabelSize(context.resources.getDimension(R.dimen.dimen_smm))
            setValueSize(context.resources.getDimension(R.dimen.dimen_m))
            setLabelColor(context.resources.getColor(R.color.black))
            setValueColor(context.resources.getColor(R.color.black))
            setSubtitleVisibility(!current.second?.G().isNullOrBlank())
            setSubtitleTextSize(context.resources.getDimension(R.dimen.dimen_sm))
            setSubtitleColor(context.resources.getColor(R.color.greydark))
            setSubtitleAllCaps(false)
            setSubtitle(current.second?.G() ?: "")
            // The !! throws NullPointerException at click time if this row's pair has no second
            // element.
            mainContent.setOnClickListener { adapterListener.goToDetailClicked(current.second!!) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Views are inflated with attachToRoot false because RecyclerView attaches row views
        // itself. Header rows use a plain view with an id lookup; the other kinds use data
        // bindings.
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> HeaderViewHolder(
                inflater.inflate(
                    R.layout.tre_movements_recycler_view_item_header,
                    parent,
                    false
                )
            )
            1 -> MovementsViewHolder(
                TreMovementsRecyclerViewItemBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
            2 -> SeparatorViewHolder(
                TreMovementsRecyclerViewSeparatorBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
            3 -> CardViewHolder(
                CreditCardItemLayoutBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
            4 -> TabsViewHolder(
                TreMovementsRecyclerButtonLayoutBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
            else -> SeparatorViewHolder(
                TreMovementsRecyclerViewSeparatorBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
        }
    }


    /**
     * Same layout as the header rows, so bindHeaderData can find R.id.label in the sticky copy.
     */
    override fun getHeaderLayout(position: Int): Int {
        return R.layout.tre_movements_recycler_view_item_header
    }

    override fun bindHeaderData(header: View, position: Int) {
        // The cast needs the root of the header layout to be a ConstraintLayout; the text comes
        // from the same r() call as bindHeader.
        val item = movementsItem?.get(position)
        (header as ConstraintLayout).findViewById<TextView>(R.id.label).text = item?.second?.r()
    }

    override fun isHeader(position: Int): Boolean {
        // A row counts as a header only when its view type is 0, that is, kind HEADER.
        return getItemViewType(position) == 0
    }

    /**
     * Fixed at 2 whatever the current list holds.
     */
    override fun getFirstHeader() = 2
    override fun getItemCount() = movementsItem?.size ?: 0

    fun setItems(items: List<Pair<b1, z0?>>?) {
        // Replaces the whole list and redraws every row; passing null empties it.
        movementsItem = items
        notifyDataSetChanged()
    }

    // Walks back to the nearest header at or before itemPosition, falling back to 0
    override fun getHeaderPositionForItem(itemPosition: Int): Int {
        // Example: rows [CARD, TABS, HEADER, VALUE, VALUE] with itemPosition 4 test positions 4, 3
        // and 2, and return 2. The loop tests positions down to 1 only, so when none of them is a
        // header the result stays 0.
        var position = itemPosition
        var headerPosition = 0
        do {
            if (this.isHeader(position)) {
                headerPosition = position
                break
            }
            position -= 1
        } while (position > 0)
        return headerPosition
    }

    fun update() {
        // Redraws every row from the current list without replacing it.
        this.notifyDataSetChanged()
    }

    /**
     * The binding is kept as the generic ViewDataBinding; each bind method casts it to the
     * concrete binding class before calling its setters.
     */
    class MovementsViewHolder(val binding: ViewDataBinding) :
        RecyclerView.ViewHolder(binding.root)

    class SeparatorViewHolder(val binding: ViewDataBinding) :
        RecyclerView.ViewHolder(binding.root)

    class CardViewHolder(val binding: ViewDataBinding) :
        RecyclerView.ViewHolder(binding.root)

    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Looked up once per holder, so bindHeader only sets its text.
         */
        var label: TextView = itemView.findViewById<TextView>(R.id.label)

    }

    class TabsViewHolder(val binding: ViewDataBinding) :
        RecyclerView.ViewHolder(binding.root)


    /**
     * Keeps the caller's listener and wraps it. The wrapper handles tab styling itself and
     * forwards everything else unchanged.
     */
    fun setListener(
        listener: TreDebitsAndCreditsFragment.ButtonViewChangerListener
    ) {
        this.listener = listener

        this.adapterListener = object : TreDebitsAndCreditsFragment.ButtonViewChangerListener {
            override fun updateData(dataType: TreDebitsAndCreditsFragment.ButtonViewChangerListener.DataType) {
                listener.updateData(dataType)
            }

            override fun updateView(view: View, binding: ViewDataBinding) {
                // The clicked button's mainContent id picks the tab: that button turns orange and
                // shows its dot, and the other two turn black and hide theirs. An id that matches
                // no button changes nothing.
                binding.apply {
                    this as TreMovementsRecyclerButtonLayoutBinding
                    when (view.id) {
                        allButton.mainContent.id -> {
                            allButton.setColor(context.resources.getColor(R.color.orange))
                            allButton.setDotVisibility(true)
                            chargesButton.setColor(context.resources.getColor(R.color.black))
                            chargesButton.setDotVisibility(false)
                            creditsButton.setColor(context.resources.getColor(R.color.black))
                            creditsButton.setDotVisibility(false)
                        }
                        chargesButton.mainContent.id -> {
                            allButton.setColor(context.resources.getColor(R.color.black))
                            allButton.setDotVisibility(false)
                            chargesButton.setColor(context.resources.getColor(R.color.orange))
                            chargesButton.setDotVisibility(true)
                            creditsButton.setColor(context.resources.getColor(R.color.black))
                            creditsButton.setDotVisibility(false)
                        }
                        creditsButton.mainContent.id -> {
                            allButton.setColor(context.resources.getColor(R.color.black))
                            allButton.setDotVisibility(false)
                            chargesButton.setColor(context.resources.getColor(R.color.black))
                            chargesButton.setDotVisibility(false)
                            creditsButton.setColor(context.resources.getColor(R.color.orange))
                            creditsButton.setDotVisibility(true)
                        }
                    }
                }
            }

            override fun goToDetailClicked(item: z0) {
                // Passes the row's second element straight to the caller, which is why bindItem
                // needs it to be non-null.
                listener.goToDetailClicked(item)
            }
        }

    }
}
