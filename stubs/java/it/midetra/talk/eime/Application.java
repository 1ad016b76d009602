// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): the SDK's obfuscated string table and bridge; its
// strings are not in the tree (every call site passes ""), so nothing is decoded and the bridge is not available.
package it.midetra.talk.eime;

public class Application {
    public static String decodeString(String value) {
        throw new UnsupportedOperationException("EIMe string table is not available");
    }

    public static String pykpuvwguh(String value) {
        throw new UnsupportedOperationException("EIMe string table is not available");
    }

    public static <T> T ii(Object... arguments) {
        throw new UnsupportedOperationException("EIMe native bridge is not available");
    }
}
