/*
 * One shared sequence with no elements: its iterator is Kotlin's EmptyIterator, and indexing it at
 * any position, valid or not, returns the same INSTANCE instead of throwing.
 */
package app.util.sequence;

import kotlin.collections.EmptyIterator;

import java.util.Iterator;

public final class EmptySequence implements Sequence, IndexedSequence {
    @org.jetbrains.annotations.NotNull
    public static final EmptySequence INSTANCE = new EmptySequence();

    @Override
    @org.jetbrains.annotations.NotNull
    public EmptySequence getAt(int index) {
        return INSTANCE;
    }

    @Override
    @org.jetbrains.annotations.NotNull
    public EmptySequence getAtOrNull(int index) {
        return INSTANCE;
    }

    @Override
    @org.jetbrains.annotations.NotNull
    public Iterator iterator() {
        return EmptyIterator.a;
    }

}
