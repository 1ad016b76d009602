// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): visits the members of a channel until accept returns false.
package it.midetra.talk.eime.core.foundations.helpers;

public interface ConditionalConsumer<T> {
    boolean accept(T item);
}
