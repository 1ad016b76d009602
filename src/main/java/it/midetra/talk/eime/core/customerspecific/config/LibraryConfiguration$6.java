package it.midetra.talk.eime.core.customerspecific.config;

import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.domain.channel.ChannelEventsListener;
import it.midetra.talk.eime.core.foundations.callback.Result;

/**
 * Channel events listener that turns each onInitializationDone call into val$result.success(null),
 * when the result is non-null. If the event comes more than once, success is called each time. All
 * other channel events are ignored.
 */
class LibraryConfiguration$6 implements ChannelEventsListener {
    final Result val$result;

    public LibraryConfiguration$6(Result result) {
        val$result = result;
    }

    @Override
    public void onInitializationStarted(Channel channel) {
    }

    @Override
    public void onInitializationDone(Channel channel) {
        if (val$result != null) {
            val$result.success(null);
        }
    }

    @Override
    public void onChildCreated(Channel channel, Channel child) {
    }

    @Override
    public void onChildRemoved(Channel channel, Channel child) {
    }

    @Override
    public void onChannelLoaded(Channel channel, Channel child) {
    }
}
