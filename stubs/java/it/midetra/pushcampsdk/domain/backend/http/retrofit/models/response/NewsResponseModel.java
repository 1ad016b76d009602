// Stand-in for the unserved Pushcamp SDK (it.midetra.pushcampsdk): the news the server holds for a msisdn (read as ShopNews, so a news the server gives a shop window keeps it).
package it.midetra.pushcampsdk.domain.backend.http.retrofit.models.response;

import com.google.gson.annotations.SerializedName;

import it.midetra.pushcampsdk.domain.News;
import it.midetra.pushcampsdk.domain.ShopNews;

import java.util.ArrayList;
import java.util.List;

public class NewsResponseModel extends BaseResponseModel {
    @SerializedName("news")
    private List<ShopNews> news;

    public List<News> getNews() {
        return news == null ? null : new ArrayList<News>(news);
    }
}
