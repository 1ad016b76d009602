package valvonix.wind.it.windcommon.util;

/**
 * Array helpers of the shared provider.
 */
public class ArraysUtil {

    /** The elements of first followed by those of second; a null array counts as empty. */
    public static String[] concatenate(String[] first, String[] second) {
        int a = first == null ? 0 : first.length;
        int b = second == null ? 0 : second.length;
        String[] all = new String[a + b];
        if (a > 0) System.arraycopy(first, 0, all, 0, a);
        if (b > 0) System.arraycopy(second, 0, all, a, b);
        return all;
    }
}
