// Stand-in for the unserved Pushcamp SDK (it.midetra.pushcampsdk): the targeting filters sent with the config call (a JSON list).
package it.midetra.pushcampsdk.domain.backend.http.retrofit.models.request;

import com.google.gson.annotations.SerializedName;

public class FiltersRequestModel extends BaseRequestModel {
    @SerializedName("data")
    private String data;

    public FiltersRequestModel(String apiKey) {
        super(apiKey);
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
