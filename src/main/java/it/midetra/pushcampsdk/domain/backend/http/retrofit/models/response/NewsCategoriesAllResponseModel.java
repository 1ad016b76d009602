/*
 * Response that carries two lists of News, read from the "news" and "newsTRM" keys, on top of the
 * common error and reason fields.
 */
package it.midetra.pushcampsdk.domain.backend.http.retrofit.models.response;

import com.google.gson.annotations.SerializedName;

import it.midetra.pushcampsdk.domain.News;

import java.util.List;

public class NewsCategoriesAllResponseModel extends CommonPushcampResponseModel {
    /**
     * Null when the response has no "news" key, so callers have to check for null before
     * iterating.
     */
    @SerializedName("news")
    private List<News> news;

    /**
     * Filled from a different key than news, so the two lists are independent and either one can
     * be null.
     */
    @SerializedName("newsTRM")
    private List<News> newsTRM;

    public List<News> getNews() {
        return news;
    }

    public List<News> getNewsTRM() {
        return newsTRM;
    }

    public void setNews(List<News> news) {
        this.news = news;
    }

    public void setNewsTRM(List<News> newsTRM) {
        this.newsTRM = newsTRM;
    }
}
