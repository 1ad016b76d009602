package app.util.sequence;

import dl.i0_2;

import java.util.Iterator;

/**
 * Stateless singleton. Every index, including a negative one, returns INSTANCE, so lookups never
 * fail.
 */
public final class EmptySequence implements Sequence, IndexedSequence {
    @qo.d_2
    public static final EmptySequence INSTANCE = new EmptySequence();

    @Override
    @qo.d_2
    public EmptySequence getAt(int index) {
        return INSTANCE;
    }

    @Override
    @qo.d_2
    public EmptySequence getAtOrNull(int index) {
        return INSTANCE;
    }

    @Override
    @qo.d_2
    public Iterator iterator() {
        return i0_2.a;
    }

}
