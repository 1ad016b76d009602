/*
 * Callbacks for a channel's update cycle and for children added or removed; this is the listener
 * type of Channel's update observable.
 */
package it.midetra.talk.eime.core.domain.channel;

import it.midetra.talk.eime.core.foundations.events.Observer;

/**
 *  Public interface for channel's updates.
 */
public interface ChannelUpdateListener extends Observer.Listener {
    void onUpdateStarted(Channel channel);
    void onUpdateDone(Channel channel);
    void onChildAdded(Channel channel, Channel aSubChannel);
    void onChildRemoved(Channel channel, Channel aSubChannel);
    void onChildrenAdded();
}
