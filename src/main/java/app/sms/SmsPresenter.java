/*
 * Forwards each SMS-screen action unchanged to the SmsNavigator given at construction, which is
 * also what getNavigator hands to the base flow. sendSms only asks for confirmation through a
 * dialog; sendSmsIntent is the call that opens the messaging app.
 */
package app.sms;

import androidx.annotation.NonNull;

import app.dialog.WindDialog;
import app.ticket.TicketEntry;

import flow.BaseFlow;

import navigation.Navigator2;

public class SmsPresenter extends BaseFlow {

    public SmsNavigator navigator;

    public SmsPresenter(@NonNull SmsNavigator navigator) {
        this.navigator = navigator;
    }

    @NonNull
    @Override
    public Navigator2 getNavigator() {
        // The same instance passed to the constructor, so the flow and this presenter drive one
        // navigator.
        return navigator;
    }

    public void sendSms(@NonNull String destinationNumber, @NonNull String messageBody, @NonNull WindDialog.OnDialogActionListener dialogActionListener) {
        navigator.showSmsConfirmDialog(destinationNumber, messageBody, dialogActionListener);
    }

    public void openEntry(@NonNull TicketEntry ticketEntry) {
        navigator.openEntry(ticketEntry);
    }

    public void openWebsite() {
        navigator.openWebsite();
    }

    public void sendSmsIntent(@NonNull String destinationNumber, @NonNull String messageBody) {
        navigator.sendSmsIntent(destinationNumber, messageBody);
    }

    public void showErrorDialog() { navigator.showErrorDialog(); }

    public void showSmsResponseDialog() { navigator.showSmsResponseDialog(); }
}
