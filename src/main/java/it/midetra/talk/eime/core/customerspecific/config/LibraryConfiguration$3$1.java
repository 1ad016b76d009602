/*
 * Success fireable that LibraryConfiguration$3 fires at the end of a successful start-up. It calls
 * onInitializationSuccess on a non-null listener and keeps the outer callback it was built with.
 */
package it.midetra.talk.eime.core.customerspecific.config;

import it.midetra.talk.eime.core.foundations.events.Observer;

class LibraryConfiguration$3$1 implements Observer.Fireable<LibraryInitializationListener> {
    final LibraryConfiguration$3 this$0;

    @Override
    public void onFire(LibraryInitializationListener listener) {
        if(listener != null)
            listener.onInitializationSuccess();
    }

    public LibraryConfiguration$3$1(LibraryConfiguration$3 outer) {
        this$0 = outer;
    }
}
