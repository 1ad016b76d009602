// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): one chat notification about to be shown: its conversation, texts and appearance.
package it.midetra.talk.eime.core.modules.generic.protocols.push.firebase;

import android.app.PendingIntent;
import android.graphics.Bitmap;

public class PushNotification {
    private final int notificationId;
    private final String channelAddress;
    private final String title;
    private final String bigText;
    private int resIcon;
    private Bitmap largeIcon;
    private int color;
    private PendingIntent contentIntent;
    private PendingIntent deleteIntent;

    public PushNotification(int notificationId, String channelAddress, String title, String bigText) {
        this.notificationId = notificationId;
        this.channelAddress = channelAddress;
        this.title = title;
        this.bigText = bigText;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public String getChannelAddress() {
        return channelAddress;
    }

    public String getTitle() {
        return title;
    }

    public String getBigText() {
        return bigText;
    }

    public int getResIcon() {
        return resIcon;
    }

    public void setResIcon(int resIcon) {
        this.resIcon = resIcon;
    }

    public Bitmap getLargeIcon() {
        return largeIcon;
    }

    public void setLargeIcon(Bitmap largeIcon) {
        this.largeIcon = largeIcon;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public PendingIntent getContentIntent() {
        return contentIntent;
    }

    public void setContentIntent(PendingIntent contentIntent) {
        this.contentIntent = contentIntent;
    }

    public PendingIntent getDeleteIntent() {
        return deleteIntent;
    }

    public void setDeleteIntent(PendingIntent deleteIntent) {
        this.deleteIntent = deleteIntent;
    }
}
