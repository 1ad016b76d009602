/*
 * Plugs WindyChannel into the base payload encoder. Decoding ignores the payload and hands back
 * the given channel, and encoding gives null, so no channel data travels as payload.
 */
package it.midetra.chat.eime.channels.windy;

import it.midetra.chat.eime.channels.windy.children.WindyChannel;
import it.midetra.talk.eime.core.services.common.modeltranslation.BaseChannelPayloadEncoder;

public class WindyChannelPayloadEncoder extends BaseChannelPayloadEncoder<WindyChannel> {
    public WindyChannelPayloadEncoder() {
        super(WindyChannel.class);
    }

    @Override
    public WindyChannel getObject(String payload, WindyChannel channel) {
        return channel;
    }

    @Override
    public String getPayload(WindyChannel channel) {
        return null;
    }
}
