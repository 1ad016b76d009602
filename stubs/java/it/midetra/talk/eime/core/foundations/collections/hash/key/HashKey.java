// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): a key of the SDK's caches and registries, compared by its key string.
package it.midetra.talk.eime.core.foundations.collections.hash.key;

public abstract class HashKey {
    public abstract String getKey();

    @Override
    public boolean equals(Object other) {
        return other instanceof HashKey && getKey().equals(((HashKey) other).getKey());
    }

    @Override
    public int hashCode() {
        return getKey().hashCode();
    }

    @Override
    public String toString() {
        return getKey();
    }
}
