/*
 * Carries the inputs for opening a ValmeNex offer screen in one of three shapes: a News object
 * with its origin, a line id and news id pair with an origin, or a target subcategory id alone.
 * Each constructor fills only its own fields and leaves the others null. A caller can add or
 * replace any value through the setters, which store what they are given without checks.
 */
package it.wind.valvoNix.flows.offer.valmenex.arch.data;

import it.midetra.pushcampsdk.domain.News;
import it.wind.valvoNix.flows.offer.valmenex.view.OpenNewsOrigin;

public class ValmeNexParam {
    private String context;
    private News news;
    private OpenNewsOrigin orphanOrigin;
    private String targetSubcategoryId;
    private String lineId;
    private String newsId;

    /**
     * lineId, newsId, targetSubcategoryId and context stay null until a setter assigns them.
     */
    public ValmeNexParam(News news, OpenNewsOrigin orphanOrigin) {
        this.news = news;
        this.orphanOrigin = orphanOrigin;
    }

    public String getContext() {
        return context;
    }

    public String getLineId() {
        return lineId;
    }

    public News getNews() {
        return news;
    }

    public String getNewsId() {
        return newsId;
    }

    public OpenNewsOrigin getOrphanOrigin() {
        return orphanOrigin;
    }

    public String getTargetSubcategoryId() {
        return targetSubcategoryId;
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

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public void setOrphanOrigin(OpenNewsOrigin orphanOrigin) {
        this.orphanOrigin = orphanOrigin;
    }

    public void setTargetSubcategoryId(String targetSubcategoryId) {
        this.targetSubcategoryId = targetSubcategoryId;
    }
    
    public ValmeNexParam(String lineId, String newsId, OpenNewsOrigin origin) {
        // Passes a null news to the first constructor so the origin is stored in one place. news
        // then stays null unless setNews is called later.
        this(null, origin);
        
        this.lineId = lineId;
        this.newsId = newsId;
    }

    /**
     * Only the subcategory id is set here, so news, orphanOrigin, lineId, newsId and context all
     * start as null.
     */
    public ValmeNexParam(String targetSubcategoryId) {
        this.targetSubcategoryId = targetSubcategoryId;
    }
}
