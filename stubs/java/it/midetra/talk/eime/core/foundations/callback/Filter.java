// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): a predicate over channels and other domain objects.
package it.midetra.talk.eime.core.foundations.callback;

public interface Filter<T> {
    boolean accept(T item);
}
