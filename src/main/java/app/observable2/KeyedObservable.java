/*
 * A reactive stream that carries a key fixed at construction, which may be null and is read
 * through getKey.
 */
package app.observable2;

import streams.ReactiveStream;

import streams.annotations.MaybeNull;

public abstract class KeyedObservable<K, T> extends ReactiveStream<T> {

    public final K key;

    public KeyedObservable(@MaybeNull K key) {
        this.key = key;
    }

    @MaybeNull
    public K getKey() {
        return key;
    }
}
