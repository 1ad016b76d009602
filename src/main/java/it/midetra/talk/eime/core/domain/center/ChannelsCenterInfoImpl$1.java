/*
 * Relays a channel's info events (availability, info and chat-state changes) to the listeners of
 * the enclosing ChannelsCenterInfoImpl. Each callback wraps its arguments in a Fireable and hands
 * it to that instance's observer, so one event reaches each listener the observer fires to.
 */
package it.midetra.talk.eime.core.domain.center;

import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.domain.channel.info.ChannelInfoListener;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessaging;
import it.midetra.talk.eime.core.foundations.events.Observer;

class ChannelsCenterInfoImpl$1 implements ChannelInfoListener {
    /**
     * The enclosing instance whose getObserver() is called again on every event rather than held
     * here.
     */
    final /* synthetic */ ChannelsCenterInfoImpl this$0;

    public ChannelsCenterInfoImpl$1(ChannelsCenterInfoImpl this$0) {
        this.this$0 = this$0;
    }

    public void onAvailabilityChanged(Channel channel, Channel.ChannelAvailability channelAvailability) {
        // Null entries in the observer are skipped rather than called.
        this.this$0.getObserver().fire(new Observer.Fireable<ChannelInfoListener>() {
            public void onFire(ChannelInfoListener observer) {
                if (observer != null) {
                    observer.onAvailabilityChanged(channel, channelAvailability);
                }
            }
        });
    }

    /**
     * Same relay pattern as availability changes, carrying only the channel.
     */
    public void onInfoChanged(Channel channel) {
        this.this$0.getObserver().fire(new Observer.Fireable<ChannelInfoListener>() {
            public void onFire(ChannelInfoListener observer) {
                if (observer != null) {
                    observer.onInfoChanged(channel);
                }
            }
        });
    }

    public void onStateChanged(Channel channel, ChannelMessaging.ChatState chatState) {
        this.this$0.getObserver().fire(new Observer.Fireable<ChannelInfoListener>() {
            public void onFire(ChannelInfoListener observer) {
                if (observer != null) {
                    observer.onStateChanged(channel, chatState);
                }
            }
        });
    }
}
