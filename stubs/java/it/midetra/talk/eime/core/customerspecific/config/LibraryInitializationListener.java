// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): told how the chat library's initialization ended.
package it.midetra.talk.eime.core.customerspecific.config;

import it.midetra.talk.eime.core.foundations.events.Observer;

public interface LibraryInitializationListener extends Observer.Listener {
    void onInitializationSuccess();

    void onInitializationError(String code, String message);
}
