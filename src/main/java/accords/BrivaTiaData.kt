/*
 * Immutable holder for the list of agreement identifiers to display.
 */
package accords

data class BrivaTiaData(val agreementsToShow: List<String>)
