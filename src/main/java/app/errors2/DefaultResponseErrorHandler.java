/*
 * Turns a failed call or a non-success HTTP response into a call on WindService.Callback2.
 * handleError sends a throwable to handleException, otherwise a non-null response to
 * handleHttpError, and does nothing when both are null. handleHttpError parses the error body as a
 * BaseModel. A 503, or a body with no error codes, becomes a ServerError passed to onFailure. A
 * body that carries error codes goes to onSuccess with its HTTP status stamped on it. If parsing
 * throws, it falls back to a ServerError built from the raw status; if that also throws,
 * handleException reports the exception message.
 */
package app.errors2;

import androidx.annotation.NonNull;

import app.api.model.BaseModel;

import app.resource.ServerError;

import com.google.gson.Gson;

import it.dalvara.windmanager.service.WindService;

import okhttp3.Request;

import org.json.JSONObject;

import retrofit2.Response;

public class DefaultResponseErrorHandler implements ResponseErrorHandler {

    @Override
    public synchronized void handleError(Throwable t,
                                         Response response,
                                         WindService.Callback2 serviceCallback, Request r) {
        if (t != null) {
            handleException(t, serviceCallback, r);
        } else if (response != null){
            handleHttpError(response,
                    serviceCallback, r);
        }
    }

    @Override
    public void handleHttpError(@NonNull Response response,
                                @NonNull WindService.Callback2 serviceCallback, Request r) {

        BaseModel windBaseModel;
        ServerError error;

        try {
            Gson gson = new Gson();
            // The body stream is read once here, and the same result string is reused for the JSON
            // parse below instead of being read again.
            String result = response.errorBody().string();
            windBaseModel = gson.fromJson(result, BaseModel.class);


            // A 503 always fails even with error codes present, while, for example, a 400 whose
            // body lists the code "X" goes to onSuccess.
            if(response.code() == 503 || (windBaseModel == null
                    || windBaseModel.getErrorCodesList() == null
                    || windBaseModel.getErrorCodesList().size() <= 0)) {
                error = new ServerError(response.code());
                if (response.errorBody() != null) {
                    JSONObject jObjError = new JSONObject(result);
                    // The JSON-built error replaces the status-only one, so the HTTP code is set
                    // on it again; non-JSON text throws here and lands in the catch.
                    error = new ServerError(jObjError);
                    error.setHttpStatus(response.code());
                }
                serviceCallback.onFailure(error, r);
            } else {
                windBaseModel.setHttpStatus(""+response.code());
                serviceCallback.onSuccess(windBaseModel, r);
            }

        } catch (Exception e){
            try {
                error = new ServerError(response.code());
                error.setHttpStatus(response.code());
                error.setMessage(response.raw().message());
                serviceCallback.onFailure(error, r);
            } catch(Exception innerE) {
                handleException(innerE, serviceCallback, r);
            }
        }
    }

    @Override
    public void handleException(@NonNull Throwable t,
                                @NonNull WindService.Callback2 serviceCallback, Request r) {
        // No HTTP status is set, only the throwable's message, which may be null.
        ServerError apiError = new ServerError();
        apiError.setMessage(t.getMessage());
        serviceCallback.onFailure(apiError, r);
    }
}
