/*
 * Fetches eSIM code data for the current line and publishes the outcome through a single-shot
 * event held in a lazily created ESimCodeHolder. requestEsimData clears the event, returns early
 * when no line is available, shows progress, then calls the repository. Its callback hides
 * progress and posts Success only when the status equals ResultCode.OK; otherwise WindErrorHandler
 * writes the error into the same event. getCodeImageEvent exposes that event to observers.
 */
package esim

import app.api.model.BaseModel
import app.errors2.ErrorMessages
import app.errors2.WindErrorHandler
import app.esim.CodeImage
import app.esim.ESimCodeHolder
import app.esim.repository.ESimRepository
import app.model2.Line
import app.repository.SingleLiveEvent
import app.resource.ServerError
import analytics.UsageLabels.ResultCode
import firebase.Resource2
import firebase.Success
import it.dalvara.windmanager.service.WindService
import okhttp3.Request

class ESimImpl(
    private val service: ESimRepository,
    private val handleError: WindErrorHandler,
    private val currentLine: () -> Line?,
    private val showProgress: (Boolean, String) -> Unit
) : EsimView {

    private val viewModel: ESimCodeHolder by lazy {
        ESimCodeHolder(SingleLiveEvent())
    }

    override fun requestEsimData() {
        // Clears any previous value before a new request; with no current line the event stays
        // null and no progress is shown.
        viewModel.retrieveESimCodeLiveData.postValue(null)

        val line = currentLine() ?: return

        showProgress(true, "$TAG:show")

        service.fetchESimData(
            line.contractId,
            line.lineIdValue,
            listener = object : WindService.Callback2<BaseModel<CodeImage>>() {
                override fun onFailure(error: ServerError, request: Request?) {
                    showProgress(false, "$TAG:hide")
                    handleError.handleServerError(request, error, viewModel.retrieveESimCodeLiveData)
                }

                override fun onSuccess(result: BaseModel<CodeImage>?, request: Request?) {
                    showProgress(false, "$TAG:hide")
                    // A null result or any non-OK status goes to handleModelError, which is given
                    // the same event to post into.
                    if(result?.statusValue == ResultCode.OK) {
                        viewModel.retrieveESimCodeLiveData.postValue(Success(result.dataValue))
                    } else {
                        handleError.handleModelError(
                            request,
                            ErrorMessages.instance.errorMessages,
                            result,
                            viewModel.retrieveESimCodeLiveData
                        )
                    }
                }
            }
        )
    }

    override fun getCodeImageEvent(): SingleLiveEvent<Resource2<CodeImage>> = viewModel.retrieveESimCodeLiveData

    override fun clear() {
        viewModel.retrieveESimCode()
    }

    companion object {
        const val TAG = "ESimImpl"
    }
}
