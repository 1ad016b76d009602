/*
 * View model for a ticket screen that reads tickets, billing status and saved favourites from a
 * DashboardStore. It routes SMS, entry opening, the website and dialogs through an SmsPresenter
 * looked up from the RootCoordinator. The constructor also captures that presenter's navigator
 * activity, and each ticket load uses it to pick the language code. Analytics events are built as
 * TrackingData and sent through AnalyticsHandler. getTickets and getCityAvailable keep their
 * LiveData in fields and reuse or rebuild it as noted on each.
 */
package myticket;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import app.model2.WindSession;

import app.textkeys.LocaleHelper;

import it.wind.valvoNix.androidmanager.AndroidManager;

import app.ticket.TicketEntry;
import app.ticket.Ticket;
import app.ticket.TicketFavorite;

import it.wind.dalvara.arch.ArchBaseActivity;
import it.wind.dalvara.arch.NavigationViewModel;

import java.util.List;

import app.dialog.WindDialog;

import firebase.Resource2;

import analytics.TrackingData;
import analytics.UsageLabels;

import analytics2.AnalyticsHandler;

import app.sms.SmsPresenter;

import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;

import app.dashboard.state.DashboardStore;

public class MyTicketViewModel extends NavigationViewModel {
    public LiveData<Resource2<List<TicketEntry>>> tickets;
    public LiveData<Boolean> cityAvailable;
    public SmsPresenter messagingManager;
    public AndroidManager androidManager;
    public ArchBaseActivity activity;
    public AnalyticsHandler analyticsManager;

    public MyTicketViewModel(@NonNull DashboardStore windManager,
                             @NonNull AndroidManager androidManager,
                             @NonNull AnalyticsHandler analyticsManager,
                             @NonNull RootCoordinator coordinator)
    {
        super();
        this.repository = windManager;
        this.androidManager = androidManager;
        this.analyticsManager = analyticsManager;
        this.coordinator = coordinator;
        // Order matters: the presenter lookup needs coordinator set, and the activity lookup needs
        // messagingManager.
        this.messagingManager = this.coordinator.getCoordinator(SmsPresenter.class);
        this.activity = this.messagingManager.getNavigator().getActivity();
    }

    @NonNull
    public LiveData<Resource2<List<TicketEntry>>> getTickets() {
        // A new load starts when no LiveData exists or the current one already holds a value; an
        // existing one is reused only while still empty. Example: the first call loads, a second
        // call before any value arrives returns the same object, and a call after a value is set
        // starts a new load.
        if (tickets == null || tickets.getValue() != null) {
            tickets = this.repository.loadTickets(null, LocaleHelper.getLanguageCode(activity));
        }
        return tickets;
    }

    @NonNull
    public LiveData<Boolean> getCityAvailable() {

        // Created once; Transformations.map runs isCityNameValid on each billing status value
        // while the result is observed.
        if (cityAvailable == null) {
            cityAvailable = Transformations.map(
                    this.repository.getBillingStatus(),
                    session -> isCityNameValid(session)
            );
        }

        return cityAvailable;
    }

    public void trackMyTicketDetail(@NonNull String cityName) {
        // The login state comes from the repository at the moment of tracking.
        UsageLabels.LoginState state = this.repository.isLoggedIn()
                ? UsageLabels.LoginState.LOGGED
                : UsageLabels.LoginState.NOT_LOGGED;
        TrackingData data = new TrackingData.TrackingDataBuilder(TrackingData.EventName.MY_TICKET_DETAIL)
                .loginState(state)
                .label(cityName)
                .build();
        this.analyticsManager.trackEvent(data);
    }

    public void trackPurchaseResult(@NonNull String cityName,
                                    @NonNull String entryName,
                                    @NonNull String amount) {
        // Joins both names into the label, e.g. "Rome" and "Daily" give "Rome - Daily"; the result
        // is always sent as YES.
        String tickedId = String.format("%s - %s",cityName, entryName);
        TrackingData data = new TrackingData.TrackingDataBuilder(TrackingData.EventName.MY_TICKET_PURCHASE_RESULT)
                .label(tickedId)
                .amount(amount)
                .result(UsageLabels.YesNoResponse.YES)
                .build();
        this.analyticsManager.trackEvent(data);
    }

    public void trackMyTicket() {
        TrackingData data = new TrackingData.TrackingDataBuilder(TrackingData.EventName.MY_TICKET).build();
        this.analyticsManager.trackEvent(data);
    }

    /**
     * False for a null session or an empty customer id, so the Boolean is never null.
     */
    public static Boolean isCityNameValid(WindSession session) {
        return session != null && !TextUtils.isEmpty(session.getCustomerId());
    }

    public void sendMessageWithConfirmation(@NonNull String destination,
                                            @NonNull String message) {
        // Only the confirm callback sends the intent; its fromLink and tag arguments are ignored.
        this.messagingManager.sendSms(destination, message, new WindDialog.OnDialogActionListener() {
            @Override
            public void onConfirm(boolean fromLink, String tag) {
                sendMessage(destination, message);
            }
        });
    }

    public void selectEntry(@NonNull TicketEntry ticket) {
        this.messagingManager.openEntry(ticket);
    }

    public void sendMessage(@NonNull String destination,
                            @NonNull String message) {
        this.messagingManager.sendSmsIntent(destination, message);
    }

    public void addFavorite(@NonNull TicketFavorite favorite) {
        this.repository.addItem(favorite);
    }

    public void removeFavorite(@NonNull TicketFavorite favorite) {
        this.repository.removeItem(favorite);
    }

    @NonNull
    public LiveData<Resource2<List<TicketEntry>>> getTicket(@NonNull String ticketName) {
        return this.repository.loadTickets(ticketName, LocaleHelper.getLanguageCode(activity));
    }

    @NonNull
    public LiveData<Resource2<Ticket>> getTicketStatus(@NonNull String ticketName) {
        return this.repository.loadTicketStatus(ticketName, LocaleHelper.getLanguageCode(activity));
    }

    /**
     * startSession opens the website through the presenter, while resetSession and endSession show
     * its SMS response and error dialogs.
     */
    public void startSession() {
        this.messagingManager.openWebsite();
    }

    public void resetSession() {
        this.messagingManager.showSmsResponseDialog();
    }

    public void endSession() {
        this.messagingManager.showErrorDialog();
    }

    @NonNull
    public LiveData<TicketFavorite> getFavoriteForCity(@NonNull Integer cityId) {
        return this.repository.getCartItem(cityId);
    }

    @NonNull
    public LiveData<List<TicketFavorite>> getFavorites() {
        return this.repository.getCartItems();
    }
}
