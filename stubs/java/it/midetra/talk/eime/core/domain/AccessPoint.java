// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): the SDK's entry point (user, storage, settings, connection, push events).
package it.midetra.talk.eime.core.domain;

public class AccessPoint {
    private static UserInstance userInstance;
    private static final DomainStorage domainStorage = new DomainStorage();
    private static final Settings settings = new Settings();
    private static final ConnectionManager connectionManager = new ConnectionManager();
    private static final FirebaseEvents firebaseEvents = new FirebaseEvents();

    /** Builds the user's channel tree and loads what storage holds. */
    public static synchronized void init() {
        getUserInstance().getChannelsCenter().initialize();
    }

    public static synchronized UserInstance getUserInstance() {
        if (userInstance == null) {
            userInstance = new UserInstance();
        }
        return userInstance;
    }

    /** Drops the user's channel tree (logout); the next getUserInstance starts a new one. */
    public static synchronized void reset() {
        userInstance = null;
    }

    public static DomainStorage getDomainStorage() {
        return domainStorage;
    }

    public static Settings getSettings() {
        return settings;
    }

    public static ConnectionManager getConnectionManager() {
        return connectionManager;
    }

    public static FirebaseEvents getFirebaseEvents() {
        return firebaseEvents;
    }
}
