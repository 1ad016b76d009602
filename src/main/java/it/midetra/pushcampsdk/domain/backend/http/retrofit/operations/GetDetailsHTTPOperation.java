/*
 * Asynchronous operation that fetches details from the backend through RestClient, using the URL
 * from the Pushcamp singleton. execute fails at once unless Pushcamp already holds a session id.
 * If it does, it builds a flat string map from that session id, the optional nid and every entry
 * of the model's options, then enqueues getDetails. The callback maps the outcome onto result: a
 * parsed body without an error goes to success, and an empty body, a server-reported error or a
 * transport failure goes to failure. Only a server-reported error clears the retry flag.
 */
package it.midetra.pushcampsdk.domain.backend.http.retrofit.operations;

import androidx.annotation.NonNull;

import it.midetra.pushcampsdk.Pushcamp;
import it.midetra.pushcampsdk.domain.backend.http.retrofit.RestClient;
import it.midetra.pushcampsdk.domain.backend.http.retrofit.models.request.DetailRequestModel;
import it.midetra.pushcampsdk.domain.backend.http.retrofit.models.response.CommonPushcampResponseModel;
import it.midetra.pushcampsdk.domain.backend.http.retrofit.models.response.DetailResponseModel;
import it.midetra.pushcampsdk.foundations.async.DataModelAsyncOperation;
import it.midetra.pushcampsdk.foundations.async.Result;
import it.midetra.pushcampsdk.foundations.errors.ErrorManager;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetDetailsHTTPOperation extends DataModelAsyncOperation<DetailRequestModel> {

    public static final String TAG = "GetDetailsHTTPOperation";

    public GetDetailsHTTPOperation() {
        super();
    }

    public GetDetailsHTTPOperation(DetailRequestModel model) {
        super(model);
    }

    @Override
    public void execute(Result result) {
        // Read on every run rather than cached, so an operation created before the session started
        // still sees the current id.
        String sessionId = Pushcamp.getInstance().getSessionId();
        // A session must exist before this call; without one no request is made and result gets
        // the plain string "SessionId is null".
        if (sessionId == null) {

            if (result != null) {
                result.failure("SessionId is null");
            }

            return;
        }
        // The options are copied into the query map after sessionId and nid, so an option with
        // either key overrides that value; for example, an option "nid" -> 5 sends nid=5.
        Map<String, Object> options = getModel().getOptions();

        Map<String, String> params = new HashMap<>();
        params.put("sessionId", sessionId);
        String nid = Pushcamp.getInstance().getNID();
        if(nid != null) {
            params.put("nid", nid);
        }
        // String.valueOf turns a null option value into the text "null" instead of leaving the key
        // out.
        for(Map.Entry<String, Object> entry : options.entrySet()) {
            try {
                params.put(entry.getKey(), String.valueOf(entry.getValue()));
            } catch (Exception e) {
                ErrorManager.exception(e);
            }
        }
        // Retrofit runs the call off the caller's thread, so execute returns before result is
        // notified.
        RestClient.getInstance().getInstance(Pushcamp.getInstance().getBackendURL()).getDetails(params).enqueue(new Callback<DetailResponseModel>() {

            @Override
            public void onResponse(@NonNull Call<DetailResponseModel> call, @NonNull Response<DetailResponseModel> response) {

                DetailResponseModel responseModel = response.body();

                // Retrofit returns no body for a non-2xx status or an empty response, and both
                // cases reach result as failure(null).
                if (responseModel == null) {
                    if (result != null) {
                        result.failure(null);
                    }

                    return;
                }

                if (!responseModel.isError()) {
                    if (result != null) {
                        result.success(responseModel);
                    }
                } else {
                    // A server-reported error clears the retry flag before failure is reported; an
                    // empty body or a transport failure leaves the flag unchanged.
                    setCanRetry(false);
                    if (result != null) {
                        result.failure(responseModel);
                    }
                }

            }

            @Override
            public void onFailure(@NonNull Call<DetailResponseModel> call, @NonNull Throwable t) {
                // The exception is wrapped in a CommonPushcampResponseModel with error set and its
                // message as reason, so failure gets the same type as a server-reported error.
                CommonPushcampResponseModel error = new CommonPushcampResponseModel();
                error.setReason(t.getLocalizedMessage());
                error.setError(true);
                if (result != null) {
                    result.failure(error);
                }

            }
        });
    }

    @Override
    public void reset() {

    }

    @Override
    public void stop() {

    }
}
