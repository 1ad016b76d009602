/*
 * Routes MyTicket flow requests to the MyTicketNavigator given at construction. Every public
 * action forwards its arguments unchanged to one navigator method, and getNavigator exposes that
 * same navigator to BaseCoordinator. Callers never touch dialogs, intents or fragments directly.
 */
package it.wind.valvoNix.flows.myticket.myticketflow.arch;

import androidx.annotation.NonNull;

import it.wind.valvoNix.windmanager.model.myticket.MyTicketEntry;

import it.wind.valvoNix.arch.coordinator.BaseCoordinator;
import it.wind.valvoNix.arch.navigator.Navigator;
import it.wind.valvoNix.helpers.wind.WindDialog;

/**
 * <p>
 * Coordinator for MyTicket flow
 * It holds the {@link MyTicketNavigator} that contains the navigation actions
 * </p>
 */
public class MyTicketCoordinator extends BaseCoordinator {

    /**
     * Instance of {@link MyTicketNavigator}
     */
    private MyTicketNavigator mNavigator;

    public MyTicketCoordinator(@NonNull MyTicketNavigator navigator) {
        this.mNavigator = navigator;
    }

    /**
     * The listener is attached to the confirm dialog's buttons, so the caller handles both the
     * confirm and the cancel choice.
     */
    public void askDelayedValidityConfirmation(@NonNull String packageId, @NonNull String ticketNumber, @NonNull WindDialog.WindDialogListener listener) {
        mNavigator.showDelayedValidityConfirmation(packageId, ticketNumber, listener);
    }

    @NonNull
    @Override
    public Navigator getNavigator() {
        return mNavigator;
    }

    public void goToDetail(@NonNull MyTicketEntry ticket) {
        mNavigator.showTicketDetail(ticket);
    }

    public void goToMoreInfo() {
        mNavigator.showMoreInfo();
    }

    /**
     * The navigator turns smsNumber into an smsto: URI and passes smsText as the message body of a
     * SENDTO intent.
     */
    public void sendSms(@NonNull String smsNumber, @NonNull String smsText) {
        mNavigator.sendSms(smsNumber, smsText);
    }

    public void showGenericError() {
        mNavigator.showGenericError();
    }

    public void showSmsSent() {
        mNavigator.showSmsSent();
    }
}
