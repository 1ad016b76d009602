// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): connects the chat library to push messaging: nothing is needed beyond the app's messaging service, which forwards to AccessPoint.
package it.midetra.talk.eime.core.modules.generic.protocols.push.firebase;

import it.midetra.talk.eime.core.domain.AccessPoint;
import it.midetra.talk.eime.core.domain.FirebaseEvents;

public class FirebaseListener {
    private static final FirebaseListener INSTANCE = new FirebaseListener();

    public static FirebaseListener getInstance() {
        return INSTANCE;
    }

    /** Until a token is stored, the next authorization registers the device's current one. */
    public void init() {
        if (AccessPoint.getSettings().get(FirebaseEvents.FIREBASE_TOKEN_KEY) == null) {
            AccessPoint.getSettings().set(FirebaseEvents.FIREBASE_TOKEN_KEY, null);
        }
    }
}
