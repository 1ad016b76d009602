// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): a pool of execution queues; its selector picks the queue each new operation goes to.
package it.midetra.talk.eime.core.foundations.queue.classic.types;

import it.midetra.talk.eime.core.foundations.queue.classic.ExecutionQueueInterface;

public class PoolExecutionQueue {
    public interface ExecutionQueueSelector {
        ExecutionQueueInterface select();
    }
}
