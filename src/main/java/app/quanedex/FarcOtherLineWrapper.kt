/*
 * Holds two mutable error flags, both false by default.
 */
package app.quanedex

data class FarcOtherLineWrapper(
    var billOtherCdfError: Boolean = false,
    var mdpOtherCdfError: Boolean = false
)
