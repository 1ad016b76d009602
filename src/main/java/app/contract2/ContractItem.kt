/*
 * Wraps a Banner with a mutable flag that starts false.
 */
package app.contract2

import app.offers3.Banner

class ContractItem(
    val data: Banner,
    var flag: Boolean = false
)
