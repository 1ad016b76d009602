package decoration

import androidx.annotation.ColorRes

/**
 * How a business message is decorated before it is shown: an optional colour and whether the
 * whole text is underlined and/or bold.
 */
data class DecorateString(
    @ColorRes val colorRes: Int? = null,
    val underline: Boolean = false,
    val bold: Boolean = false
)
