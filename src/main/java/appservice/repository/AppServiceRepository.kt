/*
 * Loads the app-service configuration for a brand and environment through a Retrofit API. The work
 * is either started here, with results sent to a callback, or handed back as a Call for the caller
 * to run. In the callback path, success, HTTP errors and thrown failures each go to a different
 * handler.
 */
package appservice.repository

import app.errors2.ResponseErrorHandler
import app.serviceconfig.AppService
import it.dalvara.windmanager.appservice.service.AppServiceApi
import it.dalvara.windmanager.service.WindService
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AppServiceRepository(private val appServiceApi: AppServiceApi,
                           private val mErrorHandler: ResponseErrorHandler) : AppServiceApi2 {

    /**
     * Runs asynchronously with enqueue. A non-2xx reply goes to handleHttpError, and a transport
     * or parsing failure goes to handleException.
     */
    override fun fetchAppService(brand: String, env: String, listener: WindService.Callback2<AppService?>) {
        appServiceApi.appService(brand, env)
            .enqueue(object : Callback<AppService?> {
                override fun onFailure(call: Call<AppService?>, t: Throwable) {
                    mErrorHandler.handleException(t, listener, call.request())
                }

                override fun onResponse(call: Call<AppService?>, response: Response<AppService?>) {
                    if (response.isSuccessful) {
                        // The body can be null even on success, which is why the listener's type
                        // is AppService?.
                        listener.onSuccess(response.body(), call.request())
                    } else {
                        mErrorHandler.handleHttpError(response, listener, call.request())
                    }
                }
            })
    }
    /**
     * Returns a Call that has not run yet. The caller must execute or enqueue it once, and no
     * error handling is applied here.
     */
    override fun createAppServiceCall(brand: String, env: String): Call<AppService?> =
        appServiceApi.appService(brand, env)

}
