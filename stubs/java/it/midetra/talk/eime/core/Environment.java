// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): shared services of the domain classes (channel DAO, default sort).
package it.midetra.talk.eime.core;

import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.domain.channel.searching.SortPolicy;
import it.midetra.talk.eime.core.services.device.dao.ChannelDAO;
import it.midetra.talk.eime.core.services.device.dao.DAO;

public class Environment {
    private static final Environment INSTANCE = new Environment();

    public static Environment getInstance() {
        return INSTANCE;
    }

    public ChannelDAO getChannelsDao() {
        return DAO.getInstance().getChannelDAO();
    }

    /** Orders channels by name, case-insensitively; channels without a name come last. */
    public SortPolicy createNameSortPolicy() {
        return new SortPolicy() {
            @Override
            public int compare(Channel first, Channel second) {
                String a = first.getChannelInfo().getName();
                String b = second.getChannelInfo().getName();
                if (a == null) {
                    return b == null ? 0 : 1;
                }
                if (b == null) {
                    return -1;
                }
                return a.compareToIgnoreCase(b);
            }
        };
    }
}
