/*
 * Holds a customer's name parts and contact; toString returns only name.
 */
package app.topup4

class CustomerName(
    var name: String = "",
    var middleName: String? = "",
    var contact: RenewalOptions? = null
) {
    override fun toString(): String {
        return name
    }
}
