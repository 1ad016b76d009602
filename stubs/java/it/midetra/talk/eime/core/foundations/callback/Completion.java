// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): receives the outcome of an asynchronous search.
package it.midetra.talk.eime.core.foundations.callback;

public abstract class Completion<T> {
    public abstract void completed(T value);
}
