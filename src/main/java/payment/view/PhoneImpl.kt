/*
 * Loads phone information for the current line through PhoneService and publishes the outcome to
 * observers. clear() first posts null, then shows progress and starts the request; its callback
 * hides progress and either posts Success with the response data or hands the same live data to
 * ErrorHandler. Because observeState exposes that live data, observers see a reset followed by a
 * result or an error.
 */
package payment.view

import app.api.model.BaseModel
import app.errors2.ErrorMessages
import app.errors2.ErrorHandler
import app.model.FoundResponse
import app.model.PhoneInfoHolder
import app.model2.Line
import app.repository.SingleLiveEvent
import app.service.PhoneService
import app.resource.ServerError
import analytics.UsageLabels.ResultCode
import firebase.Resource2
import firebase.Success
import it.dalvara.windmanager.service.WindService
import okhttp3.Request

@Suppress("MemberVisibilityCanBePrivate")
class PhoneImpl(private val service: PhoneService,
                private val handleError: ErrorHandler,
                private val currentLine: () -> Line?,
                private val showProgress: (show: Boolean, modal: String) -> Unit) : PaymentView {

    companion object {
        const val TAG = "PhoneImpl"
    }

    /**
     * Created on first use, so observeState, refresh2 and the callbacks all share one holder and
     * one event.
     */
    private val viewModelLazy = lazy { PhoneInfoHolder(SingleLiveEvent()) }

    fun getViewModel(): PhoneInfoHolder = viewModelLazy.value

    override fun observeState(): SingleLiveEvent<Resource2<FoundResponse>> = getViewModel().phoneInfoLiveData

    override fun refresh2() {
        getViewModel().clearPhoneInfo()
    }

    override fun clear() {
        getViewModel().phoneInfoLiveData.postValue(null)
        // With no current line, observers get only the null reset, and no request or progress
        // indicator follows.
        val currentLine: Line = currentLine() ?: return
        showProgress(true, "PhoneImpl:show")
        service.getPhoneInfo(currentLine.lineIdValue, currentLine.contractId, object : WindService.Callback2<BaseModel<FoundResponse>> {
            override fun onSuccess(result: BaseModel<FoundResponse>?, request: Request?) {
                // Progress is hidden before branching so both success and error outcomes close it.
                showProgress(false, "PhoneImpl:hide")
                // Only an OK status counts as success; a null result or any other status goes to
                // the error handler.
                if (result?.statusValue == ResultCode.OK) {
                    getViewModel().phoneInfoLiveData.postValue(Success(result.dataValue))
                } else {
                    handleError.handleModelError<FoundResponse?>(request, ErrorMessages.getInstance().errorMessages, result, getViewModel().phoneInfoLiveData)
                }
            }

            override fun onFailure(error: ServerError, request: Request?) {
                showProgress(false, "PhoneImpl:hide")
                handleError.handleServerError(request, error, getViewModel().phoneInfoLiveData)
            }
        })
    }
}
