/*
 * Pairs a name with any value, and toString shows only the name.
 */
package app.topup4

data class NamedValue(
    var name: String = "",
    var value: Any? = null
) {

    override fun toString(): String = name
}
