// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): base of the anonymous instantiators passed to the domain cache.
package it.midetra.talk.eime.core.foundations.caching;

public abstract class Instantiator<T> implements InstantiatorInterface<T> {
    @Override
    public abstract T create();
}
