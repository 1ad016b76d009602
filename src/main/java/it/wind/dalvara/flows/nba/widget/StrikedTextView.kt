/*
 * Draws a text view with a straight diagonal stroke over its text. The stroke is drawn after the
 * normal text rendering, using a paint set up once when the view is built.
 */
package it.wind.dalvara.flows.nba.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import it.wind.valvoNix.R

class StrikedTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * The stroke colour is read from the text colour once, when the view is created, so a later
     * text colour change does not recolour the line.
     */
    private val strikePaint: Paint = Paint().apply {
        color = currentTextColor
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        strokeWidth = resources.getDimension(R.dimen.dimen_xxxs)
    }

    override fun onDraw(canvas: Canvas?) {
        // Calling the parent first makes the line paint on top of the text rather than under it.
        super.onDraw(canvas)
        // Diagonal strike from the bottom-left to the top-right corner
        canvas?.drawLine(
            0f, height.toFloat(), width.toFloat(),
            0f, strikePaint
        )
    }
}
