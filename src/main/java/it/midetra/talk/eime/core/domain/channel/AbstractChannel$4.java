/*
 * Completion listener given to onUpdate; onCompleted clears the updating flag so a later update()
 * proceeds, then notifies update listeners.
 */
package it.midetra.talk.eime.core.domain.channel;

import it.midetra.talk.eime.core.foundations.callback.CompletionListener;

class AbstractChannel$4 implements CompletionListener
{
	final AbstractChannel channel;

	@Override
	public void onCompleted()
	{
		AbstractChannel.access$202(this.channel, false);
		this.channel.getUpdateObserver().fire(new AbstractChannel$4$1(this));
	}

	public AbstractChannel$4(AbstractChannel channel)
	{
		super();
		this.channel = channel;
	}
}
