// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): the messages of a group conversation; a member joining or leaving changes its properties.
package it.midetra.talk.eime.core.modules.generic.channels.groups.children;

import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;
import it.midetra.talk.eime.core.domain.channel.properties.BaseChannelProperties;
import it.midetra.talk.eime.core.modules.generic.channels.ChildChannelMessagingImpl;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelInfoGroupMessage;

public class GroupChildChannelMessagingImpl extends ChildChannelMessagingImpl {
    public GroupChildChannelMessagingImpl(Channel channel) {
        super(channel);
    }

    @Override
    public void onMessageReceived(Channel channel, ChannelMessage message) {
        super.onMessageReceived(channel, message);
        if (message instanceof ChannelInfoGroupMessage && getChannel().getChannelProperties() instanceof BaseChannelProperties) {
            ((BaseChannelProperties) getChannel().getChannelProperties()).getObserver().fire(new GroupChildChannelMessagingImpl$1(this, getChannel()));
        }
    }
}
