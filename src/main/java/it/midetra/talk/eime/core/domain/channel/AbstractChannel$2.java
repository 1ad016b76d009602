/*
 * Event fired by initialize() before onInitialize runs, telling each ChannelEventsListener that
 * this channel's initialization has started.
 */
package it.midetra.talk.eime.core.domain.channel;

import it.midetra.talk.eime.core.foundations.events.Observer;

class AbstractChannel$2 implements Observer.Fireable<ChannelEventsListener>
{
	final AbstractChannel channel;

	@Override
	public void onFire(ChannelEventsListener listener)
	{
		listener.onInitializationStarted(this.channel);
	}

	public AbstractChannel$2(AbstractChannel channel)
	{
		super();
		this.channel = channel;
	}
}
