package app.network

import app.api.model.BaseModel
import app.errors2.ResponseErrorHandler
import app.resource.ServerError
import it.dalvara.windmanager.service.WindService
import okhttp3.Request
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Runs a repository's Retrofit call and reports it to the listener: a 2xx body to onSuccess, any
 * other answer or a failed call through the error handler (which may also hand an error-coded body
 * to onSuccess).
 */
fun <T> enqueue(call: Call<T>, errorHandler: ResponseErrorHandler, listener: WindService.Callback<T>) {
    call.enqueue(object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            if (response.isSuccessful) {
                listener.onSuccess(response.body(), call.request())
            } else {
                errorHandler.handleError(null, response, forward(listener), call.request())
            }
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            errorHandler.handleError(t, null, forward(listener), call.request())
        }
    })
}

/**
 * As [enqueue], but an answer without a body goes to onError. An answer with status KO or error codes
 * stays a model for onSuccess (as the error handler hands it), whose caller publishes it as a model
 * error: a ServerError would carry only the HTTP status to the screen, not the service's error code.
 */
fun <T> enqueueOrFail(call: Call<BaseModel<T>>, errorHandler: ResponseErrorHandler,
                      listener: WindService.Callback<BaseModel<T>>) {
    enqueue(call, errorHandler, object : WindService.Callback<BaseModel<T>> {
        override fun onSuccess(response: BaseModel<T>?, request: Request) {
            if (response == null) {
                listener.onError(ServerError(), request)
            } else {
                listener.onSuccess(response, request)
            }
        }

        override fun onError(error: ServerError, request: Request?) {
            listener.onError(error, request)
        }
    })
}

@Suppress("UNCHECKED_CAST")
private fun <T> forward(listener: WindService.Callback<T>) = object : WindService.Callback2<T>() {
    override fun onFailure(error: ServerError, request: Request?) {
        listener.onError(error, request)
    }

    override fun onSuccess(data: T?, request: Request?) {
        listener.onSuccess(data, request ?: return)
    }
}
