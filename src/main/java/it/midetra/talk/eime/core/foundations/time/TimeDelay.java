package it.midetra.talk.eime.core.foundations.time;

import java.util.Timer;
import java.util.TimerTask;

/**
 * TimeDelay represents a delay and provides a set of methods for modifying that value
 * based on a given {@link TimeDelayLERPPolicy}.
 * The delay is kept between a min and a max value; {@link #increase()} and {@link #decrease()}
 * change it by the amounts the policy returns, and it can be reset back to the min,
 * either immediately or after a given time.
 */
public class TimeDelay
{

	/**
	 * synchronization object
	 */
	Object lock = new Object();

	/**
	 * the current delay
	 */
	private double delay;

	/**
	 * timer responsible for delayed reset
	 */
	private Timer resetTimer = new Timer();

	/**
	 * whether the reset timer has been cancelled or not
	 */
	boolean resetTimerCancelled = false;

	/**
	 * the min delay allowed (floor)
	 */
	private double min;

	/**
	 * the max delay allowed (roof)
	 */
	private double max;

	/**
	 * the {@link TimeDelayLERPPolicy} to use
	 */
	private TimeDelayLERPPolicy policy;

	/**
	 * Creates a TimeDelay using specified min,
	 * max and Linear Interpolation policy
	 * 
	 * @param min
	 *            the min delay allowed
	 * @param max
	 *            the max delay allowed
	 * @param policy
	 *            the LERP policy to use
	 */
	public TimeDelay(final double min, final double max, final TimeDelayLERPPolicy policy)
	{
		this.min = min;
		this.max = max;
		this.policy = policy;
	}

	/**
	 * Cancels any delayed reset from being performed.
	 * This will shutdown the current reset timer, allowing the garbage collector to reclaim it.
	 */
	public void cancelDelayedReset()
	{
		synchronized (lock)
		{
			if (resetTimer != null)
			{
				// Set under the lock because Timer.cancel does not stop a task already running;
				// the task checks this flag before resetting.
				this.resetTimerCancelled = true;
				resetTimer.cancel();
			}
		}
	}

	/**
	 * Decreases the delay by an amount referencing the specific
	 * {@link #policy}
	 */
	public void decrease()
	{
		// Cancelled first, so a reset still pending cannot later overwrite the decreased value.
		cancelDelayedReset();
		synchronized (lock)
		{
			// The policy is called while holding the lock; the default policy calls getDelay,
			// which takes the same lock again, allowed because Java monitors are reentrant.
			double decrease = policy.getDecreaseFactor(this);
			delay -= decrease;
			if (delay < min)
				delay = min;
		}
	}

	/**
	 * Gets the current delay.
	 * It is up to the user to decide what units are appropriate
	 * to use with this {@link TimeDelay}.
	 * 
	 * @return
	 *         the delay
	 */
	public double getDelay()
	{
		synchronized (lock)
		{
			// The field starts at 0, below a positive min, so reads clamp into the min-to-max
			// range.
			if (delay < min)
				return min;
			else if (delay >= max)
				return max;
			else
				return delay;
		}
	}

	/**
	 * Increases the delay by an amount
	 * referencing the specific {@link #policy}
	 */
	public void increase()
	{
		synchronized (lock)
		{
			// With min 1, max 8 and the default policy, successive increases from a fresh instance
			// give 1, 2, 4, 8, then stay at 8.
			double increase = policy.getIncreaseFactor(this);
			delay += increase;
			if (delay > max)
				delay = max;
		}
	}

	/**
	 * Resets the delay back to the min
	 */
	public void reset()
	{
		synchronized (lock)
		{
			// Only sets the value; any delayed reset already scheduled stays scheduled.
			delay = min;
		}
	}

	/**
	 * Resets the delay back to the min after the given time,
	 * unless the delayed reset has been cancelled
	 * 
	 * @param delayMillis
	 *            the delay in milliseconds before resetting the delay
	 */
	public void resetDelayed(long delayMillis)
	{
		synchronized (lock)
		{
			if (resetTimer != null)
			{
				if (resetTimerCancelled)
				{
					resetTimer = new Timer();
					resetTimerCancelled = false;
				}
				resetTimer.schedule(new TimerTask() {

					@Override
					public void run()
					{
						synchronized (lock)
						{
							if (resetTimerCancelled == false)
								reset();
						}
					}
				}, delayMillis);
			}
		}
	}

	/**
	 * Gets the max allowed
	 * delay
	 * 
	 * @return the max allowed delay
	 */
	public double getMax()
	{
		return max;
	}

	/**
	 * Gets the min allowed
	 * delay
	 * 
	 * @return the min allowed delay
	 */
	public double getMin()
	{
		return min;
	}

	/**
	 * Gets the {@link TimeDelayLERPPolicy}
	 * being used by this {@link TimeDelay}
	 * 
	 * @return
	 *         the policy
	 */
	public TimeDelayLERPPolicy getPolicy()
	{
		return policy;
	}

}
