/*
 * Handles the archive confirmation dialog: on confirm it marks the item's channel archived under
 * the fragment's current address hash and reloads the fragment's list, while cancel leaves
 * everything unchanged.
 */
package app.chatlist2;

import it.wind.valvoNix.helpers.eime.EimeHelper;

import it.midetra.talk.eime.core.customerspecific.config.windy.children.WindyChannel;

import app.dialog.WindDialog;

import app.model6.ChannelListItem;

public class ArchiveListener implements WindDialog.OnDialogActionListener {
    public final ChatListFragment fragment;
    public final ChannelListItem presentationChannel;

    public ArchiveListener(ChatListFragment fragment, ChannelListItem presentationChannel) {
        this.fragment = fragment;
        this.presentationChannel = presentationChannel;
    }

    @Override
    public void onConfirm(boolean checked, String editTextValue) {
        // The cast relies on the list holding only WindyChannel items, which the fragment's
        // visibility filter enforces.
        WindyChannel channel = (WindyChannel) presentationChannel.getChannel();
        EimeHelper.setArchived(channel, fragment.channelAddressHash);
        fragment.reloadChannelList();
    }

    @Override
    public void onCancel(boolean checked, String editTextValue) {
        //noop
    }
}
