/*
 * Fetches a line's configuration through LineService and publishes the outcome in the LiveData of
 * a LineRepository this presenter creates itself. loadCurrentLine takes the number of the line
 * from retrieveCurrentLine and delegates to loadLine. Success and failure both end in that one
 * LiveData, which getLineResult hands to observers, and reset clears the repository.
 */
package changeline

import androidx.lifecycle.MutableLiveData
import app.api.model.BaseModel
import app.errors2.ErrorMessages
import app.errors2.WindErrorHandler
import app.model2.Line
import app.will.LineService
import app.resource.ServerError
import firebase.Resource2
import analytics.UsageLabels.ResultCode
import firebase.Success
import it.dalvara.windmanager.service.WindService
import linedata.LineRepository
import okhttp3.Request
import zaltevel.BaseConfigurationResponses

class CurrentLinePresenter(
    private val mService: LineService,
    private val mErrorHandler: WindErrorHandler,
    val retrieveCurrentLine: () -> Line?
) : CurrentLineContract {

    private val repository = LineRepository()

    override fun loadCurrentLine() {
        // With no current line, no request is made and the LiveData keeps its value.
        val msisdn = retrieveCurrentLine()?.lineIdValue ?: return
        loadLine(msisdn)
    }

    override fun loadLine(msisdn: String) {
        mService.getLine(msisdn, object : WindService.Callback<BaseModel<BaseConfigurationResponses>> {
            override fun onError(error: ServerError, request: Request?) {
                // The LiveData is passed on so the handler can post the failure where observers
                // look.
                mErrorHandler.handleError(request, error, repository.lineLiveData)
            }

            override fun onSuccess(response: BaseModel<BaseConfigurationResponses>?, request: Request) {
                // A null response or any code other than OK goes to the handler with the generic
                // error message.
                if (response != null && response.resultCode == ResultCode.OK) {
                    // The response does not carry the number it was requested for
                    response.data?.msisdn = msisdn
                    // Assigning value requires the main thread, so this relies on the callback
                    // being delivered there.
                    repository.lineLiveData.value = Success(response.data)
                } else {
                    mErrorHandler.handleResponseError(
                        request,
                        ErrorMessages.getInstance().genericError,
                        response,
                        repository.lineLiveData
                    )
                }
            }
        })
    }

    override fun reset() {
        // Clears the repository, whose LiveData getLineResult hands out.
        repository.clear()
    }

    override fun getLineResult(): MutableLiveData<Resource2<BaseConfigurationResponses>> {
        return repository.lineLiveData
    }
}
