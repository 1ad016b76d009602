// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): told of every chat notification shown.
package it.midetra.talk.eime.core.modules.generic.protocols.push.firebase;

import it.midetra.talk.eime.core.foundations.events.Observer;

public interface EIMeNotificationEventsListener extends Observer.Listener {
    void onNotificationShown(PushNotification notification);
}
