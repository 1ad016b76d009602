/*
 * Asynchronous operation that posts a notification request to the backend. It fails immediately
 * with a message string when Pushcamp has no session id. Otherwise it stamps the session id, and
 * the nid when one exists, onto the model, sends it through RestClient to Pushcamp's backend URL,
 * and translates the Retrofit callback into result. Success carries no value. Failure carries null
 * for an empty body, the response model for a server-reported error, or the exception's message
 * for a transport failure.
 */
package it.midetra.pushcampsdk.domain.backend.http.retrofit.operations;

import it.midetra.pushcampsdk.Pushcamp;
import it.midetra.pushcampsdk.domain.backend.http.retrofit.RestClient;
import it.midetra.pushcampsdk.domain.backend.http.retrofit.models.request.SendNotificationRequestModel;
import it.midetra.pushcampsdk.domain.backend.http.retrofit.models.response.SendNotificationResponseModel;
import it.midetra.pushcampsdk.foundations.async.DataModelAsyncOperation;
import it.midetra.pushcampsdk.foundations.async.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SendNotificationHTTPOperation extends DataModelAsyncOperation<SendNotificationRequestModel> {

    public static final String TAG = "SendNotificationHTTPOperation";

    public SendNotificationHTTPOperation() {
        super();
    }

    public SendNotificationHTTPOperation(SendNotificationRequestModel model) {
        super(model);
    }

    @Override
    public void execute(Result result) {
        // A session must exist before sending; execute makes no request without one.
        String sessionId = Pushcamp.getInstance().getSessionId();
        if (sessionId == null) {

            if (result != null) {
                // The failure value here is a plain string, unlike the response models passed to
                // failure later on.
                result.failure("SessionId is null");
            }

            return;
        }
        // sessionId and nid are written into the held model, so the caller only needs to set
        // message and recipient.
        SendNotificationRequestModel model = getModel();
        model.setSessionId(sessionId);
        String nid = Pushcamp.getInstance().getNID();
        // When Pushcamp has no nid, any nid already on the model is sent unchanged.
        if(nid != null) {
            model.setNid(nid);
        }
        // The call is enqueued asynchronously; stop does nothing, so the callback still reaches
        // result after stop is called.
        RestClient.getInstance().getInstance(Pushcamp.getInstance().getBackendURL()).send(model).enqueue(new Callback<SendNotificationResponseModel>() {
            @Override
            public void onResponse(Call<SendNotificationResponseModel> call, Response<SendNotificationResponseModel> response) {
                SendNotificationResponseModel responseModel = response.body();
                // An unsuccessful HTTP status gives Retrofit no body, and that ends here as
                // failure(null).
                if (responseModel == null) {
                    if (result != null) {
                        result.failure(null);
                    }

                    return;
                }

                if (!responseModel.isError()) {
                    if (result != null) {
                        // The send returns no data worth passing on, so success gets null.
                        result.success(null);
                    }
                } else {
                    if (result != null) {
                        // The error response model is passed on whole so that the caller can read
                        // its reason.
                        result.failure(responseModel);
                    }
                }
            }

            @Override
            public void onFailure(Call<SendNotificationResponseModel> call, Throwable t) {
                // A transport failure carries only the exception's localized message, which may
                // itself be null.
                if (result != null) {
                    result.failure(t.getLocalizedMessage());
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
