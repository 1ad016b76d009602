// Stand-in for the unserved Pushcamp SDK (it.midetra.pushcampsdk): a push as it arrived (its data).
package it.midetra.pushcampsdk.domain.notification;

import it.midetra.pushcampsdk.foundations.collections.Bundle;

import java.util.Map;

public class NotificationMessage {
    private final Bundle bundle;

    public NotificationMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    /** The push's data. */
    @SuppressWarnings("unchecked")
    public Map<String, String> getData() {
        return (Map<String, String>) bundle.get("data");
    }
}
