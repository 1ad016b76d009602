/*
 * Holds a LiveData<String> that the item factory hands to phone-number cards.
 */
package app.connections

import androidx.lifecycle.LiveData

class ConnectionsIdHolder(val onIdChangeLiveData: LiveData<String>)
