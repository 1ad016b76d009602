/*
 * Holds a shared SingleLiveEvent; retrieveESimCode only cancels its pending value and fetches
 * nothing.
 */
package app.esim

import app.repository.SingleLiveEvent
import firebase.Resource2

class ESimCodeHolder(val retrieveESimCodeLiveData: SingleLiveEvent<Resource2<CodeImage>>) {
    fun retrieveESimCode() {
        retrieveESimCodeLiveData.cancelPending()
    }
}
