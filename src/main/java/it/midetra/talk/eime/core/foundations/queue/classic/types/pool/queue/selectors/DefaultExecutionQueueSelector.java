/*
 * Hands out the queues of a shared list in round-robin order, one per select call, and wraps back
 * to the first queue after the last.
 */
package it.midetra.talk.eime.core.foundations.queue.classic.types.pool.queue.selectors;

import it.midetra.talk.eime.core.foundations.errors.ErrorManager;
import it.midetra.talk.eime.core.foundations.queue.classic.ExecutionQueueInterface;
import it.midetra.talk.eime.core.foundations.queue.classic.types.PoolExecutionQueue;

import java.util.List;

/**
 * Select the queues based on a simple polling algorithm
 * in order to access to the disposed queues
 *
 */
public class DefaultExecutionQueueSelector implements PoolExecutionQueue.ExecutionQueueSelector {
    private int cursor = 0;
    private List<ExecutionQueueInterface> queues = null;

    public DefaultExecutionQueueSelector(List<ExecutionQueueInterface> queuesList) {
        if (!ErrorManager.check(queuesList != null)) {
            return;
        }

        queues = queuesList;
    }

    @Override
    public ExecutionQueueInterface select() {
        ExecutionQueueInterface queue = null;

        // Also covers a constructor that rejected a null list and so left queues null.
        if (queues == null || queues.size() == 0) {
            return queue;
        }

        queue = queues.get(cursor);
        cursor++;

        // Wrapping here keeps cursor a valid index for the next call: with three queues, calls
        // return indices 0, 1, 2, then 0 again.
        if (cursor >= queues.size()) {
            cursor = 0;
        }

        return queue;
    }
}
