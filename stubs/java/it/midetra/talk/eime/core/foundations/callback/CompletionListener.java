// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): told when a channel routine is over.
package it.midetra.talk.eime.core.foundations.callback;

public interface CompletionListener {
    void onCompleted();
}
