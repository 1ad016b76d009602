// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): the store of channels, by address.
package it.midetra.talk.eime.core.services.device.dao;

import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.services.device.dao.exceptions.DaoException;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ChannelDAO {
    private final Map<String, Channel> channels = new LinkedHashMap<>();

    public synchronized void save(Channel channel) throws DaoException {
        if (channel == null || channel.getChannelInfo() == null || channel.getChannelInfo().getAddress() == null) {
            throw new DaoException("A channel needs an address to be stored.");
        }
        channels.put(channel.getChannelInfo().getAddress(), channel);
    }

    /** Stores the channel again when it is stored already. */
    public synchronized void update(Channel channel) throws DaoException {
        if (channel.getChannelInfo().getAddress() != null && channels.containsKey(channel.getChannelInfo().getAddress())) {
            save(channel);
        }
    }

    public synchronized void delete(Channel channel) {
        channels.remove(channel.getChannelInfo().getAddress());
    }

    /** The stored channels whose type name is one of types (all of them when types is null), by address. */
    public synchronized Map<String, Channel> load(List<String> types) {
        Map<String, Channel> result = new LinkedHashMap<>();
        for (Map.Entry<String, Channel> entry : channels.entrySet()) {
            if (types == null || types.contains(entry.getValue().getType().getTypeName())) {
                result.put(entry.getKey(), entry.getValue());
            }
        }
        return result;
    }

    public synchronized void clear() {
        channels.clear();
    }
}
