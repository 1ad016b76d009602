// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): a queue that runs operations one after the other and tells listeners about its progress.
package it.midetra.talk.eime.core.foundations.queue.classic;

public interface ExecutionQueueInterface {
    /** An operation waiting in the queue. */
    interface QueueElement {
        void execute();
    }

    interface ExecutionQueueEventListener {
        void onQueueStarted(ExecutionQueueInterface queue);

        void onOperationExecuting(ExecutionQueueInterface queue, QueueElement element);

        void onOperationExecuted(ExecutionQueueInterface queue, QueueElement element, boolean hasToRetry);

        void onQueueEmpty(ExecutionQueueInterface queue);

        void onQueuePaused(ExecutionQueueInterface queue);

        void onQueueStopped(ExecutionQueueInterface queue);
    }

    int size();

    boolean isEmpty();

    void add(QueueElement element);

    void addEventListener(ExecutionQueueEventListener listener);

    void removeEventListener(ExecutionQueueEventListener listener);
}
