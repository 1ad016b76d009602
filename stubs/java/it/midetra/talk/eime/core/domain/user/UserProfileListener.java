// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): told when the user's chat profile is ready.
package it.midetra.talk.eime.core.domain.user;

import it.midetra.talk.eime.core.foundations.events.Observer;

public interface UserProfileListener extends Observer.Listener {
    void onProfileInitializationCompleted();

    void onProfileChanged();

    void onProfileUpdateError();
}
