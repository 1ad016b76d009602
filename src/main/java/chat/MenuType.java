/*
 * Lists three menu places: notification center, header and drawer menu.
 */
package chat;

public enum MenuType {
    NOTIFICATION_CENTER,
    HEADER,
    DRAWER_MENU
}
