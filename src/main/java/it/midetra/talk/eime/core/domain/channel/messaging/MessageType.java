package it.midetra.talk.eime.core.domain.channel.messaging;

import it.midetra.talk.eime.core.foundations.type.Type;

/**
 * Represents the type of a {@link ChannelMessage}.
 *
 * @see it.midetra.talk.eime.core.domain.channel.messaging.MessageTypeImpl
 */
public interface MessageType<T extends ChannelMessage> extends Type<T> {

}
