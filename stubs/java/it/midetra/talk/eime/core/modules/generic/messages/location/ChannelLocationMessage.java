// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): a shared position; also finds the places around one.
package it.midetra.talk.eime.core.modules.generic.messages.location;

import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageType;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageTypeImpl;
import it.midetra.talk.eime.core.foundations.callback.Result;
import it.midetra.talk.eime.core.modules.generic.messages.BaseMessage;
import it.midetra.talk.eime.core.services.server.Server;

public class ChannelLocationMessage extends BaseMessage {
    public static final String TYPE = "chat_location";
    private final MessageType type = new MessageTypeImpl<>(TYPE, ChannelLocationMessage.class);
    private final double latitude;
    private final double longitude;

    public ChannelLocationMessage(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Asks the server for the places within radius metres of the position. */
    public static void findPoi(double latitude, double longitude, int radius, Result result) {
        Server.getInstance().findPoi(latitude, longitude, radius, null, result);
    }

    @Override
    public ChannelMessage cloneMessage() {
        return new ChannelLocationMessage(latitude, longitude);
    }

    @Override
    public MessageType getType() {
        return type;
    }

    @Override
    public Boolean isVolatile() {
        return Boolean.FALSE;
    }
}
