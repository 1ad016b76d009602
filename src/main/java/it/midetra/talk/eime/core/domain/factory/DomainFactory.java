/*
 * Static front over one process-wide Cache keyed by HashKey: objects are acquired, optionally
 * through an instantiator, and released by key.
 */
package it.midetra.talk.eime.core.domain.factory;

import it.midetra.talk.eime.core.foundations.caching.Cache;
import it.midetra.talk.eime.core.foundations.caching.InstantiatorInterface;
import it.midetra.talk.eime.core.foundations.collections.hash.key.HashKey;

public class DomainFactory
{
    private static Cache<HashKey, Object> cache = new Cache<>();

    public static Object obtain(final HashKey key)
    {
        Object cached = null;

        try
        {
            // Acquires with a null instantiator; if the cache throws InstantiationException, the
            // exception is swallowed and null is returned.
            cached = getCache().acquire(key, null);
        }

        catch (InstantiationException e)
        {
            // instantiation failures yield null
        }

        return cached;
    }

    public static Object obtain(final HashKey key, final InstantiatorInterface<Object> instantiator) throws InstantiationException
    {
        // Unlike the one-argument form, instantiation failures propagate to the caller.
        return getCache().acquire(key, instantiator);
    }

    public static void destroy(final HashKey key)
    {
        getCache().release(key);
    }

    public static Cache<HashKey, Object> getCache()
    {
        return cache;
    }
}
