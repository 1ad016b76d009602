package it.midetra.talk.eime.core.foundations.queue.eventDriven;

import it.midetra.talk.eime.core.foundations.async.AsyncOperation;
import it.midetra.talk.eime.core.foundations.errors.ErrorManager;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Manager for queue events
 * 
 *
 */
public class EventsListenerManager {
    /**
     * A set, so a listener added twice is notified once, and notification order is not defined.
     */
    private Set<QueueEventsListener> listeners = new HashSet<>();
    
    /**
     * Add an events listener
     * 
     * @param eventsListener events listener
     */
    public void addEventListener(QueueEventsListener eventsListener) {
        if(!ErrorManager.check(eventsListener != null)) {
        	return;
        }
        
        listeners.add(eventsListener);
    }
    
    /**
     * Fire on operation enqueued event
     * 
     * @param queue events queue
     * @param operation asynchronous operation
     */
    public void fireOnOperationEnqueued(EventDrivenExecutionQueue queue, AsyncOperation operation) {
        // Iterates the live set: a listener must not add or remove listeners from inside this or
        // the other callbacks except onQueueEmpty.
        for (QueueEventsListener listener : listeners) {
            listener.onOperationEnqueued(queue, operation);
        }
    }
    
    /**
     * Fire on operation executed event
     * 
     * @param queue events queue
     * @param operation asynchronous operation
     */
    public void fireOnOperationExecuted(EventDrivenExecutionQueue queue, AsyncOperation operation, boolean success, Map parameters, Object result) {
        for (QueueEventsListener listener : listeners) {
            listener.onOperationExecuted(queue, operation, success, parameters, result);
        }
    }
    
    /**
     * Fire on operation executing event
     * 
     * @param queue events queue
     * @param operation asynchronous operation
     */
    public void fireOnOperationExecuting(EventDrivenExecutionQueue queue, AsyncOperation operation) {
        for (QueueEventsListener listener : listeners) {
            listener.onOperationExecuting(queue, operation);
        }
    }
    
    /**
     * Fire on queue empty event
     * 
     * @param queue events queue
     */
    public void fireOnQueueEmpty(EventDrivenExecutionQueue queue) {
    	// Iterates a copy so listeners may add or remove listeners from onQueueEmpty without
    	// breaking the loop.
    	Set<QueueEventsListener> clone = new HashSet<>(listeners);
    	
        for (QueueEventsListener listener : clone) {
            listener.onQueueEmpty(queue);
        }
    }
    
    /**
     * Fire on queue paused event
     * 
     * @param queue events queue
     */
    public void fireOnQueuePaused(EventDrivenExecutionQueue queue) {
        for (QueueEventsListener listener : listeners) {
            listener.onQueuePaused(queue);
        }
    }
    
    /**
     * Fire on queue started event
     * 
     * @param queue events queue
     */
    public void fireOnQueueStarted(EventDrivenExecutionQueue queue) {
        for (QueueEventsListener listener : listeners) {
            listener.onQueueStarted(queue);
        }
    }
    
    /**
     * Fire on queue stopped event
     * 
     * @param queue events queue
     */
    public void fireOnQueueStopped(EventDrivenExecutionQueue queue) {
        for (QueueEventsListener listener : listeners) {
            listener.onQueueStopped(queue);
        }
    }
    
    /**
     * Remove an event listener
     * 
     * @param eventsListener events listener
     */
    public void removeEventListener(QueueEventsListener eventsListener) {
        // Removing a listener that was never added leaves the set unchanged.
        if(!ErrorManager.check(eventsListener != null)) {
        	return;
        }

        listeners.remove(eventsListener);
    }
}
