// Stand-in for the unserved Pushcamp SDK (it.midetra.pushcampsdk): loads the points of a geo campaign from its source URL; succeeds with the list read there.
package it.midetra.pushcampsdk.domain.backend.http.retrofit.operations;

import androidx.annotation.NonNull;

import it.midetra.pushcampsdk.Pushcamp;
import it.midetra.pushcampsdk.domain.backend.http.retrofit.RestClient;
import it.midetra.pushcampsdk.domain.backend.http.retrofit.models.request.BaseRequestModel;
import it.midetra.talk.eime.core.foundations.async.DataModelAsyncOperation;
import it.midetra.talk.eime.core.foundations.callback.Result;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoadSourceHTTPOperation extends DataModelAsyncOperation<LoadSourceHTTPOperation.SourceRequestModel> {

    /** Where the source is and which campaign it belongs to. */
    public static class SourceRequestModel extends BaseRequestModel {
        private final String url;
        private final long campaignId;

        public SourceRequestModel(String url, long campaignId) {
            this.url = url;
            this.campaignId = campaignId;
        }

        public String getUrl() {
            return url;
        }

        public long getCampaignId() {
            return campaignId;
        }
    }

    public LoadSourceHTTPOperation(String identifier, SourceRequestModel model) {
        super(identifier, model);
    }

    @Override
    public void execute(Result result) {
        RestClient.getInstance().getInstance(Pushcamp.getInstance().getBackendURL()).loadSource(getModel().getUrl())
                .enqueue(new Callback<List<Object>>() {
                    @Override
                    public void onResponse(@NonNull Call<List<Object>> call, @NonNull Response<List<Object>> response) {
                        if (result == null) {
                            return;
                        }
                        if (response.isSuccessful() && response.body() != null) {
                            result.success(response.body());
                        } else {
                            result.failure(response.code());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<List<Object>> call, @NonNull Throwable t) {
                        if (result != null) {
                            result.failure(t.getLocalizedMessage());
                        }
                    }
                });
    }

    @Override
    public void stop() {
    }

    @Override
    public void reset() {
    }
}
