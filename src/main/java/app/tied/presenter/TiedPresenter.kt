/*
 * Presenter that loads data for the current line into two LiveData held by a TiedDataStore.
 * loadData requests incident alerts through fetchCards and fills the items LiveData; retry
 * requests incidents through fetchCardDetails and fills the offers LiveData. Each callback posts a
 * Success on an OK result and otherwise hands that same LiveData to WindErrorHandler, so a view
 * observing the getters sees either outcome. clearState resets the store.
 */
package app.tied.presenter

import androidx.lifecycle.MutableLiveData
import app.api.model.BaseModel
import app.errors2.ErrorMessages
import app.errors2.WindErrorHandler
import app.incident.Incident
import app.incident.IncidentAlert
import app.incident.IncidentAlertResponse
import app.incident.IncidentResponse
import it.dalvara.windmanager.service.WindService
import app.model2.Line
import okhttp3.Request
import incident.WindRequests
import app.resource.ServerError
import firebase.Resource2
import analytics.UsageLabels.ResultCode
import firebase.Success
import store.TiedDataStore

class TiedPresenter constructor(
    private val iSolveService: WindRequests,
    private val mErrorHandler: WindErrorHandler,
    val retrieveCurrentLine: () -> Line?
): ViewContract {

    // Holds the state of all LiveData instances
    private val dataHolder = TiedDataStore()



    // Called to load starting data
    // --------------------------------------------------------------------------------------------

    override fun loadData() {
        // The line is read through the supplied lambda on every call, and a request goes out only
        // if both its line id and contract id are non-null; otherwise nothing is posted and
        // observers keep their last value.
        val lineId = retrieveCurrentLine()?.lineIdValue
        val contractId = retrieveCurrentLine()?.contractId

        if (lineId == null) return
        if (contractId == null) return

        iSolveService.fetchCards(lineId, contractId, object : WindService.Callback2<BaseModel<IncidentAlertResponse>>() {

            override fun onSuccess(response: BaseModel<IncidentAlertResponse>?, request: Request) {
                // Success needs a response, its data and status OK; a null alert list is published
                // as an empty list. setValue requires this callback to arrive on the main thread.
                if (response != null && response.data != null && response.statusValue == ResultCode.OK) {
                    dataHolder.getItems().setValue(Success((response.data?.incidentAlerts ?: emptyList()) as MutableList<IncidentAlert>))
                } else {
                    mErrorHandler.handleModelError(request, ErrorMessages.getInstance().getErrorMessages(), response, dataHolder.getItems())
                }
            }

            // Transport failures, where the request may be null, are published into the same items
            // LiveData by the error handler.
            override fun onFailure(error: ServerError, request: Request?) {
                mErrorHandler.handleServerError(request, error, dataHolder.getItems())
            }
        })
    }

    override fun retry() {
        val lineId = retrieveCurrentLine()?.lineIdValue
        val contractId = retrieveCurrentLine()?.contractId

        if (lineId == null) return
        if (contractId == null) return

        iSolveService.fetchCardDetails(lineId, contractId, object : WindService.Callback2<BaseModel<IncidentResponse>>() {

            override fun onSuccess(response: BaseModel<IncidentResponse>?, request: Request) {
                // Unlike loadData, null data with status OK still counts as success here and
                // publishes an empty list.
                if ((response != null) && (response.statusValue == ResultCode.OK)) {
                    dataHolder.getOffers().setValue(Success((response.data?.incidents ?: emptyList()) as MutableList<Incident>))
                } else {
                    mErrorHandler.handleModelError(request, ErrorMessages.getInstance().getErrorMessages(), response, dataHolder.getOffers())
                }
            }

            override fun onFailure(error: ServerError, request: Request?) {
                mErrorHandler.handleServerError(request, error, dataHolder.getOffers())
            }
        })
    }



    override fun getItemsLiveData(): MutableLiveData<Resource2<MutableList<IncidentAlert>>> {
        return dataHolder.getItems()
    }
    override fun getOffersLiveData(): MutableLiveData<Resource2<MutableList<Incident>>> {
        return dataHolder.getOffers()
    }
    override fun clearState() {
        dataHolder.clear()
    }
}
