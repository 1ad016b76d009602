/*
 * Picks, from a shared list of execution queues, the one currently holding the fewest operations,
 * so a pool can send new work to its least loaded queue. The list is kept by reference, so queues
 * its owner adds or removes later take part in later selections.
 */
package it.midetra.talk.eime.core.foundations.queue.classic.types.pool.queue.selectors;

import it.midetra.talk.eime.core.foundations.errors.ErrorManager;
import it.midetra.talk.eime.core.foundations.queue.classic.ExecutionQueueInterface;
import it.midetra.talk.eime.core.foundations.queue.classic.types.PoolExecutionQueue;

import java.util.List;

/**
 * Balance the queues equally for number of operations
 * The queue with minor number of founded operations will be selected
 * More slow balancer.
 *
 */
public class BalancedExecutionQueueSelector implements PoolExecutionQueue.ExecutionQueueSelector {

    private int cursor = 0;
    private List<ExecutionQueueInterface> queues = null;

    public BalancedExecutionQueueSelector(List<ExecutionQueueInterface> queuesList) {
        if (!ErrorManager.check(queuesList != null)) {
            return;
        }

        queues = queuesList;
    }

    @Override
    public ExecutionQueueInterface select() {
        ExecutionQueueInterface q = null;
        int min = Integer.MAX_VALUE;

        for(ExecutionQueueInterface queue : queues) {
            int size = queue.size();

            // Strict less-than keeps the earliest queue on a tie: with sizes 3, 1, 1 the second
            // queue is chosen.
            if (size < min) {
                min = size;
                q = queue;
            }
        }

        // Returns null when the list holds no queues.
        return q;
    }
}
