/*
 * Pairs a response, kept here as a plain String rather than a Response object, with a single News
 * item. The setters return this for chaining.
 */
package it.wind.valvoNix.bean;

public class NovitaAnnunciDetailResponse {
    private String response;
    private News news;

    public NovitaAnnunciDetailResponse() {
        super();
    }

    public NovitaAnnunciDetailResponse(String response, News news) {
        super();
        this.response = response;
        this.news = news;
    }

    public String getResponse() {
        return response;
    }

    public NovitaAnnunciDetailResponse setResponse(String response) {
        this.response = response;
        return this;
    }

    public News getNews() {
        return news;
    }

    public NovitaAnnunciDetailResponse setNews(News news) {
        this.news = news;
        return this;
    }

    @Override
    public String toString() {
        // Relies on News.toString for the news part. A null news prints as null.
        return "NovitaAnnunciDetailResponse [response=" + response + ", news="
                + news + "]";
    }

}
