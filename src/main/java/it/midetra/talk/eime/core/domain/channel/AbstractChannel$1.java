/*
 * Result that AbstractChannel.remove hands to onRemove. On success it detaches the channel from
 * the members of each non-null parent while its properties report it deletable, then forwards
 * success; failures are forwarded too.
 */
package it.midetra.talk.eime.core.domain.channel;

import it.midetra.talk.eime.core.foundations.callback.Result;

class AbstractChannel$1 extends Result
{
	final AbstractChannel channel;
	final Result result;

	@Override
	public void onFail(Object errorInfo)
	{
		if(this.result != null)
		{
			this.result.failure(null);
		}
	}

	public AbstractChannel$1(AbstractChannel channel, Result result)
	{
		super();
		this.channel = channel;
		this.result = result;
	}

	@Override
	public void onSuccess(Object obtained)
	{
		for(Channel parent : this.channel.getParentsSet())
		{
			if(parent != null && this.channel.getChannelProperties().isDeletable())
			{
				parent.getMembers().remove(this.channel);
			}
		}
		// A null result silences both outcomes, but the detaching still happens on success.
		if(this.result != null)
		{
			this.result.success(null);
		}
	}
}
