// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): the SDK's local stores; kept in memory, as Realm's native library does not load on the JVM.
package it.midetra.talk.eime.core.services.device.dao;

import it.midetra.talk.eime.core.modules.generic.dao.realm.dao.WillScreenNameUpdatesDAO;

public class DAO {
    private static final DAO INSTANCE = new DAO();

    private final MemoryMessageDAO messageDAO = new MemoryMessageDAO();
    private final ChannelDAO channelDAO = new ChannelDAO();
    private final WillScreenNameUpdatesDAO willScreenNameUpdatesDAO = new WillScreenNameUpdatesDAO();

    public static DAO getInstance() {
        return INSTANCE;
    }

    public MessageDAO getMessageDAO() {
        return messageDAO;
    }

    public ChannelDAO getChannelDAO() {
        return channelDAO;
    }

    public WillScreenNameUpdatesDAO getWillScreenNameUpdatesDAO() {
        return willScreenNameUpdatesDAO;
    }

    /** Forgets every channel and message (the user logged out). */
    public void clear() {
        messageDAO.clear();
        channelDAO.clear();
        willScreenNameUpdatesDAO.clear();
    }
}
