/*
 * Error fireable that passes a non-null listener the DOMAIN_CONFIGURATION_ERROR name and an empty
 * detail. It is the same as LibraryConfiguration$3$2 but holds no outer reference.
 */
package it.midetra.talk.eime.core.customerspecific.config;

import it.midetra.talk.eime.core.foundations.events.Observer;

class LibraryConfiguration$4 implements Observer.Fireable<LibraryInitializationListener> {
    @Override
    public void onFire(LibraryInitializationListener listener) {
        if(listener != null)
            listener.onInitializationError(LibraryConfiguration$ConfigurationErrors.DOMAIN_CONFIGURATION_ERROR.toString(), "");
    }

    public LibraryConfiguration$4() {
    }
}
