/*
 * Handles the rename dialog: on confirm a non-blank entry is trimmed, set as the channel's
 * alternate name, saved to domain storage, and the fragment's list is reloaded.
 */
package app.chatlist2;

import it.midetra.talk.eime.core.domain.AccessPoint;
import it.midetra.talk.eime.core.domain.channel.Channel;

import app.dialog.WindDialog;

public class RenameListener implements WindDialog.OnDialogActionListener {
    public final ChatListFragment fragment;
    public final Channel channel;

    public RenameListener(ChatListFragment fragment, Channel channel) {
        this.fragment = fragment;
        this.channel = channel;
    }

    @Override
    public void onConfirm(boolean checked, String editTextValue) {
        // Null, empty or whitespace-only input is ignored. Input "  Work  " is saved as "Work".
        if (editTextValue != null && !editTextValue.trim().isEmpty()) {
            channel.getChannelInfo().setAlternateName(editTextValue.trim());

            AccessPoint.getDomainStorage().saveChannel(channel);

            fragment.reloadChannelList();
        }
    }

    @Override
    public void onCancel(boolean checked, String editTextValue) {
        //noop
    }
}
