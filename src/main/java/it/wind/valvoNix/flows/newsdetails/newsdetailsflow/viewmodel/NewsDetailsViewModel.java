/*
 * Backs the news and offer detail screens by forwarding to WindManager, AndroidManager, the
 * analytics manager and two coordinators. The root coordinator switches top-level flows, while the
 * news-details child coordinator handles calls, SMS, external links and login prompts. State kept
 * here is the msisdn used to load news, a session-derived hasUser stream, a lazily built invite
 * history stream and the last requested offer detail stream. It also splits number#message strings
 * for SMS and wraps a news body and image into an HTML page.
 */
package it.wind.valvoNix.flows.newsdetails.newsdetailsflow.viewmodel;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import it.midetra.pushcampsdk.domain.News;
import it.wind.valvoNix.R;
import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsParameter;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.androidmanager.data.WindPermissionRequest;
import it.wind.valvoNix.androidmanager.data.WindPermissionResponse;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.newsdetails.newsdetailsflow.arch.NewsDetailsCoordinator;
import it.wind.valvoNix.flows.offer.valmenex.arch.data.ValmeNexParam;
import it.wind.valvoNix.helpers.debug.LoggerHelper;
import it.wind.valvoNix.helpers.pushcamp.PushCampHelper;
import it.wind.valvoNix.windmanager.WindManager;
import it.wind.valvoNix.windmanager.data.WindResponse;
import it.wind.valvoNix.windmanager.data.WindServiceResponse;
import app.model2.Line;
import invite.Invite;
import invite.Membership;
import it.dalvara.windmanager.model.offers.ChangeOrderOffer;
import app.model3.VerifyCampaignResponse;

import java.util.ArrayList;
import java.util.List;

public class NewsDetailsViewModel extends ViewModel {

    private WindManager mWindManager;
    private AndroidManager mAndroidManager;
    private RootCoordinator mRootCoordinator;
    private NewsDetailsCoordinator mNewsDetailsCoordinator;
    private AnalyticsManager mAnalyticsManager;
    private LiveData<Membership> mInviteHistoryLiveData;
    private LiveData<Boolean> mHasUserLiveData;
    /**
     * Starts as the four-letter text "null", not a null reference; the constructor replaces it
     * with the current line id if one is already loaded, and setMsisdn overwrites it.
     * getNewsDetails sends whatever value it holds.
     */
    private String mMsisdn = "null";
    private LiveData<ChangeOrderOffer> mChangeOrderOfferLiveData;

    public NewsDetailsViewModel(@NonNull WindManager windManager,
                                @NonNull AndroidManager androidManager,
                                @NonNull AnalyticsManager analyticsManager,
                                @NonNull RootCoordinator coordinator) {
        mWindManager = windManager;
        mAndroidManager = androidManager;
        mRootCoordinator = coordinator;
        mAnalyticsManager = analyticsManager;
        // The child coordinator is fetched once here and serves every call, SMS, link and
        // login-required route below.
        mNewsDetailsCoordinator = mRootCoordinator.getChildCoordinator(NewsDetailsCoordinator.class);
        // True only when a session exists and has a non-empty customer id; a null session maps to
        // false, so the stream never emits null. As a Transformations.map result it only runs
        // while observed.
        mHasUserLiveData = Transformations.map(mWindManager.getSession(), s -> s != null && !TextUtils.isEmpty(s.getCustomerId()));
        // Reads the current line once; later line changes do not update mMsisdn.
        if (mWindManager.getCurrentLine().getValue() != null && !TextUtils.isEmpty(mWindManager.getCurrentLine().getValue().getId()))
            mMsisdn = mWindManager.getCurrentLine().getValue().getId();
    }

    @NonNull
    private String getMessage(@NonNull String numberAndMessage) {
        String message = "";
        if (!TextUtils.isEmpty(numberAndMessage) && numberAndMessage.contains("#")) {
            try {
                message = numberAndMessage.substring(numberAndMessage.lastIndexOf("#") + 1, numberAndMessage.lastIndexOf(""));
            } catch (Exception e) {
                LoggerHelper.windLog(e.getMessage(), e);
            }
        }

        return message;
    }

    @NonNull
    private String getNumber(@NonNull String numberAndMessage) {
        String number = "";
        if (!TextUtils.isEmpty(numberAndMessage) && numberAndMessage.contains("#")) {
            try {
                number = numberAndMessage.substring(0, numberAndMessage.lastIndexOf("#"));
            } catch (Exception e) {
                LoggerHelper.windLog(e.getMessage(), e);
            }
        }
        return number;
    }

    public void callPhoneNumber(@NonNull String number) {
        mNewsDetailsCoordinator.callPhoneNumber(number);
    }

    @NonNull
    public LiveData<Line> getCurrentLine() {
        return mWindManager.getCurrentLine();
    }

    /**
     * A null or empty description or image URL becomes an empty string before the HTML is built,
     * and an empty image URL drops the image block.
     */
    @NonNull
    public String getData(@NonNull News news) {
        final String body = !TextUtils.isEmpty(news.getLongDescription()) ? news.getLongDescription() : "";
        final String imageUrl = !TextUtils.isEmpty(news.getImageUrl()) ? news.getImageUrl() : "";
        return getData(body, imageUrl);
    }

