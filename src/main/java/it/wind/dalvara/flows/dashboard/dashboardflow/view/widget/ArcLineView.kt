/*
 * Draws one stroked curve across the view. The stroke color and width are read once from XML
 * attributes into a reused Paint. Each onDraw rebuilds the shared Path from the view's current
 * width and height.
 */
package it.wind.dalvara.flows.dashboard.dashboardflow.view.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import it.wind.valvoNix.R
import it.wind.dalvara.WindStyleables

class ArcLineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes) {

    companion object {
        const val HEIGHT_FACTOR = 1.2
    }

    private var strokeColor: Int = 0
    private var strokeWidth = 0F
    private val paint = Paint()
    private val path = Path()

    init {
        // A missing strokeColor falls back to transparent, so nothing shows. A missing strokeWidth
        // falls back to 0, which Paint draws as a one-pixel hairline.
        context.obtainStyledAttributes(
            attrs, WindStyleables.CustomGaugeStyleables.ArcLineView
        ).apply {
            strokeColor = getColor(
                WindStyleables.CustomGaugeStyleables.ArcLineView_strokeColor,
                ContextCompat.getColor(context, R.color.transparent)
            )
            strokeWidth = getDimension(
                WindStyleables.CustomGaugeStyleables.ArcLineView_strokeWidth, 0f
            )
            recycle()
        }
        paint.color = strokeColor
        paint.strokeWidth = strokeWidth
        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        with(path) {
            // Cleared first, so a redraw or a new size draws one curve instead of adding one more
            reset()
            // The curve starts and ends slightly outside the view and dips below its bottom edge
            val vertexPadding = -16f
            moveTo(vertexPadding, 0f)
            // The first control point equals the start point, so the lowest point lies a little
            // right of centre, near t=2/3. There the depth is 4/9 × 1.2 × height ≈ 0.53 × height.
            // For a 100px-tall view that is about 53px.
            cubicTo(
                vertexPadding, 0f, (width / 2).toFloat(), (height * HEIGHT_FACTOR).toFloat(),
                width - vertexPadding, 0f
            )
        }
        canvas.drawPath(path, paint)
    }
}
