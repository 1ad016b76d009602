/*
 * Runnable that the asynchronous findFirst starts on its own thread; it runs the synchronous
 * findFirst and passes the first matching channel to the completion.
 */
package it.midetra.talk.eime.core.domain.channel;

import it.midetra.talk.eime.core.domain.channel.searching.SearchPolicy;
import it.midetra.talk.eime.core.foundations.callback.Completion;
import it.midetra.talk.eime.core.foundations.callback.Filter;

class AbstractChannel$6 implements Runnable
{
	final AbstractChannel channel;
	final Completion completion;
	final Filter filter;
	final SearchPolicy searchPolicy;

	@Override
	public void run()
	{
		// A null filter or search policy makes findFirst throw here, so the completion is never
		// called.
		Channel retval = this.channel.findFirst(this.filter, this.searchPolicy);
		if(this.completion != null)
		{
			this.completion.completed(retval);
		}
	}

	public AbstractChannel$6(AbstractChannel channel, Filter filter, SearchPolicy searchPolicy, Completion completion)
	{
		super();
		this.channel = channel;
		this.filter = filter;
		this.searchPolicy = searchPolicy;
		this.completion = completion;
	}
}
