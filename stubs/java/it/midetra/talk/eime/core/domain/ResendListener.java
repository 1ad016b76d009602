// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): hears the messages re-sent after a reconnection.
package it.midetra.talk.eime.core.domain;

import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessagingListener;

public interface ResendListener extends ChannelMessagingListener {
    void onResendCompleted();
}
