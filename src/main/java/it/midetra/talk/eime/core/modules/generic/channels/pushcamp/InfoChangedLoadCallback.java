/*
 * Load callback used when the server reports an info change. It notifies observers only after the
 * reload succeeds.
 */
package it.midetra.talk.eime.core.modules.generic.channels.pushcamp;

import it.midetra.talk.eime.core.foundations.callback.Result;

class InfoChangedLoadCallback extends Result {
    final PushcampChannelListener listener;

    InfoChangedLoadCallback(PushcampChannelListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSuccess(Object object) {
        listener.impl.getObserver().fire(new InfoChangedFireable(this));
    }

    /**
     * A failed reload is dropped silently, and no listener is told.
     */
    @Override
    protected void onFail(Object object) {

    }
}
