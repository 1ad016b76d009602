// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): orders channels by the date of their last message (none: oldest).
package it.midetra.talk.eime.core.modules.generic.filters.sorting;

import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.domain.channel.searching.SortPolicy;

import java.util.Date;

public class LastMessageDateSortPolicy extends SortPolicy {
    public LastMessageDateSortPolicy(Ordering ordering) {
        super(ordering);
    }

    @Override
    public int compare(Channel first, Channel second) {
        long a = time(first.getLastMessageDate());
        long b = time(second.getLastMessageDate());
        int order = Long.compare(a, b);
        return getOrdering() == Ordering.DESCENDING ? -order : order;
    }

    private static long time(Date date) {
        return date == null ? Long.MIN_VALUE : date.getTime();
    }
}
