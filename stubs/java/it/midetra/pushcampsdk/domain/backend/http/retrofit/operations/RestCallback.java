// Stand-in for the unserved Pushcamp SDK (it.midetra.pushcampsdk): a Retrofit callback that hands a good answer to onSuccess, reports an error answer (or an empty one, with its HTTP status) to the operation's Result, and a transport failure to onFailed.
package it.midetra.pushcampsdk.domain.backend.http.retrofit.operations;

import androidx.annotation.NonNull;

import it.midetra.pushcampsdk.domain.backend.http.retrofit.models.response.BaseResponseModel;
import it.midetra.talk.eime.core.foundations.callback.Result;
import it.midetra.talk.eime.core.foundations.helpers.json.GsonManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class RestCallback<T extends BaseResponseModel> implements Callback<T> {
    protected final Result result;

    public RestCallback(Result result) {
        this.result = result;
    }

    public abstract void onFailed(@NonNull Call<T> call, @NonNull Throwable t);

    public abstract void onSuccess(BaseResponseModel responseModel);

    @Override
    public void onResponse(@NonNull Call<T> call, @NonNull Response<T> response) {
        BaseResponseModel model = response.body();
        if (model == null) {
            model = errorModel(response);
        }
        if (model.isError()) {
            if (result != null) {
                result.failure(model);
            }
            return;
        }
        onSuccess(model);
    }

    @Override
    public void onFailure(@NonNull Call<T> call, @NonNull Throwable t) {
        onFailed(call, t);
    }

    /** The error answer the server sent with a failing status, else an empty one holding that status. */
    private static BaseResponseModel errorModel(Response<?> response) {
        BaseResponseModel model = null;
        try {
            if (response.errorBody() != null) {
                model = GsonManager.getInstance().getGson().fromJson(response.errorBody().string(), BaseResponseModel.class);
            }
        } catch (Exception ignored) {
            // not a JSON answer
        }
        if (model == null) {
            model = new BaseResponseModel();
        }
        model.setSuccess(false);
        model.setStatus(response.code());
        return model;
    }
}
