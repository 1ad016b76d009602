// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): a key made of a string.
package it.midetra.talk.eime.core.foundations.collections.hash.key;

public class StringHashKey extends HashKey {
    private final String value;

    private StringHashKey(String value) {
        this.value = String.valueOf(value);
    }

    public static StringHashKey key(String value) {
        return new StringHashKey(value);
    }

    @Override
    public String getKey() {
        return value;
    }
}
