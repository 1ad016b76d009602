// Stand-in for the unserved Pushcamp SDK (it.midetra.pushcampsdk): how the app dresses the campaign notifications.
package it.midetra.pushcampsdk.ui;

import androidx.core.app.NotificationCompat;

import it.midetra.pushcampsdk.domain.notification.PushcampNotification;

public abstract class PushcampCallback {
    /** True when the app builds the whole notification itself (getBuilder then gets null). */
    public abstract boolean overrideBuilder(PushcampNotification notification);

    public abstract NotificationCompat.Builder getBuilder(PushcampNotification notification, NotificationCompat.Builder builder);
}
