// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): keeps listeners and fires events at each of them.
package it.midetra.talk.eime.core.foundations.events;

import java.util.concurrent.CopyOnWriteArrayList;

public class Observer<L extends Observer.Listener> implements Observable<L> {

    /** Marker of the listener interfaces an Observer holds. */
    public interface Listener {
    }

    /** One event: called once for every registered listener. */
    public interface Fireable<L> {
        void onFire(L listener);
    }

    private final CopyOnWriteArrayList<L> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void add(L listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void remove(L listener) {
        listeners.remove(listener);
    }

    @Override
    public int size() {
        return listeners.size();
    }

    public void fire(Fireable<L> fireable) {
        for (L listener : listeners) {
            fireable.onFire(listener);
        }
    }
}
