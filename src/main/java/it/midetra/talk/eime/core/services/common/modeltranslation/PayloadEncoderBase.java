/*
 * Keeps one process-wide registry that maps each HashKey to a PayloadEncoder, reached through
 * getInstance. Callers register with add, test with exists, look up with get, drop with remove and
 * walk the entries with iterator, all over the same HashMap. Every keyed method rejects a null key
 * with NullPointerException. A key can be added only while absent and removed only while present.
 */
package it.midetra.talk.eime.core.services.common.modeltranslation;

import android.util.Pair;

import it.midetra.talk.eime.core.foundations.collections.hash.key.HashKey;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PayloadEncoderBase
{
    /**
     * Holds no null keys or values, since add rejects both; keys match by HashKey equals and
     * hashCode.
     */
    private Map<HashKey, PayloadEncoder> encodersMap;

    /**
     * Created eagerly when the class is initialised, so every getInstance call returns this same
     * object.
     */
    private static PayloadEncoderBase instance = new PayloadEncoderBase();

    // private constructor in order to prevent direct constructor calls
    private PayloadEncoderBase()
    {
        super();
        encodersMap = new HashMap<HashKey, PayloadEncoder>();
    }

    public void add(final HashKey key, final PayloadEncoder encoder) throws Throwable
    {
        if(key == null)
        {
            throw new NullPointerException();
        }
        if(encoder == null)
        {
            throw new NullPointerException();
        }
        // Duplicate keys are refused rather than overwritten, so replacing an encoder takes a
        // remove followed by an add.
        if(encodersMap.containsKey(key))
        {
            throw new IllegalStateException();
        }
        encodersMap.put(key, encoder);
    }

    public boolean exists(final HashKey key) throws Throwable
    {
        if(key == null)
        {
            throw new NullPointerException();
        }

        return encodersMap.containsKey(key);
    }

    public PayloadEncoder get(final HashKey key) throws Throwable
    {
        if(key == null)
        {
            throw new NullPointerException();
        }

        // Because add never stores a null encoder, a null result here always means the key is
        // absent.
        if(!encodersMap.containsKey(key))
        {
            return null;
        }
        return (PayloadEncoder) encodersMap.get(key);
    }

    public void remove(final HashKey key) throws Throwable
    {
        if(key == null)
        {
            throw new NullPointerException();
        }
        if(!encodersMap.containsKey(key))
        {
            throw new IllegalStateException();
        }
        encodersMap.remove(key);
    }

    public Iterator<Pair<HashKey, PayloadEncoder>> iterator()
    {
        return new Iterator<Pair<HashKey, PayloadEncoder>>()
        {
            // Walks the live key set, so adding or removing entries during iteration typically
            // makes next throw ConcurrentModificationException.
            private Iterator<HashKey> iterator = encodersMap.keySet().iterator();

            @Override
            public Pair<HashKey, PayloadEncoder> next()
            {
                HashKey shash = iterator.next();
                Pair<HashKey, PayloadEncoder> pair = new Pair<HashKey, PayloadEncoder>(shash, encodersMap.get(shash));
                return pair;
            }

            @Override
            public boolean hasNext()
            {
                return iterator.hasNext();
            }
        };
    }

    public static PayloadEncoderBase getInstance()
    {
        return PayloadEncoderBase.instance;
    }
}
