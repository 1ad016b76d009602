// Stand-in for the unserved Pushcamp SDK (it.midetra.pushcampsdk): told when the news of a line change (list, unread count, details).
package it.midetra.pushcampsdk.domain;

import java.util.List;

import it.midetra.talk.eime.core.foundations.events.Observer;

public abstract class NewsEvents implements Observer.Listener {
    public void onNewsStandardChanged(String msisdn, List<News> news) {
    }

    public void onNewsCommercialAndInboundChanged(String msisdn, List<News> news) {
    }

    public void onUnreadNewsStandardChanged(String msisdn, int count) {
    }

    public void onUnreadNewsCommercialAndInboundChanged(String msisdn, int count) {
    }

    public void onNewsDetailsChanged(String msisdn, News news) {
    }

    public void onNewsDetailsError(String msisdn, String message) {
    }

    public void onNewsDetailsError(String msisdn, String message, int code) {
    }

    public void onNoMsisdn() {
    }

    public void onMsisdnSelected(String msisdn) {
    }

    public void onInitializationSuccess() {
    }

    public void onInitializationFailure() {
    }
}
