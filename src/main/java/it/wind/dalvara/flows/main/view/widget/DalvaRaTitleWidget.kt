/*
 * A LinearLayout that inflates the title layout into itself and shows one TextView, which starts
 * with the first attribute of the DalvaRaTitleWidget styleable and can later be replaced by either
 * setTitle overload, with plain or styled text.
 */
package it.wind.dalvara.flows.main.view.widget

import android.content.Context
import android.text.Spanned
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import it.wind.valvoNix.R
import it.wind.dalvara.WindStyleables

class DalvaRaTitleWidget : LinearLayout {
    private val titleView: TextView

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        View.inflate(context, R.layout.layout_wind_tre_title, this)

        this.titleView = findViewById(R.id.textView_title)
        //set text
        val typedArray = context.obtainStyledAttributes(attrs, WindStyleables.styleable.DalvaRaTitleWidget)
        //default text
        this.titleView.text = typedArray.getString(0)
        // Recycle is called only after the string has been read, since the typed array must not be
        // used afterward.
        typedArray.recycle()
    }

    //region Set Methods
    fun setTitle(title: String) {
        titleView.text = title
    }

    fun setTitle(title: Spanned) {
        titleView.text = title
    }
    //endregion
}
