// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): list helpers.
package it.midetra.talk.eime.core.foundations.collections;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ListHelper {
    @SafeVarargs
    public static <T> List<T> asList(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }
}
