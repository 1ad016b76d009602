/*
 * Mutable accord item; equality and hashing use only text.
 */
package tutorial

data class Accord(
    var text: String = "",
    var accepted: Boolean = false,
    var editabile: Boolean = false,
    var key: String? = ""
) {
    // Accords are identified by their text alone.
    override fun equals(other: Any?): Boolean {
        return other is Accord &&
                other.text == text
    }

    /**
     * Matches equals, so hash sets merge accords differing only in flags.
     */
    override fun hashCode(): Int {
        return text.hashCode()
    }
}
