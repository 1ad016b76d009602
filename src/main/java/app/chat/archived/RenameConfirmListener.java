/*
 * Confirm handler for the rename dialog: it trims the entered text, stores it as the channel's
 * alternate name, saves the channel and reloads the fragment's list.
 */
package app.chat.archived;

import app.dialog.WindDialog;

import it.midetra.talk.eime.core.domain.AccessPoint;
import it.midetra.talk.eime.core.domain.channel.Channel;

public class RenameConfirmListener implements WindDialog.OnDialogActionListener {

    private final Channel channel;
    private final SolroNoFragment fragment;

    public RenameConfirmListener(SolroNoFragment fragment, Channel channel) {

        this.fragment = fragment;
        this.channel = channel;
    }

    @Override
    public void onConfirm(boolean state, String text) {
        // Null, empty or whitespace-only input is ignored, so the old name stays and no save or
        // reload happens.
        if (text != null && !text.trim().isEmpty()) {

            channel.getChannelInfo().setAlternateName(text.trim());
            AccessPoint.getDomainStorage().saveChannel(channel);

            SolroNoFragment.reloadChannels(fragment);
        }
    }

    @Override
    public void onCancel(boolean state, String text) {

    }
}
