package it.midetra.talk.eime.core.domain.channel;

import it.midetra.talk.eime.core.foundations.events.Observer;

/**
 *  Listener interface for channel events
 */
public interface ChannelEventsListener extends Observer.Listener {

    /**
     * Callback method called when the channel has been loaded.
     * @param channel the loaded channel
     * @param parent channel's parent
     */
    void onChannelLoaded(Channel channel, Channel parent);


    /**
     * Called when the initialization of a channel starts.
     * @param channel channel before real initialization.
     */
    void onInitializationStarted(Channel channel);

    /**
     * Called when the initialization of a channel is done.
     * @param channel channel's instance for which initialization has been completed
     */
    void onInitializationDone(Channel channel);


    /**
     * The father is the containing channel and the son is the child that was removed or created.
     */
    void onChildRemoved(Channel father, Channel son);
    void onChildCreated(Channel father, Channel son);
}
