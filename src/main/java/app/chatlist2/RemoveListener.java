package app.chatlist2;

import it.midetra.talk.eime.core.domain.channel.Channel;

import app.dialog.WindDialog;

public class RemoveListener implements WindDialog.OnDialogActionListener {
    public final ChatListFragment fragment;
    public final int position;

    public RemoveListener(ChatListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onConfirm(boolean checked, String editTextValue) {
        // The item is looked up by position only at confirm time.
        Channel channel = (Channel) fragment.channelAdapter.getChannels().get(position);
        // Messages are cleared before the channel removal starts. The list reloads only on
        // success, through RemoveResultCallback.
        channel.getChannelMessaging().removeAllMessages();

        channel.remove(new RemoveResultCallback(this));
    }

    @Override
    public void onCancel(boolean checked, String editTextValue) {
        //noop
    }
}
