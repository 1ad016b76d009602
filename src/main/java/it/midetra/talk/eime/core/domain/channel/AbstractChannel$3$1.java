/*
 * First initialization-done event, fired by the initialization completion listener before the
 * initializing flag is cleared, passing the channel that listener belongs to.
 */
package it.midetra.talk.eime.core.domain.channel;

import it.midetra.talk.eime.core.foundations.events.Observer;

class AbstractChannel$3$1 implements Observer.Fireable<ChannelEventsListener>
{
	final AbstractChannel$3 completionListener;

	@Override
	public void onFire(ChannelEventsListener listener)
	{
		listener.onInitializationDone(this.completionListener.channel);
	}

	public AbstractChannel$3$1(AbstractChannel$3 completionListener)
	{
		super();
		this.completionListener = completionListener;
	}
}
