/*
 * Holds an image resource string, a News item and a line id for one card, as a CardOptionModel
 * subtype. The constructor sets all three. The getters and setters read and replace them without
 * checks, so null values are stored as given.
 */
package it.wind.valvoNix.flows.dashboard.dashboardflow.view.adapter;

import it.midetra.pushcampsdk.domain.News;

public class BottomCardOptionWrapper extends CardOptionModel {
    private String mImageResource;
    private News mNews;
    private String mLineId;

    public BottomCardOptionWrapper(String imageResource, News news, String lineId) {
        this.mImageResource = imageResource;
        this.mNews = news;
        this.mLineId = lineId;
    }

    public String getImageResource() {
        return mImageResource;
    }

    public String getLineId() {
        return mLineId;
    }

    public News getNews() {
        return mNews;
    }

    public void setImageResource(String imageResource) {
        this.mImageResource = imageResource;
    }

    public void setLineId(String lineId) {
        this.mLineId = lineId;
    }

    public void setNews(News news) {
        this.mNews = news;
    }
}
