/*
 * Dialog listener that, on confirm, deletes the archived channel at a stored list position. It
 * clears the channel's messages, removes the channel and, through RemoveResultCallback, reloads
 * the fragment's list once removal succeeds; cancelling does nothing.
 */
package app.chat.archived;

import it.midetra.talk.eime.core.domain.channel.Channel;

import app.dialog.WindDialog;

public class RemoveListener implements WindDialog.OnDialogActionListener {

    final SolroNoFragment fragment;
    final int position;

    public RemoveListener(SolroNoFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onConfirm(boolean state, String text) {

        // The position is resolved against the adapter's current list only at confirm time, so
        // that list must not have changed since the dialog opened.
        Channel channel = SolroNoFragment.getAdapter(fragment).getChannels().get(position);
        channel.getChannelMessaging().removeAllMessages();

        channel.remove(new RemoveResultCallback(this));
    }

    @Override
    public void onCancel(boolean state, String text) {

    }
}
