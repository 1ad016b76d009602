/*
 * Runs document upload and document check requests for the current line through DocumentService
 * and publishes their outcomes as single-fire events. Each request first clears its event, reads
 * the line from the mCurrentLine supplier and shows progress. In the callback it hides progress
 * and either posts Success with the response data or hands the failure to WindErrorHandler along
 * with that same event. Both events live in one DocumentResults instance, which clear() resets.
 */
package documents

import app.api.model.BaseModel
import app.errors2.ErrorMessages
import app.errors2.WindErrorHandler
import app.model2.Line
import app.repository.SingleLiveEvent
import documents.model.UploadState
import documents.service.DocumentService
import documents.state.DocumentResults
import app.resource.ServerError
import analytics.UsageLabels.ResultCode
import firebase.Resource2
import firebase.Success
import it.dalvara.windmanager.service.WindService
import java.io.File
import okhttp3.Request

class DocumentCheckViewModel constructor(
    private val mService: DocumentService,
    private val mErrorHandler: WindErrorHandler,
    val mCurrentLine: () -> Line?,
    private val setShowProgress: (Boolean, String) -> Unit
) : DocumentChecker
{
    // Both overridden result properties read through to this holder, so clearing it is what
    // observers of checkResult and uploadResult see.
    private val results = DocumentResults()
    override val checkResult: SingleLiveEvent<Resource2<UploadState>?> get() = results.checkResult
    override val uploadResult: SingleLiveEvent<Resource2<String>?> get() = results.uploadResult

    /**
     * Upload files using service
     */
    override fun uploadDocuments(files: ArrayList<File>)
    {
        // Reset before the line lookup, so a stale result is dropped even when there is no current
        // line and nothing is sent.
        results.uploadResult.value = null
        // With no current line the method returns before showing progress, so no matching hide
        // call is needed.
        val line = this.mCurrentLine() ?: return
        setShowProgress(true, "documentCheckUpload")
        mService.uploadDocuments(line.customerIdValue, line.contractId, line.lineIdValue, files, object : WindService.Callback2<BaseModel<String>>
        {
            override fun onFailure(error: ServerError, request: Request?)
            {
                // Progress is hidden on both paths before the event is written, keeping the show
                // and hide calls paired.
                setShowProgress(false, "documentCheckUpload - failure")
                mErrorHandler.handleServerError(request, error, results.uploadResult)
            }

            override fun onSuccess(result: BaseModel<String>?, request: Request?)
            {
                setShowProgress(false, "documentCheckUpload - success")
                // A null response or any status other than ResultCode.OK goes to the error handler
                // instead of producing Success.
                if (result != null && result.statusValue == ResultCode.OK)
                    results.uploadResult.value = Success(result.dataValue)
                else
                    mErrorHandler.handleModelError(request, ErrorMessages.instance.errorMessages, result, results.uploadResult)
            }
        })
    }

    /**
     * Check documents using service
     */
    override fun checkDocuments()
    {
        // Same clear-then-return order as the upload, so a missing line leaves checkResult null
        // rather than stale.
        results.checkResult.value = null
        val line = this.mCurrentLine() ?: return
        setShowProgress(true, "documentCheck")
        mService.checkDocuments(line.customerIdValue, line.contractId, line.lineIdValue, object : WindService.Callback2<BaseModel<UploadState>>
        {
            override fun onFailure(error: ServerError, request: Request?)
            {
                setShowProgress(false, "documentCheck - failure")
                mErrorHandler.handleServerError(request, error, results.checkResult)
            }

            override fun onSuccess(result: BaseModel<UploadState>?, request: Request?)
            {
                setShowProgress(false, "documentCheck - success")
                if (result != null && result.statusValue == ResultCode.OK)
                    results.checkResult.value = Success(result.dataValue)
                else
                    mErrorHandler.handleModelError(request, ErrorMessages.instance.errorMessages, result, results.checkResult)
            }
        })
    }

    /**
     * Clear results
     */
    override fun clear()
    {
        this.results.clear()
    }
}
