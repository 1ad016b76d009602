/*
 * Callback for channel removal: on success it reloads the chat list of the fragment held by the
 * removal listener, and on failure nothing changes on screen.
 */
package app.chatlist2;

import it.midetra.talk.eime.core.foundations.callback.Result;

public class RemoveResultCallback extends Result {
    public final RemoveListener removeListener;

    public RemoveResultCallback(RemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    @Override
    public void onSuccess(Object o) {
        removeListener.fragment.reloadChannelList();
    }

    @Override
    public void onFail(Object o) {
    }
}