    public LiveData<ChangeOrderOffer> getDetailForOffer(News offers) {
        // Splits the trimmed CTA parameter on underscores: "ABC_M" gives offer code "ABC" and
        // cycle "M", "ABC" gives an empty cycle, and a null parameter leaves both empty.
        final String[] sCtaParams = (offers.getCtaManualParam() != null
                ? offers.getCtaManualParam().trim() : null) != null
                ? offers.getCtaManualParam().trim().split("_") : new String[0];
        final String sOfferCode = sCtaParams.length > 0 ? sCtaParams[0] : "";
        final String sCycle = sCtaParams.length > 1 ? sCtaParams[1] : "";
        // The type is "CAMPAIGN" when the news has a non-blank category and null otherwise.
        String sType = offers.getCategory() != null && !offers.getCategory().trim().isEmpty() ? "CAMPAIGN" : null;
        // Each call replaces the stored stream. Only a WindServiceResponse with a response object
        // yields a ChangeOrderOffer, which then carries the source news; anything else maps to
        // null.
        mChangeOrderOfferLiveData = Transformations.map(mWindManager.getDetailForOffer(sOfferCode, sCycle, sType), data -> {
            if (data instanceof WindServiceResponse && data.getResponseObject() != null) {
                ChangeOrderOffer changeOrderOffer = (ChangeOrderOffer) data.getResponseObject();
                changeOrderOffer.setOffer(offers);
                return changeOrderOffer;
            } else return null;
        });
        return mChangeOrderOfferLiveData;
    }

    @Nullable
    public String getMsisdn() {
        return mMsisdn;
    }

    /**
     * Loads the news for the msisdn held at the time of the call, so setMsisdn must run first for
     * a caller-supplied number to be used.
     */
    public LiveData<News> getNewsDetails(@NonNull String newsId) {
        return PushCampHelper.getNewsDetails(mMsisdn, newsId);
    }

    @NonNull
    public LiveData<List<WindPermissionResponse>> getPermissionResponse() {
        return mAndroidManager.getPermissionsResponse();
    }

    /**
     * goToAbroad, goToOffer and goToTopUp switch flow only for a logged-in caller and otherwise
     * ask the news coordinator for login.
     */
    public void goToAbroad(boolean hasUser) {
        if (hasUser) mRootCoordinator.switchFlowByItem(RootCoordinator.Route.ABROAD);
        else mNewsDetailsCoordinator.loginRequired();
    }

    public void goToDashboard() {
        mRootCoordinator.switchFlowByItem(RootCoordinator.Route.DASHBOARD);
    }

    public void goToExternalLink(@NonNull String url) {
        mNewsDetailsCoordinator.goToExternalLink(url);
    }

    public void goToMyTicket() {
        mRootCoordinator.switchFlowByItem(RootCoordinator.Route.MY_TICKET);
    }

    public void goToNews() {
        mRootCoordinator.switchFlowByItem(RootCoordinator.Route.NEWS);
    }

    public void goToOffer(boolean hasUser) {
        if (hasUser) mRootCoordinator.switchFlowByItem(RootCoordinator.Route.OFFERS);
        else mNewsDetailsCoordinator.loginRequired();
    }

    public void goToOnBoarding() {
        mRootCoordinator.switchFlowByItem(RootCoordinator.Route.ON_BOARDING);
    }

    public void goToTopUp(boolean hasUser) {
        if (hasUser) mRootCoordinator.switchFlowByItem(RootCoordinator.Route.TOP_UP);
        else mNewsDetailsCoordinator.loginRequired();
    }

    public void goToWinday() {
        mRootCoordinator.switchFlowByItem(RootCoordinator.Route.WINDAY);
    }

    @NonNull
    public LiveData<Boolean> hasUser() {
        return mHasUserLiveData;
    }

    public void hideProgress() {
        // hideProgress and showProgress toggle the shared progress flag with the same label.
        mWindManager.setShowProgress(false, "NewsViewModel");
    }

    @NonNull
    public LiveData<WindResponse<Membership>> invite(@NonNull String numberRicevente, boolean conferma) {
        // Wraps the recipient and confirmation flag into an Invite and returns WindManager's
        // response stream unchanged.
        final Invite invite = new Invite(numberRicevente, conferma);
        return mWindManager.invite(invite);
    }

    @NonNull
    public LiveData<Membership> inviteHistory() {
        // Built on the first call and reused afterwards, so every observer shares one mapped
        // stream; a null response maps to null.
        if (mInviteHistoryLiveData == null) {
            mInviteHistoryLiveData = Transformations.map(mWindManager.inviteHistory(), data -> {
                if (data != null) return (Membership) data.getResponseObject();
                else return null;
            });
        }
        return mInviteHistoryLiveData;
    }

    public LiveData<WindResponse<VerifyCampaignResponse>> verifyCampaign(String campaignId) {
        return mWindManager.verifyCampaign(campaignId);
    }

