/*
 * Six named sections, among them news, offers, bottom navigation and the drawer menu.
 */
package app.offers;

public enum HomeSection {
    NEWS, BANNER_HP, OFFERS, WILL, BOTTOM_NAVIGATION, DRAWER_MENU
}
