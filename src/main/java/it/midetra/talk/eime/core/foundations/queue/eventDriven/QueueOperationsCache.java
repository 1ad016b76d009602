package it.midetra.talk.eime.core.foundations.queue.eventDriven;

import it.midetra.talk.eime.core.foundations.async.AsyncOperation;

import java.util.List;

/**
 * <p>
 * Queue cache definition
 * </p>
 *
 */
public interface QueueOperationsCache<T extends AsyncOperation> {
    /**
     * Clear all the cache
     */
    void clear();

    /**
     * Get the size of the queue
     */
    long count();

    /**
     * Dequeue an element from the queue
     */
    T dequeue();

    /**
     * Enqueue an element for the queue
     */
    void enqueue(T element);

    /**
     * Pick the first element in the queue without dequeue
     */
    T pick();

    /**
     * The waiting elements queued under this identifier, in queue order
     */
    List<T> pick(String identifier);
}
