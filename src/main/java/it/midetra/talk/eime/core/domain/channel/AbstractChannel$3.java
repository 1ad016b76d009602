/*
 * Completion listener given to onInitialize. When the subclass calls onCompleted, it notifies
 * listeners, clears the initializing flag so initialize() can run again, then notifies again.
 */
package it.midetra.talk.eime.core.domain.channel;

import it.midetra.talk.eime.core.foundations.callback.CompletionListener;

class AbstractChannel$3 implements CompletionListener
{
	final AbstractChannel channel;

	@Override
	public void onCompleted()
	{
		AbstractChannel.access$000(this.channel).fire(new AbstractChannel$3$1(this));
		AbstractChannel.access$102(this.channel, false);
		this.channel.getObserver().fire(new AbstractChannel$3$2(this));
	}

	public AbstractChannel$3(AbstractChannel channel)
	{
		super();
		this.channel = channel;
	}
}
