package app.notifications.payload;

/**
 * The flow param value that opens the news flow on the notification detail (the document upload
 * card) instead of the notification center list.
 */
public class NotificationParam {
}
