/*
 * Turns SMS-screen actions into Android navigation: it shows the ticket list and detail fragments,
 * builds dialogs through the dialog builder, and fires intents for a messaging app and a web page.
 * Every action goes through getActivity(), so each call needs the navigator attached to a live
 * activity. The only state is the cached list fragment in screen, which showDefaultScreen creates
 * on first use and reuses after that.
 */
package app.sms;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import app.dialog.WindDialog;
import app.myticket.ui.MyTicketDetailFragment;
import app.myticket.ui.MyTicketFragment;
import app.ticket.TicketEntry;

import it.wind.valvoNix.R;

import java.util.Locale;

import navigation.BaseNavigator;

public class SmsNavigator extends BaseNavigator {

    /**
     * Created lazily by showDefaultScreen and then kept, so repeated calls show the same fragment
     * instance.
     */
    public MyTicketFragment screen;

    @Override
    public void startFlowContent() {
        // Outside the main activity the flow starts without showing any screen.
        if (isInMainActivity()) {
            showDefaultScreen();
        }
    }

    public void sendSmsIntent(@NonNull String destinationNumber, @NonNull String messageBody) {
        Intent smsIntent = new Intent();
        smsIntent.setAction(Intent.ACTION_SENDTO);
        // ACTION_SENDTO with an smsto: URI limits the handlers to messaging apps; for example
        // 12345 becomes smsto:12345, and the sms_body extra pre-fills the message text.
        smsIntent.setData(Uri.parse(String.format(Locale.getDefault(),
                "smsto:%s", destinationNumber)));
        smsIntent.putExtra("sms_body", messageBody);
        // startActivity throws ActivityNotFoundException when no installed app handles the intent.
        getActivity().startActivity(smsIntent);
    }

    public void showSmsConfirmDialog(@NonNull String destinationNumber, @NonNull String messageBody,
                              @NonNull WindDialog.OnDialogActionListener dialogActionListener) {
        // Shows a confirm/cancel dialog only; what happens on either choice is decided by
        // dialogActionListener.
        new WindDialog.DialogBuilder(getActivity(), WindDialog.DialogVariant.OB2, WindDialog.DialogType.CONFIRM,
                getActivity().getString(R.string.offer_confirm_success_popup_title))
                .addMessageRes(R.string.my_ticket_delayed_validity_dialog_message)
                .confirmTextRes(R.string.generic_confirm)
                .cancelTextRes(R.string.generic_cancel)
                .listener(dialogActionListener)
                .create()
                .showDialog(getActivity());
    }

    public void showErrorDialog() {
        new WindDialog.DialogBuilder(getActivity(),
                WindDialog.DialogVariant.OB2, WindDialog.DialogType.ERROR,
                getActivity().getString(R.string.generic_error_title))
                .addMessageRes(R.string.generic_error)
                .confirmTextRes(R.string.generic_ok)
                .create()
                .showDialog(getActivity());
    }

    public void openWebsite() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://www.telecom-provider.example"));
        getActivity().startActivity(intent);
    }

    public void showDefaultScreen() {
        if (screen == null) {
            screen = new MyTicketFragment();
        }
        getActivity().showFragment(screen);
    }

    public void showSmsResponseDialog() {
        new WindDialog.DialogBuilder(getActivity(), WindDialog.DialogVariant.OB2, WindDialog.DialogType.CONFIRM,
                getActivity().getString(R.string.offer_confirm_success_popup_title))
                .addMessageRes(R.string.my_ticket_sms_response_dialog_message)
                .confirmTextRes(R.string.generic_ok)
                .create()
                .showDialog(getActivity());
    }

    public void openEntry(@NonNull TicketEntry ticketEntry) {
        // A new detail fragment is built on each call, unlike the cached list screen.
        getActivity().showFragment(MyTicketDetailFragment.newInstance(ticketEntry));
    }
}
