// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): a key made of a class.
package it.midetra.talk.eime.core.foundations.collections.hash.key;

public class ClassHashKey extends HashKey {
    private final Class<?> value;

    private ClassHashKey(Class<?> value) {
        this.value = value;
    }

    public static ClassHashKey key(Class<?> value) {
        return new ClassHashKey(value);
    }

    @Override
    public String getKey() {
        return value.getName();
    }
}
