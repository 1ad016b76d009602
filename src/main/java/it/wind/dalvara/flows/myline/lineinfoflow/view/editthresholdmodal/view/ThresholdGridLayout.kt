/*
 * A vertical LinearLayout that lays out selectable amount chips in rows of columnCount chips.
 * Assigning items rebuilds every row through populateRows, and bindChip styles each chip from its
 * enabled flag. Tapping a chip calls selectItem, which assigns a new list with only that chip
 * enabled. That assignment goes back through the setter and redraws the whole grid. selectedItem
 * reads the current list to report which chip is on.
 */
package it.wind.dalvara.flows.myline.lineinfoflow.view.editthresholdmodal.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import app.responses.FlaggedValue
import app.util.dpToPx
import it.wind.valvoNix.R

class ThresholdGridLayout : LinearLayout {

    /**
     * This must be positive before items is assigned, because populateRows takes each index modulo
     * it and zero throws ArithmeticException.
     */
    var columnCount: Int = 0
    var items: MutableList<FlaggedValue> = mutableListOf()
        set(value) {
            populateRows(value)
            field = value
        }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        orientation = VERTICAL
    }

    fun populateRows(list: List<FlaggedValue>) {
        removeAllViews()
        lateinit var rowLinearLayout: LinearLayout
        list.forEachIndexed { index, it ->
            val chipView = LayoutInflater.from(context).inflate(R.layout.item_threshold_chips, this, false)
            chipView.bindChip(it)
            // A new row starts at every multiple of columnCount. For example, with columnCount 3
            // and 7 items, chips 0, 3 and 6 open rows, which gives rows of 3, 3 and 1 chips.
            if (index % columnCount == 0) {
                rowLinearLayout = LinearLayout( context )
                rowLinearLayout.layoutParams =
                        LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                rowLinearLayout.orientation = HORIZONTAL
                rowLinearLayout.gravity = Gravity.CENTER
            }
            rowLinearLayout.addView(chipView)
            // Each row is attached once, at its first chip; later chips join the same row object,
            // which is already in the layout.
            if (index % columnCount == 0) this.addView(rowLinearLayout)
        }
    }

    /**
     * This returns the first enabled item, or null when none is enabled.
     */
    val selectedItem
        get() = items.find { it.enabled }

    /**
     * The cast requires the item_threshold_chips root to be a TextView. The click listener
     * captures this item for selectItem.
     */
    fun View.bindChip(item: FlaggedValue) {
        val bgRes = if (item.enabled) R.drawable.threshold_purple_bordered_purple_light_background else R.drawable.threshold_purple_bordered_white_background
        val chipHeight = dpToPx(34, context)
        val horizontalPadding = dpToPx(16, context)
        val margin = dpToPx(8, context)

        (this as TextView).background = ResourcesCompat.getDrawable(resources, bgRes, null)
        layoutParams = LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                chipHeight
        ).apply {
            setMargins(
                    margin,
                    margin,
                    margin,
                    margin
            )
        }
        setPadding(horizontalPadding, 0, horizontalPadding, 0)
        setOnClickListener {
            selectItem(item)
        }
        // The chip label is the item value passed through the euro string formatter resource.
        text = context.getString(R.string.generic_euro_str_formatter, item.value)
    }

    // rebuilds the items so that only the tapped chip is selected
    fun selectItem(item: FlaggedValue) {
        val newItems =
                items.map {
                    // Items are matched to the tapped one with ==, so every item equal to it
                    // becomes enabled.
                    FlaggedValue(
                            enabled = it == item,
                            value = it.value
                    )
                }
        items.clear()
        // This assignment runs the items setter, which rebuilds every chip with the new enabled
        // flags.
        items = newItems.toMutableList()
    }
}
