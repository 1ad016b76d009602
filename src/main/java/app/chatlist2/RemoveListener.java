/*
 * Handles the remove confirmation dialog: it deletes all messages of the item's channel, then asks
 * the channel to remove itself. A callback reloads the fragment's list once removal succeeds;
 * cancel does nothing.
 */
package app.chatlist2;

import it.midetra.talk.eime.core.domain.channel.Channel;

import app.dialog.WindDialog;

import app.model6.ChannelListItem;

public class RemoveListener implements WindDialog.OnDialogActionListener {
    public final ChatListFragment fragment;
    public final ChannelListItem presentationChannel;

    public RemoveListener(ChatListFragment fragment, ChannelListItem presentationChannel) {
        this.fragment = fragment;
        this.presentationChannel = presentationChannel;
    }

    @Override
    public void onConfirm(boolean checked, String editTextValue) {
        Channel channel = presentationChannel.getChannel();
        // Messages are cleared before removal is requested, even if removal later fails.
        channel.getChannelMessaging().removeAllMessages();

        channel.remove(new RemoveResultCallback(this));
    }

    @Override
    public void onCancel(boolean checked, String editTextValue) {
        //noop
    }
}
