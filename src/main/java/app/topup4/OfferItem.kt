/*
 * Pairs a name with an optional TopUpOption, printing as the name.
 */
package app.topup4

import java.io.Serializable

data class OfferItem(
    var name: String = "",
    var option: TopUpOption? = null
) : Serializable {
    override fun toString() = name
}
