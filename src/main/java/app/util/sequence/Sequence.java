/*
 * Minimal iterable abstraction that exposes only a non-null iterator.
 */
package app.util.sequence;

import java.util.Iterator;

public interface Sequence<T> {

    @org.jetbrains.annotations.NotNull
    Iterator<T> iterator();
}
