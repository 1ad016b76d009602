/*
 * Removal result handler that reloads the owning fragment's channel list on success, reaching the
 * fragment through the RemoveListener that created it. A failure is ignored and no reload follows.
 */
package app.chat.archived;

import it.midetra.talk.eime.core.foundations.callback.Result;

public class RemoveResultCallback extends Result {

    private final RemoveListener removeListener;

    public RemoveResultCallback(RemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    @Override
    public void onSuccess(Object object) {

        SolroNoFragment.reloadChannels(this.removeListener.fragment);
    }

    @Override
    public void onFail(Object object) {

    }
}
