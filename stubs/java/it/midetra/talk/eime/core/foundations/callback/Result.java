// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): a one-shot callback with a success and a failure branch.
package it.midetra.talk.eime.core.foundations.callback;

public abstract class Result<S, F> {

    public void success(S value) {
        onSuccess(value);
    }

    public void failure(F error) {
        onFail(error);
    }

    protected abstract void onSuccess(S value);

    protected abstract void onFail(F error);
}
