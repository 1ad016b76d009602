package it.midetra.talk.eime.core.foundations.time;

/**
 * TimeDelayLERPPolicy provides a interface that all Linear Interpolation Policies must implement in order for a {@link TimeDelay}
 * to know by how much it needs to increase or decrease itself.
 */
public interface TimeDelayLERPPolicy
{
	/**
	 * Gets the value to use when decreasing the provided
	 * {@link TimeDelay} if using Linear interpolation.
	 * 
	 * @param delay
	 *            the delay
	 * @return
	 *         the decrease value
	 */
	public double getDecreaseFactor(TimeDelay delay);

	/**
	 * Gets the value to use when increasing the provided
	 * {@link TimeDelay} if using Linear interpolation.
	 * 
	 * @param delay
	 *            the delay
	 * @return
	 *         the increase value
	 */
	public double getIncreaseFactor(TimeDelay delay);
}
