/*
 * Fetches the app service configuration for a brand and environment and publishes the outcome into
 * one LiveData owned by a ResultHolder. saveSettings starts an asynchronous fetch and may show a
 * progress indicator. The inner callback hides that indicator, then writes Success or Failure into
 * the same LiveData that observeData returns, or passes server errors to the error handler.
 * requestData instead hands back an unexecuted Call whose result never reaches the holder, and
 * reset clears the holder.
 */
package app.appservice

import androidx.lifecycle.MutableLiveData
import app.errors2.WindErrorHandler
import app.serviceconfig.AppService
import appservice.repository.AppServiceApi2
import app.resource.ServerError
import firebase.ErrorDetail2
import firebase.Failure
import firebase.Resource2
import firebase.Success
import it.dalvara.windmanager.service.WindService
import okhttp3.Request
import retrofit2.Call
import viewmodel.ResultHolder

class AppServiceController(appServiceApiService: AppServiceApi2,
                           mErrorHandler: WindErrorHandler,
                           setShowProgress: (Boolean, String) -> Unit
) : RemoteService {

    // Dependencies
    private val appServiceApi = appServiceApiService
    private val errorHandler = mErrorHandler
    private val setShowProgress = setShowProgress

    // Variables
    private val repository = ResultHolder<AppService?>()

    override fun reset() {
        repository.clear()
    }

    override fun observeData(): MutableLiveData<Resource2<AppService?>> {
        return repository.getResultLiveData()
    }

    override fun requestData(brand: String, env: String): Call<AppService> {
        return appServiceApi.getAppService(brand, env)
    }

    override fun saveSettings(brand: String, env: String, showProgress: Boolean) {
        if(showProgress) setShowProgress(true, "fetchAppService")
        // The flag is passed into the callback, so progress is hidden only when this call showed
        // it.
        appServiceApi.fetchAppService(brand, env, AppServiceCallback(showProgress))
    }

    inner class AppServiceCallback(private val showProgress: Boolean) : WindService.Callback2<AppService?>() {
        override fun onFailure(error: ServerError, request: Request?) {
            if (showProgress) setShowProgress?.invoke(false, "fetchAppService - failure")
            errorHandler.handleServerError(request, error, repository.getResultLiveData())
        }

        override fun onSuccess(response: AppService?, request: Request?) {
            if (showProgress) setShowProgress?.invoke(false, "fetchAppService - success")
            // A reply whose getData() is null counts as a failure even though the HTTP call
            // succeeded, which is why the code is "200".
            if (response?.getData() != null) {
                repository.getResultLiveData().value = Success(response)
            } else {
                repository.getResultLiveData().value =
                    Failure(ErrorDetail2("error retrieve app service", "200", "0"))
            }
        }
    }
    
}
