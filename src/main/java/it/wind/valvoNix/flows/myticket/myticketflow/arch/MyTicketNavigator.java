package it.wind.valvoNix.flows.myticket.myticketflow.arch;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import it.wind.valvoNix.windmanager.model.myticket.MyTicketEntry;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.navigator.BaseNavigator;
import it.wind.valvoNix.flows.myticket.myticketflow.view.MyTicketDetailFragment;
import it.wind.valvoNix.flows.myticket.myticketflow.view.MyTicketFragment;
import it.wind.valvoNix.helpers.wind.WindDialog;

import java.util.Locale;

/**
 * <p>
 * Navigator for MyTicket flow
 * </p>
 */
public class MyTicketNavigator extends BaseNavigator {

    /**
     * Instance of {@link MyTicketFragment}
     */
    private MyTicketFragment myTicketFragment;

    public MyTicketNavigator() {
    }

    /**
     * Show a dialog that gives an explanation about activation delay
     * @param packageId the package id
     * @param ticketNumber the ticket number
     * @param listener the listener for the dialog buttons
     */
    void showDelayedValidityConfirmation(@NonNull String packageId,
                                         @NonNull String ticketNumber,
                                         @NonNull WindDialog.WindDialogListener listener) {
        // These dialog methods use getActivity() both to build and to show, so they need an
        // attached activity. The title reuses the offer-confirm success string.
        WindDialog dialog = new WindDialog.Builder(getActivity(), WindDialog.WindDialogType.OB2, WindDialog.DialogType.CONFIRM, getActivity().getString(R.string.offer_confirm_success_popup_title))
                .addMessage(R.string.my_ticket_delayed_validity_dialog_message)
                .setPositiveButtonMessage(R.string.generic_confirm)
                .setNegativeButtonMessage(R.string.generic_cancel)
                .setButtonListener(listener)
                .build();
        dialog.show(getActivity());
    }

    /**
     * Show a generic error dialog
     */
    void showGenericError() {
        WindDialog dialog = new WindDialog.Builder(getActivity(), WindDialog.WindDialogType.OB2, WindDialog.DialogType.ERROR, getActivity().getString(R.string.generic_error_title))
                .addMessage(R.string.generic_error)
                .setPositiveButtonMessage(R.string.generic_ok)
                .build();
        dialog.show(getActivity());
    }

    /**
     * Navigates to "More info" page
     */
    void showMoreInfo() {
        Intent launchBrowser = new Intent();
        launchBrowser.setAction(Intent.ACTION_VIEW);
        // ACTION_VIEW with an https URI lets the system pick a browser; startActivity throws
        // ActivityNotFoundException if no app can handle it.
        launchBrowser.setData(Uri.parse("https://www.mobile-operator.example"));
        getActivity().startActivity(launchBrowser);
    }

    /**
     * Navigates to my ticket home page
     */
    void showMyTickets() {
        // The list fragment is created once and shown again on later calls, so the same instance
        // comes back.
        if (myTicketFragment == null) {
            myTicketFragment = new MyTicketFragment();
        }
        getActivity().showView(myTicketFragment);
    }

    /**
     * Show a popup if SMS was correctly sent
     */
    void showSmsSent() {
        WindDialog dialog = new WindDialog.Builder(getActivity(), WindDialog.WindDialogType.OB2, WindDialog.DialogType.CONFIRM, getActivity().getString(R.string.offer_confirm_success_popup_title))
                .addMessage(R.string.my_ticket_sms_response_dialog_message)
                .setPositiveButtonMessage(R.string.generic_ok)
                .build();
        dialog.show(getActivity());
    }

    /**
     * Navigates to ticket detail page
     * @param ticket the ticket to show
     */
    void showTicketDetail(@NonNull MyTicketEntry ticket) {
        // A new detail fragment for each call, unlike the reused list fragment.
        getActivity().showView(MyTicketDetailFragment.getInstance(ticket));
    }

    /**
     * Send an SMS with given body and number
     * @param smsNumber the message number
     * @param smsText the message text
     */
    void sendSms(@NonNull String smsNumber, @NonNull String smsText) {
        Intent sendIntent = new Intent();

        // ACTION_SENDTO with an smsto: URI limits handlers to messaging apps, and "sms_body" is
        // the extra they read to prefill the text.
        sendIntent.setAction(Intent.ACTION_SENDTO);
        // The number is inserted as given: "4242" becomes "smsto:4242".
        sendIntent.setData(Uri.parse(String.format(Locale.getDefault(),"smsto:%s",smsNumber)));
        sendIntent.putExtra("sms_body", smsText);

        getActivity().startActivity(sendIntent);
    }

    @Override
    public void startFlow() {
        // Only the main navigator opens the ticket list on start; otherwise startFlow does
        // nothing.
        if (isMain()) {
            showMyTickets();
        }
    }
}
