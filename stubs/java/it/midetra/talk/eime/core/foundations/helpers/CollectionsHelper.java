// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): walks a collection with the SDK's consumers.
package it.midetra.talk.eime.core.foundations.helpers;

import java.util.Collection;

public class CollectionsHelper {
    public static <T> void forEach(Collection<T> items, Consumer<T> consumer) {
        for (T item : items) {
            consumer.accept(item);
        }
    }

    /** Stops at the first item the consumer answers false for. */
    public static <T> void forEach(Collection<T> items, ConditionalConsumer<T> consumer) {
        for (T item : items) {
            if (!consumer.accept(item)) {
                return;
            }
        }
    }
}
