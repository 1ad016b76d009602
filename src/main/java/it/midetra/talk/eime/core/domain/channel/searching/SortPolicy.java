/*
 * Abstract Channel comparator that stores an ascending or descending ordering for subclasses to
 * read; compare itself is left to subclasses.
 */
package it.midetra.talk.eime.core.domain.channel.searching;

import it.midetra.talk.eime.core.domain.channel.Channel;

import java.util.Comparator;

public abstract class SortPolicy implements Comparator<Channel>
{
    public enum Ordering
    {
        ASCENDING,
        DESCENDING
    }

    /**
     * Defaults to ASCENDING; the one-argument constructor stores its argument as given, including
     * null.
     */
    private Ordering ordering = Ordering.ASCENDING;

    public SortPolicy()
    {
        super();
    }

    public SortPolicy(final Ordering ordering)
    {
        super();

        this.ordering = ordering;
    }

    public Ordering getOrdering()
    {
        return ordering;
    }

}
