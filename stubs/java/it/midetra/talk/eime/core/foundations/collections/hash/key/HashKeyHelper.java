// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): builds the keys of the model translators: a type under a partition ("REALM", "XMPP", "PUSH").
package it.midetra.talk.eime.core.foundations.collections.hash.key;

public class HashKeyHelper {
    public static HashKey key(String partition, Object type) {
        HashKey typeKey = type instanceof Class ? ClassHashKey.key((Class<?>) type) : StringHashKey.key(String.valueOf(type));
        return CompositeHashKey.key(new HashKey[]{typeKey, StringHashKey.key(partition)});
    }
}
