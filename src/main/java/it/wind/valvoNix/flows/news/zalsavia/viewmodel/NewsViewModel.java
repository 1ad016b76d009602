/*
 * Backs the news screens. It exposes the news list for the current line through PushCampHelper and
 * derives a signed-in flag from the session token. It builds the HTML page for a news detail and
 * marks news as read. Invite, campaign verification, progress and intent-param calls go through
 * the ValvoNixManager held in the inherited mWindManager field, and analytics events go to
 * AnalyticsManager. createNewsLiveData must run before getNewsLiveData is observed and before
 * resetNewsCount, because it replaces the LiveData those two methods use.
 */
package it.wind.valvoNix.flows.news.zalsavia.viewmodel;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import firebase.Resource2;
import app.model2.Line;
import invite.Invite;
import invite.Membership;

import it.midetra.pushcampsdk.domain.News;
import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent;
import it.wind.valvoNix.arch.FlowParam;
import it.wind.valvoNix.arch.NavigationViewModel;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.news.zalsavia.arch.NewsCoordinator;
import it.wind.valvoNix.flows.offer.valmenex.viewmodel.OffersUtils;
import it.wind.valvoNix.helpers.pushcamp.PushCampHelper;
import it.wind.valvoNix.managers.ValvoNixManager;
import it.wind.valvoNix.windmanager.data.WindResponse;
import app.model3.VerifyCampaignResponse;

import java.util.Iterator;
import java.util.List;

public class NewsViewModel extends NavigationViewModel {
    private AnalyticsManager mAnalyticsManager;
    private LiveData<Boolean> mHasUserLiveData;
    /**
     * Holds the literal text "null" until the constructor finds a non-empty line id or setMsisdn
     * is called.
     */
    private String mMsisdn = "null";
    private String mNewsId = "";
    private NewsCoordinator newsCoordinator;
    /**
     * Starts as an empty placeholder that never emits; createNewsLiveData replaces it.
     */
    private LiveData<List<News>> mNewsLiveData = new MutableLiveData<>();
    
    public NewsViewModel(@NonNull ValvoNixManager valvoNixManager, @NonNull AnalyticsManager analyticsManager, @NonNull RootCoordinator rootCoordinator) {
        this.mWindManager = valvoNixManager;
        this.mRootCoordinator = rootCoordinator;
        this.newsCoordinator = rootCoordinator.getChildCoordinator(NewsCoordinator.class);
        this.mAnalyticsManager = analyticsManager;
        // True only when a session exists and its current token is non-empty; re-evaluated on each
        // session change while observed.
        this.mHasUserLiveData = Transformations.map(valvoNixManager.getSession(), session -> session != null && !TextUtils.isEmpty(session.getCurrentToken()));
        // Takes the line id once, at construction, so a later line change is not picked up here
        // unless setMsisdn is called.
        if (mWindManager.getCurrentLine().getValue() != null && !TextUtils.isEmpty(mWindManager.getCurrentLine().getValue().getLineIdValue())) {
            mMsisdn = mWindManager.getCurrentLine().getValue().getLineIdValue();
        }
    }

    /**
     * Creates a new LiveData that mirrors getNews unchanged. Observers attached to the instance
     * returned by getNewsLiveData before this call keep watching the old placeholder and receive
     * nothing.
     */
    public void createNewsLiveData() {
        this.mNewsLiveData = Transformations.map(getNews(), news -> news);
    }

    /**
     * Removes read items from the given list in place, so the list must support Iterator.remove;
     * null or empty input is left untouched. For example, [A read, B unread] becomes [B].
     */
    public void filterNews(List<News> news) {
        if (news != null && !news.isEmpty()) {
            Iterator<News> iterator = news.iterator();

            while(iterator.hasNext()) {
                News item = (News)iterator.next();
                if (OffersUtils.isNewsRead(item)) {
                    iterator.remove();
                }
            }

        }
    }

    @NonNull
    public LiveData<Line> getCurrentLine() {
        return mWindManager.getCurrentLine();
    }

    @NonNull
    public String getData(@NonNull News news) {
        String htmlTemplate = "";
        String description = "";
        String bannerImage = "";
        if (!TextUtils.isEmpty(news.getLongDescription())) {
            description = news.getLongDescription();
        }
        if (!TextUtils.isEmpty(news.getBannerImage())) {
            bannerImage = news.getBannerImage();
        }
        htmlTemplate = getData(description, bannerImage);
        return htmlTemplate;
    }

    @NonNull
    public LiveData<Boolean> getHasUserLiveData() {
        return mHasUserLiveData;
    }

    public FlowParam<Object> getIntentParam() {
        return (FlowParam) mWindManager.getIntentParam().getValue();
    }

    @Nullable
    public String getMsisdn() {
        return mMsisdn;
    }

