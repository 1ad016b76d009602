// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): a bot buddy of the push campaign service.
package it.midetra.talk.eime.core.modules.generic.channels.dynamics.buddy;

import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.domain.channel.ChannelMembers;
import it.midetra.talk.eime.core.domain.factory.DomainFactory;
import it.midetra.talk.eime.core.foundations.caching.Instantiator;
import it.midetra.talk.eime.core.foundations.collections.hash.key.ClassHashKey;
import it.midetra.talk.eime.core.foundations.collections.hash.key.CompositeHashKey;
import it.midetra.talk.eime.core.foundations.collections.hash.key.HashKey;
import it.midetra.talk.eime.core.foundations.collections.hash.key.StringHashKey;

import java.util.Date;

public class BotBuddyChannel extends BuddyChannel {
    public BotBuddyChannel(String id, String address, String thread, String name, String altName, String status, boolean b1, boolean b2,
                           boolean b3, boolean b4, boolean b5, boolean b6, Date date, ChannelMembers members) {
        super(id, address, thread, name, altName, status, b1, b2, b3, b4, b5, b6, date, members);
    }

    /** The one bot channel of an address. */
    public static Channel create(final String id, final String address, final String thread, final String name, final String altName, final String status,
                                 final boolean b1, final boolean b2, final boolean b3, final boolean b4, final boolean b5, final boolean b6,
                                 final Date date, final ChannelMembers members) throws InstantiationException {
        return (Channel) DomainFactory.obtain(CompositeHashKey.key(new HashKey[]{ClassHashKey.key(Channel.class), StringHashKey.key(address)}), new Instantiator<Object>() {
            @Override
            public Object create() {
                return new BotBuddyChannel(id, address, thread, name, altName, status, b1, b2, b3, b4, b5, b6, date, members);
            }
        });
    }
}
