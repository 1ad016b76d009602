/*
 * Event fired after a successful info reload, telling each ChannelInfoListener that the Pushcamp
 * channel's info changed.
 */
package it.midetra.talk.eime.core.modules.generic.channels.pushcamp;

import it.midetra.talk.eime.core.domain.channel.info.ChannelInfoListener;
import it.midetra.talk.eime.core.foundations.events.Observer;

class InfoChangedFireable implements Observer.Fireable<ChannelInfoListener> {
    final InfoChangedLoadCallback callback;

    InfoChangedFireable(InfoChangedLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFire(ChannelInfoListener obj) {
        // The channel is reached through callback, then listener, then impl.
        obj.onInfoChanged(callback.listener.impl.getChannel());
    }
}
