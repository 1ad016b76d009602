/*
 * Fireable that tells one listener that initialization succeeded, and does nothing when the
 * listener is null.
 */
package it.midetra.talk.eime.core.customerspecific.config;

import it.midetra.talk.eime.core.foundations.events.Observer;

class LibraryConfiguration$1 implements Observer.Fireable<LibraryInitializationListener> {
    @Override
    public void onFire(LibraryInitializationListener listener) {
        if(listener != null)
            listener.onInitializationSuccess();
    }

    public LibraryConfiguration$1() {
    }
}
