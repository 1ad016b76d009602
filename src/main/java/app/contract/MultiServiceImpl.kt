/*
 * Fetches contract data for the current line through the fetcher and publishes the outcome on one
 * LiveData owned by the ResultHolder. showMessage resets that LiveData, starts the request and
 * shows progress. The callback hides progress, then either posts Success with the payload or hands
 * the failure to the error handler, which writes to the same LiveData. Observers read results
 * through getResultLiveData, and refresh resets the holder without starting a new fetch.
 */
package app.contract

import androidx.lifecycle.MutableLiveData
import app.api.model.BaseModel
import app.contracts.ContractsResponse
import app.errors2.ErrorMessages
import app.errors2.WindErrorHandler
import app.model2.Line
import app.state3.ResultHolder
import contract.ViewContract
import obrenex.ObreNexFetcher
import app.resource.ServerError
import firebase.Resource2
import analytics.UsageLabels.ResultCode
import firebase.Success
import it.dalvara.windmanager.service.WindService
import okhttp3.Request

class MultiServiceImpl(
    private val service: ObreNexFetcher,
    private val errorHandler: WindErrorHandler,
    private val currentLine: () -> Line?,
    private val showProgress: (Boolean, String) -> Unit
) : ViewContract {

    private val resultHolder =
        ResultHolder()

    override fun showMessage(contractID: String?) {
        // Clears the previous result first, so observers never see stale data while a new request
        // is pending or when no line is available.
        resultHolder.liveData.setValue(null)
        // When no current line exists, the method stops here after the reset: no progress is shown
        // and no request is made.
        val lineData = currentLine.invoke() ?: return
        // Progress is keyed by TAG and turned off again at the start of both callbacks, so it is
        // never left on after a response.
        showProgress.invoke(true, TAG)
        service.fetch(contractID,
            lineData.contractId,
            object : WindService.Callback2<BaseModel<ContractsResponse>>() {
                override fun onFailure(error: ServerError, request: Request?) {
                    showProgress.invoke(false, TAG)
                    errorHandler.handleServerError(
                        request,
                        error,
                        resultHolder.liveData
                    )
                }

                override fun onSuccess(response: BaseModel<ContractsResponse>?, request: Request?) {
                    showProgress.invoke(false, TAG)
                    // A null response makes the safe call yield null, so it fails this check and
                    // goes to the model-error path together with any non-OK status.
                    if (response?.statusValue === ResultCode.OK)
                        resultHolder.liveData.setValue(
                            Success(
                                response.dataValue
                            )
                        )
                    else
                        errorHandler.handleModelError(
                            request,
                            ErrorMessages.getInstance().getErrorMessages(),
                            response,
                            resultHolder.liveData
                        )
                }
            }
        )
    }

    /**
     * Returns the same instance that showMessage writes to, so observers attached once see every
     * later result.
     */
    override fun getResultLiveData(): MutableLiveData<Resource2<ContractsResponse>> = resultHolder.liveData

    override fun refresh() {
        // Only delegates to ResultHolder.clear; the next result arrives after another showMessage
        // call.
        resultHolder.clear()
    }

    companion object {
        internal const val TAG = "MultiServiceImpl"
    }
}
