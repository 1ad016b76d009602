/*
 * Observer listener that receives a boolean outcome of the registration-needed configuration
 * check.
 */
package it.midetra.pushcampsdk.domain;

import it.midetra.talk.eime.core.foundations.events.Observer;

public interface ConfigEvents extends Observer.Listener {

    void onConfigEIMeRegistrationNeededResult(boolean done);
}
