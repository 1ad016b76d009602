/*
 * Exposes the ticket data and actions that the ticket screens need. Reads and favorite updates go
 * to the manager, navigation and dialogs go to the ticket coordinator, and screen and purchase
 * events go to analytics. The coordinator is looked up from the root coordinator once, at
 * construction. The activity taken from its navigator supplies the language for every ticket list
 * and detail request. Only the city list and the logged-in flag are kept in fields; every other
 * getter asks the manager again on each call.
 */
package it.wind.valvoNix.flows.myticket.myticketflow.viewmodel;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import firebase.Resource2;
import app.ticket.TicketFavorite;
import it.wind.valvoNix.windmanager.model.myticket.MyTicketEntryDetail;
import it.wind.valvoNix.windmanager.model.myticket.MyTicketEntry;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsParameter;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.ArchBaseActivity;
import it.wind.valvoNix.arch.NavigationViewModel;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.myticket.myticketflow.arch.MyTicketCoordinator;
import it.wind.valvoNix.helpers.data.LocaleHelper;
import it.wind.valvoNix.helpers.wind.WindDialog;
import it.wind.valvoNix.managers.ValvoNixManager;

import java.util.List;

public class MyTicketViewModel extends NavigationViewModel {
    /**
     * Used here only to read the current language for requests.
     */
    private ArchBaseActivity mActivity;
    private MyTicketCoordinator mMyTicketCoordinator;

    private AnalyticsManager mAnalyticsManager;
    private AndroidManager mAndroidManager;
    private LiveData<Boolean> mHasUser;
    /**
     * Cached city list; getCities decides when it is replaced.
     */
    private LiveData<Resource2<List<MyTicketEntry>>> mobileTicketingList;

    public MyTicketViewModel(@NonNull ValvoNixManager windManager, @NonNull AndroidManager androidManager, @NonNull AnalyticsManager analyticsManager, @NonNull RootCoordinator rootCoordinator) {
        mWindManager = windManager;
        mAndroidManager = androidManager;
        mAnalyticsManager = analyticsManager;
        mRootCoordinator = rootCoordinator;

        // Recupero il coordinator
        mMyTicketCoordinator = rootCoordinator.getChildCoordinator(MyTicketCoordinator.class);
        // The activity is read once here, so the view model keeps whichever activity the navigator
        // held at construction.
        mActivity = mMyTicketCoordinator.getNavigator().getActivity();
    }

    @NonNull
    public LiveData<Resource2<List<MyTicketEntry>>> getCities() {
        // Reload when nothing is cached yet or when a previous result is already available
        if (mobileTicketingList == null || mobileTicketingList.getValue() != null) {
            // Each reload returns a new LiveData, so callers must observe the object returned by
            // the latest call. While a request has produced no value yet, repeated calls share it.
            // The id is null here, unlike getEntries, which passes the id of a chosen entry.
            mobileTicketingList = mWindManager.getMobileTicketingList(null, LocaleHelper.getLanguage(mActivity));
        }
        return mobileTicketingList;
    }

    @NonNull
    public LiveData<Resource2<List<MyTicketEntry>>> getEntries(@NonNull String id) {
        // Not cached: each call starts a new request and returns a new LiveData.
        return mWindManager.getMobileTicketingList(id, LocaleHelper.getLanguage(mActivity));
    }

    @NonNull
    public LiveData<Resource2<MyTicketEntryDetail>> getLeafDetails(@NonNull String id) {
        return mWindManager.getMobileTicketingDetail(id, LocaleHelper.getLanguage(mActivity));
    }

    @NonNull
    public LiveData<TicketFavorite> getMyTicketFavorite(@NonNull Integer entryId) {
        return mWindManager.getMyTicketFavorite(entryId);
    }

    @NonNull
    public LiveData<List<TicketFavorite>> getMyTicketFavorites() {
        return mWindManager.getMyTicketFavorites();
    }

    @NonNull
    public LiveData<Boolean> hasUser() {
        if (mHasUser == null) {
            // The mapping is built once and reused. It emits true only for a non-null session with
            // a non-empty current token, so a session with an empty token counts as no user.
            mHasUser = Transformations.map(mWindManager.getSession(), session -> session != null && !TextUtils.isEmpty(session.getCurrentToken()));
        }
        return mHasUser;
    }

    public void moreInfoTextClicked() {
        mMyTicketCoordinator.goToMoreInfo();
    }

    public void removeMyTicketFavorite(@NonNull TicketFavorite favoriteTicket) {
        mWindManager.removeMyTicketFavorite(favoriteTicket);
    }

    public void sendSms(@NonNull String number, @NonNull String message) {
        mMyTicketCoordinator.sendSms(number, message);
    }

    public void askDelayedValidityConfirmation(@NonNull final String number, @NonNull final String message) {
        // Confirming sends the number and message captured here through sendSms; the checked flag
        // and value that the dialog passes are ignored.
        mMyTicketCoordinator.askDelayedValidityConfirmation(number, message, new WindDialog.WindDialogListener() {
            @Override
            public void positiveClick(boolean checked, String value) {
                sendSms(number, message);
            }
        });
    }

    public void setMyTicketFavorite(@NonNull TicketFavorite favoriteTicket) {
        mWindManager.setMyTicketFavorite(favoriteTicket);
    }

    public void showDetail(@NonNull MyTicketEntry myTicketEntry) {
        mMyTicketCoordinator.goToDetail(myTicketEntry);
    }

    public void showGenericError() {
        mMyTicketCoordinator.showGenericError();
    }

    public void showSmsSent() {
        mMyTicketCoordinator.showSmsSent();
    }

    public void trackMyTicketDetailScreen(@NonNull String myTicketName) {
        // The login state is read from isSessionValid at call time, not from the hasUser LiveData.
        AnalyticsParameter.UserType userType = mWindManager.isSessionValid() ? AnalyticsParameter.UserType.LOGGED : AnalyticsParameter.UserType.NOT_LOGGED;
        AnalyticsEvent analyticsEvent = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.MY_TICKET_DETAIL)
                .addUserTypeParam(userType)
                .addNameParam(myTicketName)
                .build();
        mAnalyticsManager.trackEvent(analyticsEvent);
    }

    public void trackMyTicketPurchase(@NonNull String city, @NonNull String myTicketName, @NonNull String myTicketPrice) {
        // The event name joins the city and the ticket name, so "Roma" and "Daily" give "Roma -
        // Daily". The request-sent flag is always YES.
        String name = city + " - " + myTicketName;
        AnalyticsEvent analyticsEvent = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.MY_TICKET_PURCHASE_RESULT)
                .addNameParam(name)
                .addAmountParam(myTicketPrice)
                .addRequestSentParam(AnalyticsParameter.RequestSentType.YES)
                .build();
        mAnalyticsManager.trackEvent(analyticsEvent);
    }

    public void trackMyTicketScreen() {
        // This event carries no parameters, unlike the detail and purchase events.
        AnalyticsEvent analyticsEvent = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.MY_TICKET).build();
        mAnalyticsManager.trackEvent(analyticsEvent);
    }


}
