// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): null-safe equality of the fields the domain objects compare.
package it.midetra.talk.eime.core.foundations.helpers;

public class DataChecker {
    public static boolean equals(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
