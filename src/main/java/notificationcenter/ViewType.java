/*
 * Nine view types in three families: card, title and expandable text.
 */
package notificationcenter;

public enum ViewType {

    CARD_PUSH_NOTIFICATIONS,
    CARD_WARNING,

    CARD_NEWS_FOR_YOU,
    CARD_CHANNEL,
    CARD_CHAT,
    TITLE,
    TITLE_BADGE,
    TITLE_BOX_NUMBER,
    EXPANDABLE_TEXT

}
