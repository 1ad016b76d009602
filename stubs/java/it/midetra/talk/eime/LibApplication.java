// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): the SDK's obfuscated native bridge, through which its
// library configuration (LibraryConfiguration, GenericModuleConfigurationImpl) runs by numeric index. The bridge is not
// available, so every index reports that it cannot run; the chat is configured through its readable classes instead.
package it.midetra.talk.eime;

public class LibApplication {
    private static UnsupportedOperationException unavailable(Object[] arguments) {
        Object index = arguments.length == 0 ? null : arguments[arguments.length - 1];
        return new UnsupportedOperationException("EIMe native bridge: index " + index + " is not available");
    }

    public static <T> T i(Object... arguments) {
        throw unavailable(arguments);
    }

    public static int[] i_24(Object... arguments) {
        throw unavailable(arguments);
    }

    public static <T> T i_5(Object... arguments) {
        throw unavailable(arguments);
    }

    public static <T> T i_8(Object... arguments) {
        throw unavailable(arguments);
    }

    public static <T> T ii(Object... arguments) {
        throw unavailable(arguments);
    }

    public static <T> T ii_12(Object... arguments) {
        throw unavailable(arguments);
    }

    public static <T> T ii_13(Object... arguments) {
        throw unavailable(arguments);
    }

    public static <T> T ii_14(Object... arguments) {
        throw unavailable(arguments);
    }

    public static <T> T ii_3(Object... arguments) {
        throw unavailable(arguments);
    }

    public static <T> T ii_4(Object... arguments) {
        throw unavailable(arguments);
    }

    public static <T> T ii_5(Object... arguments) {
        throw unavailable(arguments);
    }

    public static <T> T ii_6(Object... arguments) {
        throw unavailable(arguments);
    }

    public static <T> T ii_7(Object... arguments) {
        throw unavailable(arguments);
    }

    public static <T> T ii_8(Object... arguments) {
        throw unavailable(arguments);
    }

    public static <T> T ii_9(Object... arguments) {
        throw unavailable(arguments);
    }
}
