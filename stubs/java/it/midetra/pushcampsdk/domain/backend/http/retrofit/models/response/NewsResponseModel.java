// Stand-in for the unserved Pushcamp SDK (it.midetra.pushcampsdk): the news the server holds for a msisdn.
package it.midetra.pushcampsdk.domain.backend.http.retrofit.models.response;

import com.google.gson.annotations.SerializedName;

import it.midetra.pushcampsdk.domain.News;

import java.util.List;

public class NewsResponseModel extends BaseResponseModel {
    @SerializedName("news")
    private List<News> news;

    public List<News> getNews() {
        return news;
    }
}
