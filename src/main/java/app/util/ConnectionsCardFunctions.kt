package app.util

import android.graphics.LinearGradient
import android.graphics.Shader
import android.widget.TextView
import app.model7.Option

/** Commercial status of an option whose service is barred on the line. */
private const val BARRED_STATUS = "BARRED"

/** True when any of the line's options has its service barred. */
fun anyServiceBarred(options: List<Option>): Boolean =
    options.any { BARRED_STATUS.equals(it.commercialStatus, ignoreCase = true) }

/**
 * Paints the text with a left-to-right gradient through the given colours, across the width the
 * text takes.
 */
fun TextView.applyGradient(colors: IntArray) {
    val width = paint.measureText(text.toString())
    paint.shader = LinearGradient(0f, 0f, width, textSize, colors, null, Shader.TileMode.CLAMP)
    invalidate()
}
