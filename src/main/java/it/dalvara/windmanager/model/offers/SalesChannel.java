package it.dalvara.windmanager.model.offers;

/**
 * The sales channel an offer change is checked for; its name is sent as the check's channel.
 * APPW3 is the app's own channel.
 */
public enum SalesChannel {
    APPW3
}
