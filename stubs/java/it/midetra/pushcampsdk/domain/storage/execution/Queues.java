// Stand-in for the unserved Pushcamp SDK (it.midetra.pushcampsdk): the SDK's two operation queues: one whose operations are retried until they reach the server, one for the rest.
package it.midetra.pushcampsdk.domain.storage.execution;

import it.midetra.talk.eime.core.foundations.async.DataModelAsyncOperation;
import it.midetra.talk.eime.core.foundations.queue.eventDriven.EventDrivenExecutionQueue;
import it.midetra.talk.eime.core.foundations.queue.eventDriven.QueueOperationsCache;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class Queues {
    private static final Queues INSTANCE = new Queues();

    private final EventDrivenExecutionQueue<DataModelAsyncOperation> persistentOperationsQueue =
            new EventDrivenExecutionQueue<>("PERSISTENT_OPERATIONS", new MemoryOperationsCache());
    private final EventDrivenExecutionQueue<DataModelAsyncOperation> volatileOperationsQueue =
            new EventDrivenExecutionQueue<>("VOLATILE_OPERATIONS", new MemoryOperationsCache());

    public static Queues getInstance() {
        return INSTANCE;
    }

    public EventDrivenExecutionQueue<DataModelAsyncOperation> getPersistentOperationsQueue() {
        return persistentOperationsQueue;
    }

    public EventDrivenExecutionQueue<DataModelAsyncOperation> getVolatileOperationsQueue() {
        return volatileOperationsQueue;
    }

    /** The operations waiting in a queue, oldest first. */
    private static class MemoryOperationsCache implements QueueOperationsCache<DataModelAsyncOperation> {
        private final LinkedList<DataModelAsyncOperation> operations = new LinkedList<>();

        @Override
        public synchronized void clear() {
            operations.clear();
        }

        @Override
        public synchronized long count() {
            return operations.size();
        }

        @Override
        public synchronized DataModelAsyncOperation dequeue() {
            return operations.poll();
        }

        @Override
        public synchronized void enqueue(DataModelAsyncOperation element) {
            operations.add(element);
        }

        @Override
        public synchronized DataModelAsyncOperation pick() {
            return operations.peek();
        }

        @Override
        public synchronized List<DataModelAsyncOperation> pick(String identifier) {
            List<DataModelAsyncOperation> result = new ArrayList<>();
            for (DataModelAsyncOperation operation : operations) {
                if (identifier.equals(operation.getIdentifier())) {
                    result.add(operation);
                }
            }
            return result;
        }
    }
}
