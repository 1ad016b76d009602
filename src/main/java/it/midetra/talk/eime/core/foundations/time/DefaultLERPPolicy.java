package it.midetra.talk.eime.core.foundations.time;

/**
 * DefaultLERPPolicy is a {@link TimeDelayLERPPolicy} that provides a default policy for increasing and decreasing a {@link TimeDelay}
 * value using linear interpolation.
 */
public class DefaultLERPPolicy implements TimeDelayLERPPolicy {

	@Override
	public double getDecreaseFactor(TimeDelay delay) {
		// Subtracting half the delay halves it, e.g. 8 becomes 4.
		return delay.getDelay() / 2;
	}

	@Override
	public double getIncreaseFactor(TimeDelay delay) {
		// Adding the delay doubles it.
		return delay.getDelay();
	}


}
