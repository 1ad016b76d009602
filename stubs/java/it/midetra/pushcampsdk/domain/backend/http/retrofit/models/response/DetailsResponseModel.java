// Stand-in for the unserved Pushcamp SDK (it.midetra.pushcampsdk): the details of the news asked for.
package it.midetra.pushcampsdk.domain.backend.http.retrofit.models.response;

import com.google.gson.annotations.SerializedName;

import it.midetra.pushcampsdk.domain.News;

import java.util.List;

public class DetailsResponseModel extends BaseResponseModel {
    @SerializedName("news")
    private List<News> news;

    public List<News> getNews() {
        return news;
    }
}
