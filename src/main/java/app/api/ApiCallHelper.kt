package app.api

import app.errors2.ResponseErrorHandler
import it.dalvara.windmanager.service.WindService
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Runs a Retrofit call of a repository and reports its outcome to the caller's listener: a 2xx
 * answer goes to onSuccess with its body (after the headers), anything else to the error handler,
 * which turns it into the listener's failure (or a KO model).
 */
object ApiCallHelper {

    @JvmStatic
    fun <T> call(call: Call<T>, errorHandler: ResponseErrorHandler, listener: WindService.Callback2<T>) {
        call.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                listener.onHeaders(response.headers())
                listener.onHeadersWithCode(response.headers(), response.code())
                if (response.isSuccessful) {
                    listener.onSuccess(response.body(), call.request())
                } else {
                    errorHandler.handleError(null, response, listener, call.request())
                }
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                errorHandler.handleError(t, null, listener, call.request())
            }
        })
    }

    /** The same as [call]: the request runs on Retrofit's threads and answers on the main thread. */
    @JvmStatic
    fun <T> execute(call: Call<T>, errorHandler: ResponseErrorHandler, listener: WindService.Callback2<T>) =
        call(call, errorHandler, listener)
}
