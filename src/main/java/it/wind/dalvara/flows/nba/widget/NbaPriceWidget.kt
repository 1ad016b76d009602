/*
 * A LinearLayout that inflates the price widget layout and fills its labels from a Price.
 * setNbaPrice writes every field. resetPrice clears them all and hides the optional labels.
 */
package it.wind.dalvara.flows.nba.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.offers3.Price
import app.textkeys.fromHtml
import app.util.setVisibleOrGone
import it.wind.valvoNix.R

class NbaPriceWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private val topUpLabel by lazy { findViewById<TextView>(R.id.top_up_label) }
    private val crossedPriceLabel by lazy { findViewById<TextView>(R.id.crossed_price_label) }
    private val amountInteger by lazy { findViewById<TextView>(R.id.amount_integer) }
    private val amountMantissa by lazy { findViewById<TextView>(R.id.amount_mantissa) }
    private val frequency by lazy { findViewById<TextView>(R.id.frequency) }

    init {
        addView(View.inflate(context, R.layout.widget_nba_price, null))
    }

    private fun setTopUpLabel(topUpLabel: String?) {
        // A null label becomes empty text. The view is gone when the label is null or empty.
        this.topUpLabel.text = topUpLabel?.fromHtml() ?: ""
        this.topUpLabel.setVisibleOrGone(!topUpLabel.isNullOrEmpty())
    }

    private fun setCrossedPriceLabel(crossedPriceLabel: String?) {
        this.crossedPriceLabel.text = crossedPriceLabel?.fromHtml() ?: ""
        this.crossedPriceLabel.setVisibleOrGone(!crossedPriceLabel.isNullOrEmpty())
    }

    private fun setRecurrence(recurrence: String?) {
        this.frequency.text = recurrence?.fromHtml() ?: ""
        this.frequency.setVisibleOrGone(!recurrence.isNullOrEmpty())
    }

    /**
     * The integer and mantissa views have no visibility toggle, so they stay visible even when
     * empty.
     */
    private fun setPriceInteger(priceInteger: String) {
        this.amountInteger.text = priceInteger.fromHtml()
    }

    private fun setPriceMantissa(priceMantissa: String) {
        this.amountMantissa.text = priceMantissa.fromHtml()
    }

    /**
     * After a reset, the top-up, crossed price and frequency views are gone, and the amount views
     * show empty text.
     */
    fun resetPrice() {
        setTopUpLabel(null)
        setCrossedPriceLabel(null)
        setPriceInteger("")
        setPriceMantissa("")
        setRecurrence(null)
    }

    fun setNbaPrice(price: Price) {
        // The crossed-out price and recurrence follow the same null-or-empty hiding rule as the
        // top-up label.
        setTopUpLabel(price.labelTop)
        setCrossedPriceLabel(price.crossedOutPrice)
        setPriceInteger(price.priceInt)
        setPriceMantissa(price.priceMantissa)
        setRecurrence(price.recurrence)
    }


}
