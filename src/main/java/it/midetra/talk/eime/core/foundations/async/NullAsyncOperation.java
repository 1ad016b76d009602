/*
 * Operation that does no work: given a result, execute reports success with a null value on the
 * calling thread; reset and stop do nothing.
 */
package it.midetra.talk.eime.core.foundations.async;

import it.midetra.talk.eime.core.foundations.callback.Result;

public class NullAsyncOperation extends AsyncOperation {

    @Override
    public void execute(Result result) {
        if (result != null)
            result.success(null);
    }

    @Override
    public void reset() {
    }

    @Override
    public void stop() {
    }
}