    @NonNull
    public LiveData<List<News>> getNews() {
        // Uses the current line value at call time, which may be null if no line is loaded yet.
        return PushCampHelper.getNews(mWindManager.getCurrentLine().getValue());
    }

    @NonNull
    public LiveData<List<News>> getNewsLiveData() {
        return mNewsLiveData;
    }

    public boolean hasUser() {
        // Applies the same token rule as mHasUserLiveData, but reads the session synchronously.
        return mWindManager.getCurrentSession() != null && !TextUtils.isEmpty(mWindManager.getCurrentSession().getCurrentToken());
    }

    public void hideProgress() {
        // The tag string identifies this view model as the caller of the progress change.
        mWindManager.setShowProgress(false, "NewsViewModel");
    }

    @NonNull
    public LiveData<WindResponse<Membership>> invite(@NonNull String nickname, boolean isHidden) {
        return mWindManager.invite(new Invite(nickname, isHidden));
    }

    public void logMessage(String message) {
        mWindManager.logMessage(message);
    }

    public void resetNewsCount() {
        // A Transformations.map result only holds a value after it has been observed and has
        // emitted, so before that this method marks nothing as read.
        List<News> newsList = mNewsLiveData.getValue();
        if (newsList != null) {
            // Marks each non-null item as read under the current msisdn, which also clears the
            // unread badges the adapter shows.
            for (News news : newsList)
                if (news != null)
                    PushCampHelper.setNewsIsRead(getMsisdn(), news);
        }
    }

    public void setIntentParam(FlowParam flowParam) {
        mWindManager.setIntentParam(flowParam);
    }

    public void setMsisdn(@NonNull String msisdn) {
        this.mMsisdn = msisdn;
    }

    public void showProgress() {
        mWindManager.setShowProgress(true, "NewsViewModel");
    }

    public void trackNewsListScreen() {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.NEWS)
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    public void trackOfferForYouDetailsScreen(@Nullable String title) {
        // Sends no event when the title is null.
        if (title != null) {
            AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.NEWS_OFFERS_FOR_YOU_DETAIL)
                    .addNameParam(title)
                    .build();
            mAnalyticsManager.trackEvent(event);
        }
    }

    public void trackOfferForYouScreen() {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.NEWS_OFFERS_FOR_YOU)
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    public LiveData<Resource2<VerifyCampaignResponse>> verifyCampaign(String id, String msisdn) {
        return mWindManager.verifyCampaign(id, msisdn);
    }

    @NonNull
    private String getData(@NonNull String description, @NonNull String bannerImage) {
        // The banner path is HTML-escaped before it goes into the src attribute; the description
        // is inserted as-is further down, so its markup is rendered.
        final String imagePath = TextUtils.htmlEncode(bannerImage);
        String imageTemplate = "    <div style=\"float:center; margin-top:0px; margin-bottom:0px; margin-right:0px; margin-left:0px;\" " +
                "width: 100%; " +
                "max-height: 100%; " +
                "align=\"center\">\n         <img style=\"width: 100%; max-height: 100%;\" " +
                "src=\"" + imagePath + "\" " +
                "width: 100%; " +
                "max-height: 100%; " +
                "align=\"center\" hspace=\"0\" vspace=\"0\" alt=\"\">\n" +
                "    </div>\n";

        // The page removes default margins and padding, turns off text size adjustment and loads
        // the Montserrat font from the app assets for justified body text.
        String data = "<!DOCTYPE html>\n" +
                "<html>\n" +
                "  <style type=\"text/css\">\n" +
                "    * { \n" +
                "      -webkit-touch-callout: default;\n" +
                "      -webkit-user-select: default;\n" +
                "      -ms-text-size-adjust: none;\n" +
                "      -webkit-text-size-adjust: none;\n" +
                "      margin: 0px;\n" +
                "      padding: 0px\n" +
                "    }\n" +
                "  </style>\n" +
                "  <style type=\"text/css\">\n" +
                "   @font-face { \n" +
                "       font-family: MyFont;\n" +
                "       src: url(\"file:///android_asset/fonts/montserrat_regular_font.ttf\")\n" +
                "   } \n" +
                "   body { \n" +
                "       font-family: MyFont;\n" +
                "       font-size: medium;\n" +
                "       text-align: justify;\n" +
                "   } \n" +
                "  </style> \n" +
                "  <body>\n";
        // The image block is added only when a banner exists; an empty banner gives a page with
        // just the description.
        data = TextUtils.isEmpty(bannerImage) ? data : data + imageTemplate;
        // Wraps the description in a div with side margins and then closes the body and the html
        // element.
        data = data + "      <br>\n" +
                "      <div style=\"float:center; margin-top:10px; margin-bottom:0px; margin-right:10px; margin-left:10px; align=\"center\"\">\n" +
                description +"\n" +
                "       </div>" +
                "      <br>\n" +
                "   </body>\n" +
                "</html>";

        return data;
    }
}
