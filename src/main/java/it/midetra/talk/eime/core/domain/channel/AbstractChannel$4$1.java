/*
 * Event telling each ChannelUpdateListener that the channel's update finished; fired by the update
 * completion listener after the updating flag is cleared.
 */
package it.midetra.talk.eime.core.domain.channel;

import it.midetra.talk.eime.core.foundations.events.Observer;

class AbstractChannel$4$1 implements Observer.Fireable<ChannelUpdateListener>
{
	final AbstractChannel$4 completionListener;

	@Override
	public void onFire(ChannelUpdateListener listener)
	{
		listener.onUpdateDone(this.completionListener.channel);
	}

	public AbstractChannel$4$1(AbstractChannel$4 completionListener)
	{
		super();
		this.completionListener = completionListener;
	}
}
