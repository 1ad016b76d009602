/*
 * Pairs an Address with a last-edit number that defaults to zero.
 */
package app.quanedex

import app.model5.Address

data class AddressPendingStatus(var address: Address, val lastEdit: Long = 0)
