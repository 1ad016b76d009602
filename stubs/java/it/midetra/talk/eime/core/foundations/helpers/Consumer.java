// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): visits the members of a channel.
package it.midetra.talk.eime.core.foundations.helpers;

public interface Consumer<T> {
    void accept(T item);
}
