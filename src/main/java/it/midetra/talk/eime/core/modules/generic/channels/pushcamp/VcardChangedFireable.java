/*
 * Event fired after the info reload that follows a vCard change. It calls onInfoChanged on each
 * ChannelInfoListener, with the channel taken from the chained listener.
 */
package it.midetra.talk.eime.core.modules.generic.channels.pushcamp;

import it.midetra.talk.eime.core.domain.channel.info.ChannelInfoListener;
import it.midetra.talk.eime.core.foundations.events.Observer;

class VcardChangedFireable implements Observer.Fireable<ChannelInfoListener> {
    final VcardChangedLoadCallback callback;

    VcardChangedFireable(VcardChangedLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFire(ChannelInfoListener obj) {
        // The listener receives the same onInfoChanged call that the plain info-change path
        // produces.
        obj.onInfoChanged(callback.listener.impl.getChannel());
    }
}
