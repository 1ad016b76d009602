/*
 * Mutable holder for the values attached to a news or offer tracking event. Its constructors take
 * a news item, a line and offer code, or a subcategory, and hasAnyValue tells whether any
 * identifying field is set.
 */
package news.payload;

import it.midetra.pushcampsdk.domain.News;

import app.offers.HomeSection;

public class NewsTrackingData {

    public News news;
    public String lineId;
    public String offerCode;
    public String context;
    public HomeSection origin;
    public String subcategoryId;

    public NewsTrackingData(News news, HomeSection origin) {
        this.news = news;
        this.origin = origin;
    }

    public NewsTrackingData(String lineId, String offerCode, HomeSection origin) {
        // The cast selects the News constructor, so news stays null and origin is kept.
        this((News)null, origin);
        this.lineId = lineId;
        this.offerCode = offerCode;
    }

    public NewsTrackingData(String subcategoryId) {
        this.subcategoryId = subcategoryId;
    }

    public String getContext() {
        return this.context;
    }

    public String getLineId() {
        return this.lineId;
    }

    public News getNews() {
        return this.news;
    }

    public String getOfferCode() {
        return this.offerCode;
    }

    public HomeSection getOrigin() {
        return this.origin;
    }

    public String getSubcategoryId() {
        return this.subcategoryId;
    }

    public boolean hasAnyValue() {
        boolean noValue;
        // context and origin are not checked; any one of the four identifiers being non-null
        // counts.
        if (this.news == null && this.lineId == null && this.offerCode == null && this.subcategoryId == null) {
            noValue = true;
        } else {
            noValue = false;
        }

        // XOR with true negates, so the result is true when at least one identifier is set.
        return noValue ^ true;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public void setNews(News news) {
        this.news = news;
    }

    public void setOfferCode(String offerCode) {
        this.offerCode = offerCode;
    }

    public void setOrigin(HomeSection origin) {
        this.origin = origin;
    }

    public void setSubcategoryId(String subcategoryId) {
        this.subcategoryId = subcategoryId;
    }
}
