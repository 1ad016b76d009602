/*
 * Reload callback for vCard changes. It fires VcardChangedFireable only after the info loads
 * successfully.
 */
package it.midetra.talk.eime.core.modules.generic.channels.pushcamp;

import it.midetra.talk.eime.core.foundations.callback.Result;

class VcardChangedLoadCallback extends Result {
    final PushcampChannelListener listener;

    VcardChangedLoadCallback(PushcampChannelListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSuccess(Object object) {
        listener.impl.getObserver().fire(new VcardChangedFireable(this));
    }

    /**
     * If the reload fails, nothing is fired and the error is not reported.
     */
    @Override
    protected void onFail(Object object) {

    }
}
