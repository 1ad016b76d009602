/*
 * Holds one selectable cdf/line pair for a list. Equality and hashing compare only cdf and lineId,
 * ignoring case, so cdfToShow and selected never affect matching.
 */
package account

data class ChooseCdfValueItem(val cdf: String, val cdfToShow: String, val lineId: String, var selected: Boolean = false) {

    override fun equals(other: Any?): Boolean {
        return if (other is ChooseCdfValueItem) {
            other.cdf.equals(other = this.cdf, ignoreCase = true) and other.lineId.equals(
                other = this.lineId,
                ignoreCase = true
            )
        } else false
    }

    override fun hashCode(): Int {
       // Each char is folded in lower case, so "Ab" and "aB" hash alike, which keeps hashCode
       // consistent with the case-insensitive equals.
       return 31 * ignoreCaseHash(this.cdf) + ignoreCaseHash(this.lineId)
    }

    private fun ignoreCaseHash(s: String): Int =
        s.fold(0) { h, c -> 31 * h + Character.toLowerCase(Character.toUpperCase(c)).hashCode() }

    override fun toString(): String {
        return "ChooseCdfValueItem(cdf=$cdf, cdfToShow=$cdfToShow, lineId=$lineId, isSelected=$selected)"
    }
}
