// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): the SDK-internal view of the entry point.
package it.midetra.talk.eime.core.services;

import it.midetra.talk.eime.core.domain.AccessPoint;
import it.midetra.talk.eime.core.domain.Settings;

public class InternalAccessPoint {
    public static Settings getSettings() {
        return AccessPoint.getSettings();
    }
}
