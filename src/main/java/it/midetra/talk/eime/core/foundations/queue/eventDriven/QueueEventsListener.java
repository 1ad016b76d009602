package it.midetra.talk.eime.core.foundations.queue.eventDriven;

import it.midetra.talk.eime.core.foundations.async.AsyncOperation;

import java.util.Map;

/**
 * <p>
 * Queue events listener
 * </p>
 * <p>
 * Receives the events of an event driven queue.
 * </p>
 *
 */
public interface QueueEventsListener {
	/**
	 * Fired on operation enqueued into a queue
	 * 
	 * @param queue events queue
	 * @param operation operation enqueued
	 */
	void onOperationEnqueued(EventDrivenExecutionQueue queue, AsyncOperation operation);
	
	/**
	 * Fired on operation executed in a queue
	 * 
	 * @param queue events queue
	 * @param operation executed operation
	 * @param success operation execution success
	 * @param paramaters parameters map
	 * @param result operation result Object
	 */
	void onOperationExecuted(EventDrivenExecutionQueue queue, AsyncOperation operation, boolean success, Map paramaters, Object result);
	
	/**
	 * Fired on operation executing state in a queue
	 * 
	 * @param queue events queue
	 * @param operation executing operation
	 */
	void onOperationExecuting(EventDrivenExecutionQueue queue, AsyncOperation operation);
	
	/**
	 * Fired on queue become empty
	 * 
	 * @param queue queue
	 */
	void onQueueEmpty(EventDrivenExecutionQueue queue);
	
	/**
	 * Fired on queue paused state
	 * 
	 * @param queue paused queue
	 */
	void onQueuePaused(EventDrivenExecutionQueue queue);
	
	/**
	 * Fired on queue started state
	 * 
	 * @param queue started queue
	 */
	void onQueueStarted(EventDrivenExecutionQueue queue);
	
	/**
	 * Fired on queue stopped state
	 * 
	 * @param queue stopped queue
	 */
	void onQueueStopped(EventDrivenExecutionQueue queue);
}
