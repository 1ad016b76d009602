// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): saves and loads channels and messages through the DAOs.
package it.midetra.talk.eime.core.domain;

import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;
import it.midetra.talk.eime.core.foundations.errors.ErrorManager;
import it.midetra.talk.eime.core.services.device.dao.DAO;
import it.midetra.talk.eime.core.services.device.dao.exceptions.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DomainStorage {
    /** A channel the store refuses (it has no address) is reported and not stored. */
    public void saveChannel(Channel channel) {
        try {
            DAO.getInstance().getChannelDAO().save(channel);
        } catch (DaoException e) {
            ErrorManager.exception(e);
        }
    }

    public void saveMessage(ChannelMessage message) {
        DAO.getInstance().getMessageDAO().save(message);
    }

    /** The stored channels of the given types, by address. */
    public Map<String, Channel> load(List<String> channelTypes) {
        return DAO.getInstance().getChannelDAO().load(channelTypes);
    }

    public HashMap<String, ChannelMessage> loadLastMessages(List<String> channelTypes, List<String> messageTypes, List<String> ignoredMessageTypes) {
        return DAO.getInstance().getMessageDAO().loadLastMessages(channelTypes, messageTypes, ignoredMessageTypes);
    }

    public HashMap<String, Integer> loadUnReadMessagesCountByType(List<String> channelTypes, List<String> messageTypes, List<String> ignoredMessageTypes) {
        return DAO.getInstance().getMessageDAO().loadUnReadMessagesCountByType(channelTypes, messageTypes, ignoredMessageTypes);
    }
}
