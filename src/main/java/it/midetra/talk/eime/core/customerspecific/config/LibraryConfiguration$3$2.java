/*
 * Error fireable that LibraryConfiguration$3 fires from onFail. It passes a non-null listener the
 * name of DOMAIN_CONFIGURATION_ERROR, because the enum does not override toString, and an empty
 * detail string.
 */
package it.midetra.talk.eime.core.customerspecific.config;

import it.midetra.talk.eime.core.foundations.events.Observer;

class LibraryConfiguration$3$2 implements Observer.Fireable<LibraryInitializationListener> {
    final LibraryConfiguration$3 this$0;

    @Override
    public void onFire(LibraryInitializationListener listener) {
        if(listener != null)
            listener.onInitializationError(LibraryConfiguration$ConfigurationErrors.DOMAIN_CONFIGURATION_ERROR.toString(), "");
    }

    public LibraryConfiguration$3$2(LibraryConfiguration$3 outer) {
        this$0 = outer;
    }
}
