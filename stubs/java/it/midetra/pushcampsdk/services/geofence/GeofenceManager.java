// Stand-in for the unserved Pushcamp SDK (it.midetra.pushcampsdk): keeps the places (geo campaigns) whose notification is shown near them. The device's geofencing is a host service
// not reachable here; the places are kept until the app is closed.
package it.midetra.pushcampsdk.services.geofence;

import it.midetra.pushcampsdk.domain.notification.PushcampNotification;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GeofenceManager {
    private static final GeofenceManager INSTANCE = new GeofenceManager();
    private final Map<PushcampNotification, List<?>> geoEvents = new HashMap<>();
    private boolean started;

    public static GeofenceManager getInstance() {
        return INSTANCE;
    }

    public synchronized void startGeofenceProcess() {
        started = true;
    }

    /** The places of a geo campaign, with the notification to show near them. */
    public synchronized void manageGeoEvent(List<?> places, PushcampNotification notification) {
        if (places != null && notification != null) {
            geoEvents.put(notification, places);
        }
    }

    public synchronized boolean isStarted() {
        return started;
    }
}
