// Stand-in for the unserved Pushcamp SDK (it.midetra.pushcampsdk): what the app keeps of one news for one line: read or not and where it is shown.
package it.midetra.pushcampsdk.domain;

public class NewsConfig {
    private String msisdn;
    private String newsId;
    private boolean read;
    private boolean newsSection;
    private boolean offersSection;
    private boolean bannerDashboard;
    private boolean bannerOffers;
    private boolean badge;
    private boolean landing;

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean isNewsSection() {
        return newsSection;
    }

    public void setNewsSection(boolean newsSection) {
        this.newsSection = newsSection;
    }

    public boolean isOffersSection() {
        return offersSection;
    }

    public void setOffersSection(boolean offersSection) {
        this.offersSection = offersSection;
    }

    public boolean isBannerDashboard() {
        return bannerDashboard;
    }

    public void setBannerDashboard(boolean bannerDashboard) {
        this.bannerDashboard = bannerDashboard;
    }

    public boolean isBannerOffers() {
        return bannerOffers;
    }

    public void setBannerOffers(boolean bannerOffers) {
        this.bannerOffers = bannerOffers;
    }

    public boolean isBadge() {
        return badge;
    }

    public void setBadge(boolean badge) {
        this.badge = badge;
    }

    public boolean isLanding() {
        return landing;
    }

    public void setLanding(boolean landing) {
        this.landing = landing;
    }
}
