/*
 * Wraps a chat-state change as an event fired to each ChannelInfoListener of the Pushcamp channel
 * info's observer.
 */
package it.midetra.talk.eime.core.modules.generic.channels.pushcamp;

import it.midetra.talk.eime.core.domain.channel.info.ChannelInfoListener;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessaging;
import it.midetra.talk.eime.core.foundations.events.Observer;

/**
 * The state is captured at construction, and the channel is looked up from listener.impl each time
 * onFire runs.
 */
class ChatStateFireable implements Observer.Fireable<ChannelInfoListener> {
    final PushcampChannelListener listener;
    final ChannelMessaging.ChatState chatState;

    ChatStateFireable(PushcampChannelListener listener, ChannelMessaging.ChatState chatState) {
        this.listener = listener;
        this.chatState = chatState;
    }

    @Override
    public void onFire(ChannelInfoListener obj) {
        obj.onStateChanged(listener.impl.getChannel(), chatState);
    }
}
