/*
 * Second initialization-done event, fired after the initializing flag is cleared; unlike the
 * first, it skips null listeners instead of calling them.
 */
package it.midetra.talk.eime.core.domain.channel;

import it.midetra.talk.eime.core.foundations.events.Observer;

class AbstractChannel$3$2 implements Observer.Fireable<ChannelEventsListener>
{
	final AbstractChannel$3 completionListener;

	@Override
	public void onFire(ChannelEventsListener listener)
	{
		if(listener != null)
		{
			listener.onInitializationDone(this.completionListener.channel);
		}
	}

	public AbstractChannel$3$2(AbstractChannel$3 completionListener)
	{
		super();
		this.completionListener = completionListener;
	}
}
