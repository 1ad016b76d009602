// Stand-in for the unserved EIMe chat SDK, Wind module (it.midetra.talk.eime.core.customerspecific.config.windy): reads and writes the payload the server keeps for a Wind conversation (nothing beyond the channel itself).
package it.midetra.talk.eime.core.customerspecific.config.windy;

import it.midetra.talk.eime.core.customerspecific.config.windy.children.WindyChannel;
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
