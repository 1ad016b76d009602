package store

import androidx.lifecycle.MutableLiveData

import app.incident.Incident
import app.incident.IncidentAlert
import firebase.Resource2

/**
 * The state of TiedPresenter: the incident alerts (loadData) and the incidents (retry) of the current
 * line, each as the outcome of its last request.
 */
class TiedDataStore {

    private val items = MutableLiveData<Resource2<MutableList<IncidentAlert>>>()
    private val offers = MutableLiveData<Resource2<MutableList<Incident>>>()

    fun getItems(): MutableLiveData<Resource2<MutableList<IncidentAlert>>> = items

    fun getOffers(): MutableLiveData<Resource2<MutableList<Incident>>> = offers

    /** Forgets both outcomes. */
    fun clear() {
        items.value = null
        offers.value = null
    }
}
