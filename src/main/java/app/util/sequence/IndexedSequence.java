/*
 * Adds two index-taking lookups to Sequence, each returning a non-null Sequence.
 */
package app.util.sequence;

public interface IndexedSequence<T> extends Sequence<T> {

    @org.jetbrains.annotations.NotNull
    Sequence<T> getAt(int index);

    @org.jetbrains.annotations.NotNull
    Sequence<T> getAtOrNull(int index);
}
