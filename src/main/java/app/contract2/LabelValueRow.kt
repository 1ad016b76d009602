/*
 * Mutable row holding a label, a styled Spanned value and a position.
 */
package app.contract2

import android.text.Spanned

data class LabelValueRow(
    var label: String,
    var value: Spanned,
    var position: Int
)
