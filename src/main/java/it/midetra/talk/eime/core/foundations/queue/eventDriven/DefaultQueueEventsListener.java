/*
 * Implements every QueueEventsListener callback with an empty body, giving a no-op listener that
 * can be registered as is or subclassed to override only the events of interest.
 */
package it.midetra.talk.eime.core.foundations.queue.eventDriven;

import it.midetra.talk.eime.core.foundations.async.AsyncOperation;

import java.util.Map;

/**
 * <p>
 * Default Queue events listener
 * </p>
 * <p>
 * All the events are ignored.
 * </p>
 *
 */
public class DefaultQueueEventsListener implements QueueEventsListener {
	@Override
	public void onOperationEnqueued(EventDrivenExecutionQueue queue, AsyncOperation operation) {}

	/**
	 * Both successful and failed executions arrive here, told apart by success, and are dropped
	 * together with their parameters and result.
	 */
	@Override
	public void onOperationExecuted(EventDrivenExecutionQueue queue, AsyncOperation operation, boolean success, Map parameters, Object result) {}

	@Override
	public void onOperationExecuting(EventDrivenExecutionQueue queue, AsyncOperation operation) {}

	@Override
	public void onQueueEmpty(EventDrivenExecutionQueue queue) {}

	@Override
	public void onQueuePaused(EventDrivenExecutionQueue queue) {}

	@Override
	public void onQueueStarted(EventDrivenExecutionQueue queue) {}

	@Override
	public void onQueueStopped(EventDrivenExecutionQueue queue) {}
}
