package app.util.sequence;

/**
 * getAt and getAtOrNull both return a Sequence, not a single element.
 */
public interface IndexedSequence<T> extends Sequence<T> {

    @qo.d_2
    Sequence<T> getAt(int index);

    @qo.d_2
    Sequence<T> getAtOrNull(int index);
}
