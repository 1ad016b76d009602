/*
 * Holds a version number and a mutable list of City entries, both reassignable.
 */
package app.quanedex

data class ItalianCities(
    var version: Int,
    var list: ArrayList<City>
)
