/*
 * Runnable that AbstractChannel's asynchronous find starts on a new thread. It runs the
 * synchronous find with the stored filter, search and sort policies and sort-before-scan flag,
 * then hands the resulting collection to the completion.
 */
package it.midetra.talk.eime.core.domain.channel;

import it.midetra.talk.eime.core.domain.channel.searching.SearchPolicy;
import it.midetra.talk.eime.core.domain.channel.searching.SortPolicy;
import it.midetra.talk.eime.core.foundations.callback.Completion;
import it.midetra.talk.eime.core.foundations.callback.Filter;

import java.util.Collection;

class AbstractChannel$5 implements Runnable
{
	final AbstractChannel channel;
	final Completion completion;
	final Filter filter;
	final SortPolicy sortPolicy;
	final SearchPolicy searchPolicy;
	final boolean sortBeforeScan;

	@Override
	public void run()
	{
		// The synchronous find throws IllegalArgumentException for a null filter or search policy;
		// on this thread that ends run without calling the completion.
		Collection<Channel> retval = this.channel.find(this.filter, this.searchPolicy, this.sortPolicy,
				this.sortBeforeScan);
		// A null completion is allowed: the search still runs, but its result is discarded.
		if(this.completion != null)
		{
			this.completion.completed(retval);
		}
	}

	public AbstractChannel$5(AbstractChannel channel, Filter filter, SearchPolicy searchPolicy, SortPolicy sortPolicy,
			boolean sortBeforeScan, Completion completion)
	{
		super();
		this.channel = channel;
		this.filter = filter;
		this.searchPolicy = searchPolicy;
		this.sortPolicy = sortPolicy;
		this.sortBeforeScan = sortBeforeScan;
		this.completion = completion;
	}
}