    public void refreshHistory() {
        mWindManager.inviteHistory();
    }

    public void requestContactsPermission(@NonNull Context context) {
        // Requests only READ_CONTACTS with the localised rationale; the outcome arrives through
        // getPermissionResponse, not as a return value.
        final WindPermissionRequest windPermissionRequest =
                new WindPermissionRequest(
                        context.getString(R.string.news_contacts_permission),
                        Manifest.permission.READ_CONTACTS);
        final List<WindPermissionRequest> windPermissionRequests = new ArrayList<>();
        windPermissionRequests.add(windPermissionRequest);
        mAndroidManager.setPermissionRequest(windPermissionRequests);
    }

    public void sendSMS(@NonNull String numberAndMessage) {
        // Both parts come from the same string, so a value without '#' sends an empty number and
        // an empty message.
        mNewsDetailsCoordinator.sendSMS(getNumber(numberAndMessage), getMessage(numberAndMessage));
    }

    public void setMsisdn(@NonNull String msisdn) {
        mMsisdn = msisdn;
    }

    public void setNewsLikeCurrentItem() {
        mWindManager.setCurrentMenuItem(RootCoordinator.Route.NEWS);
    }

    public void setTitle(@NonNull String title) {
        mWindManager.setCurrentTitle(title);
    }

    public void showProgress() {
        mWindManager.setShowProgress(true, "NewsViewModel");
    }

    public void trackNewsDetailScreen(@NonNull String title) {

        // The user type comes from isSessionValid, not from the customer-id check behind hasUser.
        final AnalyticsParameter.UserType userType = mWindManager.isSessionValid() ? AnalyticsParameter.UserType.LOGGED : AnalyticsParameter.UserType.NOT_LOGGED;

        final AnalyticsEvent newsDetailEvent = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.NEWS_DETAIL)
                .addUserTypeParam(userType)
                .addNameParam(title)
                .build();

        mAnalyticsManager.trackEvent(newsDetailEvent);
    }

    public void trackOfferForYouDetailsScreen(@Nullable String campaignName) {

        // A null campaign name sends no event.
        if (campaignName != null) {
            final AnalyticsEvent offersDetailScreenEvent = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.NEWS_OFFERS_FOR_YOU_DETAIL)
                    .addNameParam(campaignName)
                    .build();

            mAnalyticsManager.trackEvent(offersDetailScreenEvent);
        }
    }

    /**
     * Logged-in callers open the offers flow with the chosen offer wrapped as a flow parameter;
     * others get the login prompt.
     */
    public void goToOffer(boolean isLogged, ChangeOrderOffer changeOrderOffer) {
        if (isLogged) {
            ValmeNexParam param = new ValmeNexParam(changeOrderOffer);
            mRootCoordinator.switchFlowByItemWithFlowParam(RootCoordinator.Route.OFFERS, param);
        } else mNewsDetailsCoordinator.loginRequired();
    }

    @NonNull
    private String getData(@NonNull String data, @NonNull String imageUrl) {
        final StringBuilder sb = new StringBuilder();

        sb.append("<!DOCTYPE html>\n<html>\n");
        sb.append("  <style type=\"text/css\">\n");
        sb.append("    * { \n");
        sb.append("      -webkit-touch-callout: default;\n");
        sb.append("      -webkit-user-select: default;\n");
        sb.append("      -ms-text-size-adjust: none;\n");
        sb.append("      -webkit-text-size-adjust: none;\n");
        sb.append("      margin: 0px;\n");
        sb.append("      padding: 0px\n");
        sb.append("    }\n");
        sb.append("  </style>\n");
        sb.append("  <style type=\"text/css\">\n");
        sb.append("   @font-face { \n");
        sb.append("       font-family: MyFont;\n");
        sb.append("       src: url(\"file:///android_asset/fonts/montserrat_regular_font.ttf\")\n");
        sb.append("   } \n");
        sb.append("   body { \n");
        sb.append("       font-family: MyFont;\n");
        sb.append("       font-size: medium;\n");
        sb.append("       text-align: justify;\n");
        sb.append("   } \n");
        sb.append("  </style> \n");
        sb.append("  <body>\n");

        if (!TextUtils.isEmpty(imageUrl)) {
            sb.append("    <div style=\"float:center; margin-top:0px; margin-bottom:0px; margin-right:0px; margin-left:0px;" +
                    "\" width: 100%; max-height: 100%; align=\"center\">\n")
                    .append("         <img style=\"width: 100%; max-height: 100%;\" src=")
                    .append(imageUrl)
                    .append(" width: 100%; max-height: 100%; align=\"center\" hspace=\"0\" vspace=\"0\" alt=\"\">\n")
                    .append("    </div>\n");
        }

        sb.append("      <br>\n");
        sb.append("      <div style=\"float:center; margin-top:10px; margin-bottom:0px; margin-right:10px; margin-left:10px; align=\"center\"\">\n")
                .append(data).append("\n")
                .append("       </div>");
        sb.append("      <br>\n");

        sb.append("   </body>\n");

        sb.append("</html>");

        return sb.toString();
    }
}
