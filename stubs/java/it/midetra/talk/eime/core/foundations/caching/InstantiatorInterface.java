// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): makes the object a cache hands out when it holds none for a key.
package it.midetra.talk.eime.core.foundations.caching;

public interface InstantiatorInterface<T> {
    T create() throws InstantiationException;
}
