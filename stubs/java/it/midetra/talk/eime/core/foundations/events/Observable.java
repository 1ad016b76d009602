// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): the side of an Observer that listeners register on.
package it.midetra.talk.eime.core.foundations.events;

public interface Observable<L extends Observer.Listener> {
    void add(L listener);

    void remove(L listener);

    int size();
}
